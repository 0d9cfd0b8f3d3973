/*
 * Event carrying a favorite id; the no-argument constructor leaves it as an empty string rather
 * than null.
 */
package com.cn.melvono.jusfoun.ui.event;

/**
 * 添加收藏事件
 *
 */
public class AddToFavoriteEvent implements IEvent {

    private String favoriteId = "";

    public AddToFavoriteEvent() {
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public AddToFavoriteEvent(String favoriteId) {
        this.favoriteId = favoriteId;
    }
}
