/*
 * Holds the version-check response: the int filter and update codes plus the dialog texts and a
 * download url, all read-only here.
 */
package com.cn.melvono.jusfoun.service.model;

import netlib.model.BaseModel;

/**
 * 版本信息: update 0 无更新, 1 可选更新, 2 强制更新; filter 变大时清除本地缓存
 */
public class UpdateTableModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private int filter;
    /**
     * Only 0, 1 and 2 are given a meaning; nothing here checks that the received value is one of
     * them.
     */
    private int update;
    private String titletext;
    private String describe;
    private String cacletext;
    private String updatetext;
    private String url;

    public int getFilter() {
        return filter;
    }

    public int getUpdate() {
        return update;
    }

    public String getTitletext() {
        return titletext;
    }

    public String getDescribe() {
        return describe;
    }

    public String getCacletext() {
        return cacletext;
    }

    public String getUpdatetext() {
        return updatetext;
    }

    public String getUrl() {
        return url;
    }
}
