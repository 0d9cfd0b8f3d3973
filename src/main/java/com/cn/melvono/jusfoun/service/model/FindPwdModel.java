/*
 * Adds no fields to BaseModel, so it carries only inherited data.
 */
package com.cn.melvono.jusfoun.service.model;

import netlib.model.BaseModel;

public class FindPwdModel extends BaseModel{

    private static final long serialVersionUID = 1L;
}
