/*
 * Holds extra text items as four parallel lists. Each addAttributeInfo call appends to all four,
 * so index i in every list belongs to the same item. The getters hand out the live lists, so
 * changes made through them change this object.
 */
package com.cn.melvono.jusfoun.ui.util;

import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

/**
 * 图中附加的文字: 方位、文字、离圆心的半径比例、画笔
 */
public class PlotAttrInfo {

    private List<XEnum.Location> mAttrInfoLocation = new ArrayList<>();
    private List<String> mAttrInfo = new ArrayList<>();
    private List<Float> mAttrInfoPostion = new ArrayList<>();
    private List<TextPaint> mAttrInfoPaint = new ArrayList<>();

    /**
     * Entries are never merged: adding the same text twice gives two items, and no argument is
     * checked for null.
     */
    public void addAttributeInfo(XEnum.Location location, String info, float position, TextPaint paint) {
        mAttrInfoLocation.add(location);
        mAttrInfo.add(info);
        mAttrInfoPostion.add(position);
        mAttrInfoPaint.add(paint);
    }

    public List<String> getPlotAttrInfo() {
        return mAttrInfo;
    }

    public List<XEnum.Location> getmAttrInfoLocation() {
        return mAttrInfoLocation;
    }

    public List<Float> getPlotAttrInfoPostion() {
        return mAttrInfoPostion;
    }

    public List<TextPaint> getPlotAttrInfoPaint() {
        return mAttrInfoPaint;
    }
}
