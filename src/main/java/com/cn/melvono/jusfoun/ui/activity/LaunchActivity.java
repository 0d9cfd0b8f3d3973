/*
 * Shows a three-page guide in a ViewPager, with a row of dots marking the current page. The pages
 * are inflated in initViews, and the adapter adds them to the pager and removes them on demand.
 * onPageSelected moves the marker, where the disabled dot is the current page. On the last page,
 * the goto_home view opens LoginActivity and records isFirstIn as false in the first_pref
 * preferences. It then finishes, so the guide is not left behind on the back stack.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 *
 */
public class LaunchActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    private LayoutInflater inflater;
    private List<View> mlist;
    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private RelativeLayout ll;
    private ImageView[] dots;
    private int currentIndex;
    /**
     * The name of the preference file where setGuided stores isFirstIn.
     */
    public static final String SHAREDPREFERENCES_NAME="first_pref";

    @Override
    protected void initData() {
        super.initData();
        mlist=new ArrayList<>();
        inflater=LayoutInflater.from(context);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_launch);
        viewPager=(ViewPager)findViewById(R.id.viewpager);
        ll=(RelativeLayout)findViewById(R.id.ll);
        // These are inflated without a parent because the adapter itself adds them to the pager
        // and removes them.
        View view1=inflater.inflate(R.layout.launch_view1,null);
        View view2=inflater.inflate(R.layout.launch_view2,null);
        View view3=inflater.inflate(R.layout.launch_view3,null);
        mlist.add(view1);
        mlist.add(view2);
        mlist.add(view3);
    }

    @Override
    protected void initWidgetActions() {
        pagerAdapter=new ViewPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        inintDots();
    }

    /**
     * Expects the first children of ll to be ImageViews, one per page in the same order. All start
     * enabled, then dot 0 is disabled to mark the first page.
     */
    private void inintDots(){
        dots=new ImageView[mlist.size()];
        for(int i=0;i<mlist.size();i++){
            dots[i]=(ImageView)ll.getChildAt(i);
            dots[i].setEnabled(true);
        }
        currentIndex=0;
        dots[currentIndex].setEnabled(false);
    }

    public void setCurrentIndex(int position) {
        // Out-of-range positions and reselecting the current page are ignored. For example, moving
        // from page 0 to 2 disables dot 2 and re-enables dot 0.
        if(position<0||position>mlist.size()-1||currentIndex==position){
            return;
        }
        dots[position].setEnabled(false);
        dots[currentIndex].setEnabled(true);
        currentIndex=position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    class ViewPagerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return mlist!=null?mlist.size():0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView(mlist.get(position));
        }

        /**
         * Each page is added at child index 0. For the last page (position 2 of 3), goto_home is
         * looked up through the pager, which now contains that page.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager)container).addView(mlist.get(position),0);
            if(position==mlist.size()-1){
                TextView textView=(TextView)container.findViewById(R.id.goto_home);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login is started, the preference is written, and then finish removes the
                        // guide.
                        Intent intent=new Intent(context,LoginActivity.class);
                        startActivity(intent);
                        setGuided();
                        finish();
                    }
                });
            }
            return mlist.get(position);
        }

        protected void setGuided(){
            SharedPreferences perferences=context.getSharedPreferences(SHAREDPREFERENCES_NAME,MODE_PRIVATE);
            SharedPreferences.Editor editor=perferences.edit();
            editor.putBoolean("isFirstIn",false);
            // commit writes synchronously, so the flag is stored before finish runs.
            editor.commit();
        }


    }




}
