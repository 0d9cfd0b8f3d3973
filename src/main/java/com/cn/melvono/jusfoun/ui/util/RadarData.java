/*
 * One radar series: its per-axis values, its area style, and a PlotLine whose three paints all get
 * the series colour in the constructor. The key argument is not kept.
 */
package com.cn.melvono.jusfoun.ui.util;

import java.util.List;

/**
 * 雷达图的一组数据
 */
public class RadarData {

    private List<Double> mLinePoint;
    private XEnum.DataAreaStyle mAreaStyle;
    private PlotLine mPlotLine = new PlotLine();

    /**
     * @param key 数据名称(不显示)
     * @param dataSeries 各轴上的值, 与轴文本顺序一致
     * @param color 线、点、点文字的颜色
     * @param style 区域的绘制方式
     */
    public RadarData(String key, List<Double> dataSeries, int color, XEnum.DataAreaStyle style) {
        // The list is kept by reference, so later changes the caller makes to it show up in this
        // series.
        mLinePoint = dataSeries;
        mAreaStyle = style;
        mPlotLine.getLinePaint().setColor(color);
        mPlotLine.getDotPaint().setColor(color);
        mPlotLine.getDotLabelPaint().setColor(color);
    }

    public List<Double> getLinePoint() {
        return mLinePoint;
    }

    public XEnum.DataAreaStyle getAreaStyle() {
        return mAreaStyle;
    }

    /**
     * Always SOLID; a series has no way to set another line style.
     */
    public XEnum.LineStyle getLineStyle() {
        return XEnum.LineStyle.SOLID;
    }

    public PlotLine getPlotLine() {
        return mPlotLine;
    }
}
