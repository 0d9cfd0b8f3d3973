/*
 * Holds one group of the detail menu: a parent name and its WebTitleConditionModel entries,
 * read-only here and null when not filled.
 */
package com.cn.melvono.jusfoun.service.model;

import java.util.List;

import netlib.model.BaseModel;

/**
 * 企业详情菜单的一组
 */
public class WebTitleItemModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String ParentMenuName;
    private List<WebTitleConditionModel> SubclassMenu;

    public String getParentMenuName() {
        return ParentMenuName;
    }

    public List<WebTitleConditionModel> getSubclassMenu() {
        return SubclassMenu;
    }
}
