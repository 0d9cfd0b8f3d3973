/*
 * Lazily created singleton that draws one data dot as a circle at the given centre, filled or
 * stroked as the paint says.
 */
package com.cn.melvono.jusfoun.ui.util;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 按PlotDot的样式画点, 单例
 */
public class PlotDotRender {

    private static PlotDotRender instance;

    public static synchronized PlotDotRender getInstance() {
        if (instance == null) {
            instance = new PlotDotRender();
        }
        return instance;
    }

    public void renderDot(Canvas canvas, PlotDot pDot, float cirX, float cirY, Paint paint) {
        // Only DOT is drawn; HIDE draws nothing.
        if (pDot.getDotStyle() == XEnum.DotStyle.DOT) {
            canvas.drawCircle(cirX, cirY, pDot.getDotRadius(), paint);
        }
    }
}
