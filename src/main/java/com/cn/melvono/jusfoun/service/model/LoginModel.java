/*
 * Wraps the user information as a single UserLoginModel, null when the response carried none.
 */
package com.cn.melvono.jusfoun.service.model;

import netlib.model.BaseModel;

/**
 * 登录和获取用户信息的返回: data 为用户信息
 */
public class LoginModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private UserLoginModel data;

    public UserLoginModel getData() {
        return data;
    }
}
