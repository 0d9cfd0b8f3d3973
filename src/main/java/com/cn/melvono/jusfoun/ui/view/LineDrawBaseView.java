/*
 * Base View that passes every size change to one optional callback, so users can resupply data for
 * the new bounds. Subclasses do the drawing.
 */
package com.cn.melvono.jusfoun.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 图谱连线视图的基类: 尺寸变化时回调, 由使用者在回调里重新填数据
 */
public class LineDrawBaseView extends View {

    public interface OnViewSizeChange {
        void onSizeChange();
    }

    private OnViewSizeChange viewSizeChange;

    public LineDrawBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewSizeChange(OnViewSizeChange viewSizeChange) {
        this.viewSizeChange = viewSizeChange;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The callback runs after the superclass update, so getWidth and getHeight already return
        // the new size.
        if (viewSizeChange != null) {
            viewSizeChange.onSizeChange();
        }
    }
}
