/*
 * ScrollView that ignores touches in its top 300dp band while that band is still on screen, and
 * reports scrolling through OnScrollListener. onScrollChanged reports every position change via
 * onScroll. After the finger lifts, a handler polls the scroll position every 5 ms and calls
 * onScrollOnly once it stops changing.
 */
package com.cn.melvono.jusfoun.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

import netlib.util.PhoneUtil;

/**
 * 带滑动监听的自定义ScrollView
 */
public class MyScrollView extends ScrollView {
    /**
     * 定义滑动监听接口
     */
    public interface OnScrollListener {
        void onScroll(int scrollY);
        void onScrollOnly(int scrollY);
    }

    private OnScrollListener onScrollListener;

    /**
     * Height in pixels of the top band, 300dp, set by each constructor.
     */
    private int height = 0;

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        height = PhoneUtil.dip2px(context, 300);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        height = PhoneUtil.dip2px(context, 300);
    }

    public MyScrollView(Context context) {
        this(context, null);
        height = PhoneUtil.dip2px(context, 300);
    }

    /**
     * 设置滑动监听
     * @param onScrollListener
     */
    public void setOnScrollListener(OnScrollListener onScrollListener){
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // The touch is ignored while the band is partly visible and the finger is inside it, e.g.
        // with height 900 and scrollY 200, any y below 700 returns false without scrolling.
        if (getScrollY() < height && ev.getY() < height - getScrollY()) {
            return false;
        }else{
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Starts the settle check once the finger lifts, since a fling keeps the view
                    // scrolling afterwards.
                    handler.sendMessageDelayed(handler.obtainMessage(), 5);

                    break;
                default:
                    break;
            }

            return super.onTouchEvent(ev);
        }


    }

    /**
     * 主要是用在用户手指离开MyScrollView，MyScrollView还在继续滑动，我们用来保存Y的距离，然后做比较 用户手指移开继续判断标志
     */
    private int lastScrollY;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int scrollY = MyScrollView.this.getScrollY();
            // 此时的距离和记录下的距离不相等，在隔5毫秒给handler发送消息  继续判断滑动状态
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                // Polling stops as soon as two samples 5 ms apart match, so onScrollOnly runs once
                // per settle.
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
            }
            // 此时的距离和记录下的距离相等，手指移开离开手机触摸屏事件继续判断其他状态
            else if (onScrollListener != null) {
                onScrollListener.onScrollOnly(scrollY);
            }
        }
    };

    /**
     * 当滑动有变化时
     *
     * @see android.widget.ScrollView#onScrollChanged(int, int, int, int)
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        Log.e("tag", "onScrollChanged="+y);
        if (onScrollListener != null) {
            onScrollListener.onScroll(y);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
