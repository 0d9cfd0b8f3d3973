/*
 * Wraps the detail-menu response as a list of WebTitleItemModel groups, which is null if not
 * filled.
 */
package com.cn.melvono.jusfoun.service.model;

import java.util.List;

import netlib.model.BaseModel;

/**
 * 企业详情菜单的返回
 */
public class WebTitleTextResultModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private List<WebTitleItemModel> data;

    public List<WebTitleItemModel> getData() {
        return data;
    }
}
