/*
 * Lets a header view be stretched or collapsed by vertical drags before the WebView page itself
 * scrolls. With pull-down mode off, downward moves near the top grow the header's layout height
 * and upward moves shrink it to zero. Alpha follows height over the full header height, and moves
 * are consumed while the header has any height. On release a ResetAnimation may start and the page
 * jumps back to the top. With the mode on, every event goes straight to WebView. In the default
 * mode, setHead and setHeadHeight must be called before touch input.
 */
package com.cn.melvono.jusfoun.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import com.cn.melvono.jusfoun.ui.widget.ResetAnimation;

public class MyWebView extends WebView {
    private int mTouchSlop;
    private float mLastMotionX;
    private float mLastMotionY;
    private float mDeltaY;
    private float mTotalDeltaY;
    // The current vertical offset
    private int mVerticalScrollOffset;

    // The current maximum value that mVerticalScrollOffset can take excluding
    // overscroll.
    private int mVerticalScrollRange;

    // The current visible extent of the vertical scrollbar
    private int mVerticalScrollExtent;
    /**
     * Scroll position in pixels still counted as the top: moves grow the header at 50 or less, and
     * the release check needs less than 50.
     */
    private final int mScrollYIgnore = 50;

    /**
     * Defaults to false, so header handling is active until setIsCanPullDown(true) is called.
     */
    private boolean isCanPullDown;
    private int headHeight;
    private View head;

    public int getHeadHeight() {
        return headHeight;
    }

    public void setHeadHeight(int headHeight) {
        this.headHeight = headHeight;
    }

    public View getHead() {
        return head;
    }

    public void setHead(View head) {
        this.head = head;
    }

    public void setIsCanPullDown(boolean isCan){
        isCanPullDown = isCan;
    }

    public MyWebView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle,
                     boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }


    /**
     * 重載onTouchEvent
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;

        if(isCanPullDown){
            result = super.onTouchEvent(event);
        }else {
            int action = event.getAction();
            float x = event.getX();
            float y = event.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mLastMotionX = x;
                    // The last motion point is stored on DOWN and on each MOVE, so each MOVE delta
                    // is measured from the event before it.
                    mLastMotionY = y;
                    break;
                case MotionEvent.ACTION_UP:

                    // Reset target: the full header height if the header overshot it, else zero;
                    // with a headHeight of 120, a 150 px header gives 120.
                    int h = 0;
                    if (head.getHeight() > getHeadHeight())
                        h = getHeadHeight();
                    Log.d("TAG","getScrollY():" + getScrollY()
                            + ",mScrollYIgnore=" + mScrollYIgnore
                            +",event.getY() =" + event.getY()
                            +",getHeadHeight()="+getHeadHeight()
                            + ",mTotalDeltaY="+mTotalDeltaY
                            +",head.getHeight()="+head.getHeight()
                            + ",mTotalDeltaY="+mTotalDeltaY
                            +",head.getHeight()="+head.getHeight()
                            +",getHeadHeight()="+getHeadHeight());
                    Log.d("TAG","((getScrollY() < mScrollYIgnore) && (event.getY() > getHeadHeight()):" + ((getScrollY() < mScrollYIgnore) && (event.getY() > getHeadHeight()))
                            +"," + "((mTotalDeltaY < 0) && (head.getHeight() > 0):" + ((mTotalDeltaY < 0) && (head.getHeight() > 0))
                            + "," + "( (mTotalDeltaY > 0) && (head.getHeight() > getHeadHeight()))" +  ((mTotalDeltaY > 0) && (head.getHeight() > getHeadHeight())));
                    // Animates when near the top with the finger lifted below the header height,
                    // after a net upward drag with the header showing, or after a net downward
                    // drag past full height.
                    if ((getScrollY() < mScrollYIgnore && event.getY() > getHeadHeight())
                            || (mTotalDeltaY < 0 && head.getHeight() > 0)
                            || (mTotalDeltaY > 0 && head.getHeight() > getHeadHeight())) {
                        Log.d("TAG","height:::" + h);
                        ResetAnimation resetAnimation =
                                new ResetAnimation(head, h);

                        resetAnimation.setDuration(300);
                        startAnimation(resetAnimation);
                        // The page is also jumped back to the top along with the header reset.
                        scrollTo(0, 0);
                    }
                    mTotalDeltaY = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    mDeltaY = y - mLastMotionY;
                    mLastMotionY = y;
                    // mTotalDeltaY sums this gesture's steps; its sign is the net direction
                    // checked on release.
                    mTotalDeltaY += mDeltaY;

                    // Screen y grows downward, so a positive step is a pull down.
                    if (mDeltaY > 0) {
                        // Expand the header only while it is visible and the page is near the top
                        if ((head.getHeight() >= 0)
                                && (getScrollY() <= mScrollYIgnore)) {
                            // Growth has no upper bound here: 100 px plus a 12 px step gives 112,
                            // and past headHeight the ratio passed to setAlpha exceeds 1.
                            head.getLayoutParams().height = (int) (head.getHeight() + mDeltaY);
                            head.setAlpha((float) head.getHeight() / getHeadHeight());
                        }

                    } else {
                        // Check situation that cannot scroll up the header
                        if (head.getHeight() <= 0)
                            return super.onTouchEvent(event);

                        // An upward drag shrinks the header, down to zero; the check below then lets
                        // WebView scroll instead.
                        head.getLayoutParams().height = Math.max(0, (int) (head.getHeight() + mDeltaY));
                        // Alpha uses the new layout height; for example, 40 px with a -25 step
                        // gives 15 / 120.
                        head.setAlpha((float) head.getLayoutParams().height / getHeadHeight());
                    }

                    // While the header has height, the move is consumed and the page is pinned at
                    // scroll 0; once the header reaches zero, the move falls through to WebView
                    // scrolling.
                    if (head.getLayoutParams().height > 0) {
                        Log.d("TAG","head.getLayoutParams().height == " + head.getLayoutParams().height);
                        head.requestLayout();
                        scrollTo(0, 0);
                        return true;
                    }

                    break;
            }

            // Down and up events, and moves that leave the header at zero, reach WebView's own
            // handling.
            result = super.onTouchEvent(event);
        }

        return result;
    }

    /**
     * Copies the current vertical scroll extent, offset and range from the View compute methods
     * into the matching fields.
     */
    public void loadFinish(){
        mVerticalScrollExtent = this.computeVerticalScrollExtent();
        mVerticalScrollOffset = this.computeVerticalScrollOffset();
        mVerticalScrollRange = this.computeVerticalScrollRange();
    }


}
