/*
 * Carries one statistics chart entry, its display name and link; there are only getters, so both
 * fields stay null unless filled from outside by field name.
 */
package com.cn.melvono.jusfoun.service.model;

import netlib.model.BaseModel;

/**
 * 统计分析的一个图表; AppLinkUrl 已带 "?", 客户端在后面拼接 "&key=value" 条件
 */
public class AnalysisSecondModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String MenuName;
    private String AppLinkUrl;

    public String getMenuName() {
        return MenuName;
    }

    public String getAppLinkUrl() {
        return AppLinkUrl;
    }
}
