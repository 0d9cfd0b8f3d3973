/*
 * Groups the chart enums as nested types; the outer class has no members of its own.
 */
package com.cn.melvono.jusfoun.ui.util;

/**
 * 图表用到的枚举
 */
public class XEnum {

    //数据区域的绘制方式
    public enum DataAreaStyle {
        FILL, STROKE, FILLANDSTOKE
    }

    //数据点的样式
    public enum DotStyle {
        DOT, HIDE
    }

    //线条样式
    public enum LineStyle {
        SOLID, DASH, DOT
    }

    //文字相对圆心的方位
    public enum Location {
        TOP, BOTTOM, LEFT, RIGHT
    }
}
