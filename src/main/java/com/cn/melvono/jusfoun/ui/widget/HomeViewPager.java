/*
 * A ViewPager whose swipe gestures can be switched off with setNotTouchScoll. While the flag is
 * set, both touch hooks return false without reaching the superclass, so the pager neither
 * intercepts nor handles touches.
 */
package com.cn.melvono.jusfoun.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动的 ViewPager, 页面只随 setCurrentItem 切换
 */
public class HomeViewPager extends ViewPager {
    private boolean notTouchScoll;

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNotTouchScoll(boolean notTouchScoll) {
        this.notTouchScoll = notTouchScoll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !notTouchScoll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !notTouchScoll && super.onTouchEvent(ev);
    }
}
