/*
 * Describes one selectable filter option: an id, a display title and a submitted params value
 * fixed at construction, plus a selected flag that is the only state changeable afterwards.
 */
package com.cn.melvono.jusfoun.service.model;

import java.io.Serializable;

/**
 * 附近地图筛选列表的一项: title 显示, params 为提交的值
 */
public class BaseTypeModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String params;
    private boolean selected;

    /**
     * Leaves id, title and params null; nothing in this class can set them later.
     */
    public BaseTypeModel() {
    }

    public BaseTypeModel(String id, String title, String params) {
        this.id = id;
        this.title = title;
        this.params = params;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getParams() {
        return params;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
