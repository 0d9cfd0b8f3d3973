/*
 * Lazily created singleton with stateless drawing helpers that work on the caller's Canvas and
 * Paint: it measures font height from the paint's metrics, draws a line in a chosen dash style,
 * and draws an open arc around a centre. drawLine changes the path effect of the paint it is
 * given, and that effect stays set for any later use of the same paint.
 */
package com.cn.melvono.jusfoun.ui.util;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * 绘图辅助, 单例
 */
public class DrawHelper {

    private static DrawHelper instance;

    public static synchronized DrawHelper getInstance() {
        if (instance == null) {
            instance = new DrawHelper();
        }
        return instance;
    }

    /**
     * 文字高度
     */
    public float getPaintFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so descent - ascent is the full line height; e.g. ascent -11.2 and
        // descent 2.9 give 14.1, which rounds up to 15.
        return (float) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * 按样式画线(实线/虚线/点线)
     */
    public void drawLine(XEnum.LineStyle style, float startX, float startY, float stopX, float stopY, Canvas canvas, Paint paint) {
        switch (style) {
            case DASH:
                // Dash intervals in pixels: 10 drawn, then a 5 gap; 0 is the phase.
                paint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
                break;
            case DOT:
                paint.setPathEffect(new DashPathEffect(new float[]{2, 4}, 0));
                break;
            // SOLID clears the effect, so a paint reused after DASH or DOT draws solid again.
            default:
                paint.setPathEffect(null);
        }
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    /**
     * 画一段不闭合的圆弧
     */
    public void drawPathArc(Canvas canvas, Paint paint, float cirX, float cirY, float radius, float startAngle, float sweepAngle) {
        Path path = new Path();
        // The oval is the square that bounds the circle. Angles are in degrees, clockwise from 3
        // o'clock, and the arc is not joined to the centre.
        path.addArc(new RectF(cirX - radius, cirY - radius, cirX + radius, cirY + radius), startAngle, sweepAngle);
        canvas.drawPath(path, paint);
    }
}
