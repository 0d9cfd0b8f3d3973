/*
 * Holds the nearby-map result: a total count and XListDataModel rows whose map_lat and map_lng
 * give their positions.
 */
package com.cn.melvono.jusfoun.service.model;

import java.util.List;

import netlib.model.BaseModel;

/**
 * 附近地图的返回: total 为附近企业总数, data 为地图上标注的企业(含坐标)
 */
public class NearMapModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private int total;
    private List<XListDataModel> data;

    public int getTotal() {
        return total;
    }

    public List<XListDataModel> getData() {
        return data;
    }
}
