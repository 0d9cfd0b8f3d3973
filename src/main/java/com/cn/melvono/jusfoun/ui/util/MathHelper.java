/*
 * Lazily created singleton for small float arithmetic and for finding a point on a circle.
 * calcArcEndPointXY stores its result in shared fields, so callers must read getPosX and getPosY
 * right after it, before another call overwrites them.
 */
package com.cn.melvono.jusfoun.ui.util;

/**
 * 绘图用的计算, 单例
 */
public class MathHelper {

    private static MathHelper instance;

    //最近一次计算出的圆弧终点
    private float posX;
    private float posY;

    public static synchronized MathHelper getInstance() {
        if (instance == null) {
            instance = new MathHelper();
        }
        return instance;
    }

    public float add(float v1, float v2) {
        return v1 + v2;
    }

    public float sub(float v1, float v2) {
        return v1 - v2;
    }

    public float div(float v1, float v2) {
        return v1 / v2;
    }

    /**
     * 计算圆上某角度的点, 角度从3点钟方向顺时针算(屏幕坐标), 结果用getPosX/getPosY取
     */
    public void calcArcEndPointXY(float cx, float cy, float radius, float angle) {
        // Screen y points down: angle 90 gives (cx, cy + radius), below the centre, and angle 180
        // gives (cx - radius, cy).
        double rad = Math.toRadians(angle);
        posX = cx + (float) (radius * Math.cos(rad));
        posY = cy + (float) (radius * Math.sin(rad));
    }

    public float getPosX() {
        return posX;
    }

    public float getPosY() {
        return posY;
    }
}
