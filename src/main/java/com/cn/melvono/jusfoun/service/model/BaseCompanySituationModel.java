/*
 * Declares a BaseModel subtype that adds no fields of its own.
 */
package com.cn.melvono.jusfoun.service.model;

import netlib.model.BaseModel;

/**
 * 企业基本情况
 */
public class BaseCompanySituationModel extends BaseModel {

    private static final long serialVersionUID = 1L;
}
