/*
 * Represents one row of the detail menu layout, either a title row or a row of menu items, as
 * chosen by showTitle. Every field has a setter, so rows are assembled in code rather than only
 * received.
 */
package com.cn.melvono.jusfoun.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * 详情菜单的一行: 标题行(showTitle)或最多三个菜单项
 */
public class ThreeLabesModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    /**
     * Holds the items for a non-title row; nothing here limits the list size, so the three-item
     * limit is up to whoever fills it.
     */
    private List<WebTitleConditionModel> list;
    private boolean showTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<WebTitleConditionModel> getList() {
        return list;
    }

    public void setList(List<WebTitleConditionModel> list) {
        this.list = list;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }
}
