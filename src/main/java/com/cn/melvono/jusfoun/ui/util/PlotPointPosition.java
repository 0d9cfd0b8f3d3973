/*
 * Records where one data point was drawn: its data and child ids, the point, and a hit rectangle.
 * Each save method overwrites its earlier value, and compareF tests a touch against the saved
 * rectangle.
 */
package com.cn.melvono.jusfoun.ui.util;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * 绘制时记下的点及其点击范围
 */
public class PlotPointPosition {

    private int mDataID;
    private int mDataChildID;
    private PointF mPoint = new PointF();
    private RectF mRectF = new RectF();

    public void savePlotDataID(int id) {
        mDataID = id;
    }

    public void savePlotDataChildID(int id) {
        mDataChildID = id;
    }

    public void savePlotPosition(float x, float y) {
        mPoint.set(x, y);
    }

    public void savePlotRectF(float left, float top, float right, float bottom) {
        mRectF.set(left, top, right, bottom);
    }

    public int getDataID() {
        return mDataID;
    }

    public int getDataChildID() {
        return mDataChildID;
    }

    /**
     * 点击位置是否在记下的范围内
     */
    public boolean compareF(float x, float y) {
        // RectF.contains excludes the right and bottom edges and is false for an empty rect, so
        // before savePlotRectF every touch misses.
        return mRectF.contains(x, y);
    }
}
