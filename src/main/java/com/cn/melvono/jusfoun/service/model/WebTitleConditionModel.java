/*
 * Describes one menu entry of the company detail page: a server-given name, OID, Type and link,
 * plus postionId and selected, which only change through their setters.
 */
package com.cn.melvono.jusfoun.service.model;

import netlib.model.BaseModel;

/**
 * 企业详情的一个菜单: Type 1 网页, 2 图表, 3 图谱; postionId 和 selected 由客户端设置
 */
public class WebTitleConditionModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String MenuName;
    private int OID;
    /**
     * Nothing here checks that the value is one of the kinds listed in the class comment; any
     * other int is simply carried through.
     */
    private int Type;
    private String AppLinkUrl;
    private int postionId;
    private boolean selected;

    public String getMenuName() {
        return MenuName;
    }

    public int getOID() {
        return OID;
    }

    public int getType() {
        return Type;
    }

    public String getAppLinkUrl() {
        return AppLinkUrl;
    }

    public int getPostionId() {
        return postionId;
    }

    public void setPostionId(int postionId) {
        this.postionId = postionId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
