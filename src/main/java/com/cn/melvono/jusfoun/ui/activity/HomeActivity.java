/*
 * Hosts three pages in a pager that a radio group switches, with no swipe animation when moving
 * between them. Each tab change hides the soft keyboard and updates the static CLICKNUMBER.
 * Choosing the map tab also posts an InitBaiduEvent on the default EventBus. The back key is first
 * offered to a registered listener, and onDestroy clears the shared ResourceCache.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.view.KeyEvent;
import android.view.Window;
import android.widget.RadioGroup;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.utils.ResourceCache;
import com.cn.melvono.jusfoun.ui.adapter.HomeViewPagerAdapter;
import com.cn.melvono.jusfoun.ui.event.InitBaiduEvent;
import com.cn.melvono.jusfoun.ui.widget.HomeViewPager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import netlib.util.KeyBoardUtil;

public class HomeActivity extends BaseActivity {

    /**
     * This is public and static, so other classes can read it. The map tab sets it to 1 and the
     * other two tabs set it to 0.
     */
    public static Integer CLICKNUMBER = 0;

    private ResourceCache mCache;
    private HomeViewPagerAdapter adapter;

    private HomeViewPager mViewPager;
    private RadioGroup mRadioGroup;

    @Override
    protected void initData() {
        super.initData();
        MobclickAgent.updateOnlineConfig(context);
        adapter = new HomeViewPagerAdapter(getSupportFragmentManager());
    }

    @Override
    protected void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home);
        mViewPager = (HomeViewPager) findViewById(R.id.home_viewPager);
        mRadioGroup = (RadioGroup) findViewById(R.id.home_radioGroup);
    }


    @Override
    protected void initWidgetActions() {
        mViewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every page alive while tabs switch.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setNotTouchScoll(true);
        mViewPager.setCurrentItem(0, false);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                KeyBoardUtil.hideSoftKeyboard(HomeActivity.this);
                switch (checkedId) {
                    case R.id.home_big_data:
                        CLICKNUMBER = 0;
                        mViewPager.setCurrentItem(0, false);
                        break;
                    case R.id.home_near_map:
                        CLICKNUMBER = 1;
                        mViewPager.setCurrentItem(1, false);
                        //发送百度地图初始化消息
                        EventBus.getDefault().post(new InitBaiduEvent());
                        break;
                    case R.id.home_my:
                        CLICKNUMBER = 0;
                        mViewPager.setCurrentItem(2, false);
                        break;
                }
            }
        });
    }

    @Override
    protected void updateView(Object object, int mode) {
        super.updateView(object, mode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清理缓存
        mCache = ResourceCache.getInstance();
        if (mCache != null) {
            mCache.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press reads keyBackListener, so setKeyBackHideListener must be called first.
        // If the list is still showing, back only hides it and returning true consumes the event.
        if(!keyBackListener.isAlreadyHideListView() && keyCode == KeyEvent.KEYCODE_BACK){
            keyBackListener.hideListView();
            return true;
        }
            return super.onKeyDown(keyCode, event);
        }

    private OnKeyBackHideListener keyBackListener;

    public void setKeyBackHideListener(OnKeyBackHideListener keyBackListener){
        this.keyBackListener= keyBackListener;
    }

    /**
     * isAlreadyHideListView decides whether HomeActivity intercepts back, and hideListView does
     * the hiding.
     */
    public interface OnKeyBackHideListener{
        void hideListView();
        boolean isAlreadyHideListView();
    }
}
