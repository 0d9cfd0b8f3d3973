/*
 * Shows a four-page tip walkthrough in a ViewPager above a row of dot indicators. The pages are
 * inflated once into mlist, and the adapter adds and removes those same views as the pager needs
 * them. The dots are the first children of tip_point_layout; the current page's dot is disabled
 * and the rest enabled, and onPageSelected moves that state. The last page's OK text and the other
 * pages' skip text both call the application class's tip methods and close the screen.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.melvono.jusfoun.JusfounBigDataApplication;
import com.cn.melvono.jusfoun.R;

import java.util.ArrayList;
import java.util.List;

public class TipChartActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	public static final String SHAREDPREFERENCES_NAME = "first_tip";

	private ViewPager viewPager;

	private ViewPagerAdapter pagerAdapter;

	private List<View> mlist;

	/**
	 * One dot per page, taken from the layout's children; the index matches the page position.
	 */
	private ImageView[] dots;

	private RelativeLayout ll;

	/**
	 * Page whose dot is currently disabled.
	 */
	private int currentIndex;

	private LayoutInflater inflater;

	@Override
	protected void initData() {
		super.initData();
		mlist = new ArrayList<View>();
		inflater = LayoutInflater.from(context);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_tip_chart);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		ll = (RelativeLayout) findViewById(R.id.tip_point_layout);

		// Inflated without a parent so the pager can add each view itself in instantiateItem.
		View first = inflater.inflate(R.layout.tip_first_view,null);
		View second = inflater.inflate(R.layout.tip_second_view,null);
		View three = inflater.inflate(R.layout.tip_third_view,null);
		View four = inflater.inflate(R.layout.tip_four_view,null);
		mlist.add(first);
		mlist.add(second);
		mlist.add(three);
		mlist.add(four);
	}

	@Override
	protected void initWidgetActions() {
		pagerAdapter = new ViewPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		initDots();
	}

	private void initDots(){
		// The layout needs at least as many ImageView children as there are pages, in page order.
		dots = new ImageView[mlist.size()];
		for(int i = 0; i < mlist.size(); i++)
		{
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setEnabled(true);
		}

		// Page 0 starts selected, shown by its dot being disabled.
		currentIndex = 0;
		dots[currentIndex].setEnabled(false);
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
			return (mlist!=null?mlist.size():0);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// A page is identified by its own view, since instantiateItem returns the view itself.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mlist.get(position));
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			((ViewPager) container).addView(mlist.get(position), 0);
			// The last page (position 3 of 4) gets the OK action and every other page the skip
			// action; both run the same calls.
			if(position == mlist.size() - 1){
				TextView text = (TextView) container.findViewById(R.id.tip_ok_text);
				text.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// setIsShowTip then judgeIsShowTip run on the application class before the
						// screen closes; the skip action repeats this order.
						JusfounBigDataApplication.setIsShowTip();
						JusfounBigDataApplication.judgeIsShowTip();
						finish();
					}
				});
			}else {
				TextView skipText = (TextView) container.findViewById(R.id.skipText);
				skipText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						JusfounBigDataApplication.setIsShowTip();
						JusfounBigDataApplication.judgeIsShowTip();
						finish();
					}
				});
			}
			// The view doubles as the page key checked by isViewFromObject.
			return mlist.get(position);
		}
	}

	public void setCurrentIndex(int position)
	{
		// Out-of-range positions and the already current page are ignored, so the dots change only
		// on a real move.
		if (position < 0 || position > mlist.size() - 1 || currentIndex == position) {
			return;
		}

		// Moving from page 0 to 2 disables dot 2, re-enables dot 0, then records 2 as current.
		dots[position].setEnabled(false);
		dots[currentIndex].setEnabled(true);

		currentIndex = position;
	}
}
