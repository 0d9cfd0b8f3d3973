/*
 * Lays out children as a RelativeLayout while feeding each intercepted touch event to a
 * GestureDetector; a rightward fling notifies the registered OnGestureListener.
 * onInterceptTouchEvent returns the detector's result, so a recognised right fling takes the
 * gesture from the children.
 */
package com.cn.melvono.jusfoun.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 手势识别
 */
public class GestureView extends RelativeLayout {
    private GestureDetector detector;
    private OnGestureListener onGestureListener;
    private Context context;

    public GestureView(Context context) {
        super(context);
        initData();
        this.context = context;

    }

    public GestureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData();
        this.context = context;
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
        this.context = context;
    }

    private void initData() {
        detector = new GestureDetector(getContext(),new YScrollDetector());
        setFadingEdgeLength(0);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return detector.onTouchEvent(ev);
    }

    public OnGestureListener getOnGestureListener() {
        return onGestureListener;
    }

    public void setOnGestureListener(OnGestureListener onGestureListener) {
        this.onGestureListener = onGestureListener;
    }

    private class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            //向左滑
            if(e1.getX()-e2.getX()>20&&Math.abs(velocityX)>5) {

            }else if(e2.getX()-e1.getX()>20&&Math.abs(velocityX)>5) {
                //向右滑
                if (onGestureListener != null) {
                    // A right fling means the finger moved more than 20 pixels rightwards with
                    // horizontal speed above 5 pixels per second; left, up and down flings fall
                    // through to the default result.
                    onGestureListener.onGesture();
                }

                // Returning true makes onInterceptTouchEvent claim the gesture for this view.
                return true;
            }
            //下滑
            if(e2.getY()-e1.getY()>20&&Math.abs(velocityY)>5) {

            }else if(e1.getY()-e2.getY()>20&&Math.abs(velocityY)>5) {
            //上滑

            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }


    }
    public interface OnGestureListener{
        void onGesture();
    }
}
