/*
 * Carries a single int eventType as an IEvent, fixed at construction and read through
 * getEventType.
 */
package com.cn.melvono.jusfoun.ui.event;

/**
 * 取消收藏事件: 1 更新时间, 2 收藏时间, 3 字母索引, 4 企业详情
 */
public class DeleteFavoriteEvent implements IEvent {

    private int eventType;

    public DeleteFavoriteEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
