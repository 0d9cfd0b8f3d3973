/*
 * Resizes a header view with vertical drags while ScrollView keeps its own scrolling. At the top
 * of the scroll range each move adds the finger's step to the header's layout height, clamped at
 * zero; further down, only a header that still has height follows the drag. Alpha tracks the
 * header height divided by the full header height. On release, the net drag and the header size
 * decide whether a ResetAnimation starts with a target of zero or the full height. Call
 * setHeadView and setHeadviewHeight before any touch input, because every move and release reads
 * the header.
 */
package com.cn.melvono.jusfoun.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.cn.melvono.jusfoun.ui.widget.ResetAnimation;

public class MyScrollerView extends ScrollView {

    private float mLastMotionX;
    private float mLastMotionY;
    private float startY;
    private float endY;
    /**
     * upoffset is the latest move's step; totalOffset sums the steps of one gesture, so a positive
     * value means a net downward drag and a negative one a net upward drag.
     */
    private float upoffset, totalOffset;
    private boolean mIsBeingDragged = true;
    private int mTouchSlop;
    private HeadView headView;
    private int headviewHeight;
    private boolean dragable;


    public HeadView getHeadView() {
        return headView;
    }

    public void setHeadView(HeadView headView) {
        this.headView = headView;
    }

    public int getHeadviewHeight() {
        return headviewHeight;
    }

    public void setHeadviewHeight(int headviewHeight) {
        this.headviewHeight = headviewHeight;
    }

    public boolean isDragable() {
        return dragable;
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    public MyScrollerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
    }

    public MyScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
    }

    public MyScrollerView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from the previous event. For example, MOVE events 10 px
                // and then 20 px below the ACTION_DOWN point add 10 and then 10 to the height.
                upoffset = event.getY() - startY;
                startY = y;
                totalOffset += upoffset;
                if (getScrollY() == 0) {
                    // Example: a 100 px header with a -30 step becomes 70 px, and with a -150 step
                    // it stops at 0.
                    headView.getLayoutParams().height = Math.max(0, (int) (headView.getHeight() + upoffset));

                    if (headView.getLayoutParams().height >= 0) {
                        // getHeight still reports the size from the last layout, so alpha trails
                        // the new height by one move; the float cast keeps 60 / 120 at 0.5 instead
                        // of 0.
                        headView.setAlpha((float) headView.getHeight() / getHeadviewHeight());
                    }
                    if (headView.getHeight() <= getHeadviewHeight()) {

                        headView.setAlpha((float) Math.abs(headView.getLayoutParams().height) / getHeadviewHeight());
                    }
                } else {
                    // A hidden header ignores an upward step, while a header with any height
                    // follows the step in either direction.
                    if (headView.getHeight() == 0 && upoffset < 0) ;

                    else if (headView.getHeight() > 0) {

                        headView.getLayoutParams().height = Math.max(0, (int) (headView.getHeight() + upoffset));
                        if (headView.getHeight() <= getHeadviewHeight()) {
                            headView.setAlpha(Math.abs(headView.getHeight() + upoffset) / getHeadviewHeight());
                        }
                    }
                }
                if(headView.getLayoutParams().height >= 0){
                    headView.requestLayout();
                }

                break;
            case MotionEvent.ACTION_UP:
                // Reset target: the full height if the header was dragged past it, otherwise zero;
                // with a full height of 120, a 150 px header gives 120 and an 80 px one gives 0.
                int h = 0;
                if (headView.getHeight() > getHeadviewHeight())
                    h = getHeadviewHeight();

                Log.d("TAG", "getScrollY() :" + getScrollY() + ",\nevent.getY():" + event.getY() + ",\ngetHeadviewHeight():" + getHeadviewHeight() + ",\ntotalOffset:" + totalOffset
                        + ",\nheadView.getHeight()：" + headView.getHeight() + ",\n");

                // && binds tighter than ||, so any of four cases animates: at the top with the
                // finger lifted below the full height, a net upward drag with the header showing,
                // a net downward drag past full height, or scrolled down with the header only
                // partly open.
                if (getScrollY() == 0 && event.getY() > getHeadviewHeight()
                        || totalOffset < 0 && headView.getHeight() > 0
                        || totalOffset > 0 && headView.getHeight() > getHeadviewHeight()
                        || getScrollY() > 0 && headView.getHeight() < getHeadviewHeight()) {
                    ResetAnimation resetAnimation =
                            new ResetAnimation(headView, h);

                    resetAnimation.setDuration(300);
                    startAnimation(resetAnimation);
                }
                totalOffset = 0;
                break;
            default:
                break;
        }

        // Every event still reaches ScrollView, so the content scrolls alongside the header
        // resizing.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        return super.onInterceptTouchEvent(ev);
    }


}
