/*
 * Wraps the industry list response as one datalist of IndustryModel nodes, which is null when not
 * filled.
 */
package com.cn.melvono.jusfoun.service.model;

import java.util.List;

import netlib.model.BaseModel;

/**
 * 行业列表(type=1)的返回
 */
public class DataIndustryModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private List<IndustryModel> datalist;

    public List<IndustryModel> getDatalist() {
        return datalist;
    }
}
