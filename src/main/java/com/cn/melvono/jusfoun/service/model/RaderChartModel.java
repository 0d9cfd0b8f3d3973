/*
 * Declares a BaseModel subtype with no fields beyond the serial version.
 */
package com.cn.melvono.jusfoun.service.model;

import netlib.model.BaseModel;

/**
 * 风险评估雷达图的一项
 */
public class RaderChartModel extends BaseModel {

    private static final long serialVersionUID = 1L;
}
