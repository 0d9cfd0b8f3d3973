/*
 * Holds the signed-in user's profile, which UserInfoSharePreferences writes as JSON and reads
 * back. The id, the login id and the begin and end times have only getters, while the name,
 * company, post, address and mobile have setters, so those can be edited and saved again. A fresh
 * instance with every field null is what getUserInfo returns when nothing usable is stored.
 */
package com.cn.melvono.jusfoun.service.model;

import netlib.model.BaseModel;

/**
 * 用户信息, 本地以 Gson 保存在 SharedPreferences 中
 */
public class UserLoginModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * A null userid is what callers see when no stored user could be read, because getUserInfo
     * then returns an empty instance.
     */
    private String userid;
    private String usr_login_id;
    private String realname;
    private String entname;
    private String postname;
    private String entaddress;
    private String mobile;
    private String begintime;
    private String endtime;

    public String getUserid() {
        return userid;
    }

    public String getUsr_login_id() {
        return usr_login_id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getEntname() {
        return entname;
    }

    public void setEntname(String entname) {
        this.entname = entname;
    }

    public String getPostname() {
        return postname;
    }

    public void setPostname(String postname) {
        this.postname = postname;
    }

    public String getEntaddress() {
        return entaddress;
    }

    public void setEntaddress(String entaddress) {
        this.entaddress = entaddress;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBegintime() {
        return begintime;
    }

    public String getEndtime() {
        return endtime;
    }
}
