/*
 * Mutable dot settings. The style defaults to DOT, and the radius stays at 5 because it has no
 * setter.
 */
package com.cn.melvono.jusfoun.ui.util;

/**
 * 数据点: 样式和半径
 */
public class PlotDot {

    private XEnum.DotStyle mDotStyle = XEnum.DotStyle.DOT;
    private float mRadius = 5f;

    public XEnum.DotStyle getDotStyle() {
        return mDotStyle;
    }

    public void setDotStyle(XEnum.DotStyle style) {
        mDotStyle = style;
    }

    public float getDotRadius() {
        return mRadius;
    }
}
