/*
 * Bundles three anti-aliased paints (line, dots, dot labels) with one PlotDot. All are created
 * once and handed out by reference, so callers style them in place.
 */
package com.cn.melvono.jusfoun.ui.util;

import android.graphics.Paint;

/**
 * 一条数据线的画笔和数据点, 点默认为DOT
 */
public class PlotLine {

    private Paint mPaintLine;
    private Paint mPaintDot;
    private Paint mPaintDotLabel;
    private PlotDot mPlotDot = new PlotDot();

    public PlotLine() {
        mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Only the line paint gets a stroke width of 3; the dot and label paints keep the Paint
        // defaults.
        mPaintLine.setStrokeWidth(3);
        mPaintDot = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintDotLabel = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Delegates to the owned PlotDot, so a style set through getPlotDot shows here.
     */
    public XEnum.DotStyle getDotStyle() {
        return mPlotDot.getDotStyle();
    }

    public PlotDot getPlotDot() {
        return mPlotDot;
    }

    public Paint getLinePaint() {
        return mPaintLine;
    }

    public Paint getDotPaint() {
        return mPaintDot;
    }

    public Paint getDotLabelPaint() {
        return mPaintDotLabel;
    }
}
