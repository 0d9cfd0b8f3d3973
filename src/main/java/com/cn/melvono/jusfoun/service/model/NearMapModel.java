package com.cn.melvono.jusfoun.service.model;

import netlib.model.BaseModel;

/**
 * 附近地图的返回
 */
public class NearMapModel extends BaseModel {

    private static final long serialVersionUID = 1L;
}
