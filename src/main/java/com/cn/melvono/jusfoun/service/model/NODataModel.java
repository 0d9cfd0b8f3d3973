/*
 * Adds no fields; DeleteMyFavoriteHelper parses its reply into this type.
 */
package com.cn.melvono.jusfoun.service.model;

import netlib.model.BaseModel;

/**
 * 没有返回值, 单纯验证网络是否走通
 */
public class NODataModel extends BaseModel{

    private static final long serialVersionUID = 1L;


}
