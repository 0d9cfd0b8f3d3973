/*
 * Carries an x and y float pair as an IEvent; both start at 0 and are filled in through the
 * setters.
 */
package com.cn.melvono.jusfoun.ui.event;

/**
 * 雷达图箭头位置事件
 */
public class ArrowXYInfoEvent implements IEvent {

    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
