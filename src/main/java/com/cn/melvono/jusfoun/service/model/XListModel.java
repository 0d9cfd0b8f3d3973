/*
 * Holds one page of the company list: an int total, a totalNum string, a dataversion string and
 * the XListDataModel rows. Example: at 20 rows per page, a total of 45 needs three pages (20, 20,
 * 5).
 */
package com.cn.melvono.jusfoun.service.model;

import java.util.List;

import netlib.model.BaseModel;

/**
 * 企业列表: total 为总条数(每页 20 条), totalNum 只用于提示
 */
public class XListModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private int total;
    private String totalNum;
    private String dataversion;
    private List<XListDataModel> data;

    public int getTotal() {
        return total;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public String getDataversion() {
        return dataversion;
    }

    public List<XListDataModel> getData() {
        return data;
    }
}
