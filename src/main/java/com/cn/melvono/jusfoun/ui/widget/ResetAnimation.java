/*
 * Shrinks or grows a view's layout height linearly, from its height at construction to a target
 * height. The start height is read in the constructor, so the view must already be laid out.
 */
package com.cn.melvono.jusfoun.ui.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResetAnimation extends Animation {

    private View      head;
    private int       targetHeight;
    private int       currentHeight;
    private int       extraHeight;

    public ResetAnimation(View view, int targetHeight) {
        this.head = view;
        this.targetHeight = targetHeight;
        currentHeight = head.getHeight();
        extraHeight = currentHeight - targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Frames are skipped while the view's current height is zero.
        if (head.getHeight() > 0) {
            // With a start height of 300 and a target of 100, extraHeight is 200, so at time 0.5
            // the height is 300 - 100 = 200.
            head.getLayoutParams().height = (int) (currentHeight - extraHeight * interpolatedTime);
            head.requestLayout();
        }
    }
}
