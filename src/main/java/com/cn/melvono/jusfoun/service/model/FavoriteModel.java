/*
 * Holds one page of the favorites list: a total count, a dataversion string and the
 * FavoriteListModel rows, all read-only here and left at 0 or null when not filled.
 */
package com.cn.melvono.jusfoun.service.model;

import java.util.List;

import netlib.model.BaseModel;

/**
 * 我的收藏列表, 每页 20 条
 */
public class FavoriteModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private int total;
    private String dataversion;
    private List<FavoriteListModel> data;

    public int getTotal() {
        return total;
    }

    public String getDataversion() {
        return dataversion;
    }

    public List<FavoriteListModel> getData() {
        return data;
    }
}
