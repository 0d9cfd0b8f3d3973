/*
 * Carries the add or remove favorite result; favoriteid stays null when the response does not
 * include it.
 */
package com.cn.melvono.jusfoun.service.model;

import netlib.model.BaseModel;

/**
 * 添加/取消收藏的返回, 添加成功时带回 favoriteid
 */
public class FavoriterUpdateResultModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String favoriteid;

    public String getFavoriteid() {
        return favoriteid;
    }
}
