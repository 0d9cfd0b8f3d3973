/*
 * Changes a user's password. update stores the user id and the old and new passwords, and
 * createReqParams sends them as "userid", "oldpassword" and "newpassword". parseJson expects
 * NODataModel and falls back to ErrorCodeUtil's model when Gson throws, and the request is sent in
 * FORM_MODE.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.cn.melvono.jusfoun.service.model.NODataModel;
import com.google.gson.Gson;

import java.util.HashMap;

import netlib.model.BaseModel;
import netlib.net.RequestMode;
import netlib.util.ErrorCodeUtil;

public class UpdataPwdHelper extends BaseJusfounJsonHelper {
    private String userid;
    private String oldpwd;
    private String newPwd;

    public UpdataPwdHelper(Context context) {
        super(context);
    }

    /**
     * The arguments are positional strings, so swapping the old and new passwords compiles but
     * sends each under the other's key.
     */
    public void update(String userid,String oldpwd,String newPwd){
        this.userid = userid;
        this.oldpwd = oldpwd;
        this.newPwd = newPwd;
    }
    @Override
    public String reqAction() {
        return "api/JusFounBigData/ChangePassword?";
    }

    @Override
    public HashMap<String, String> createReqParams() {
        HashMap<String,String> map = new HashMap<>();
        map.put("userid",userid);
        map.put("oldpassword",oldpwd);
        map.put("newpassword",newPwd);
        return map;
    }

    @Override
    public Object parseJson(String responseJson) {
        BaseModel model;
        try {
            model = new Gson().fromJson(responseJson,NODataModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            model = ErrorCodeUtil.getError(responseJson);
        }
        return model;
    }

    @Override
    public String createReqJson() {
        return null;
    }
    @Override
    public RequestMode getRequestMode() {
        // Uses the same FORM_MODE override as the login, feedback and password-recovery helpers.
        return RequestMode.FORM_MODE;
    }
}
