/*
 * Logs a user in. update stores the username, password and device id, and createReqParams sends
 * them as "username", "password" and "did". parseJson turns the reply into LoginModel, with
 * ErrorCodeUtil's model as the fallback when parsing throws, and the request is sent in FORM_MODE.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.cn.melvono.jusfoun.service.model.LoginModel;
import com.google.gson.Gson;

import java.util.HashMap;

import netlib.model.BaseModel;
import netlib.net.RequestMode;
import netlib.util.ErrorCodeUtil;

public class LoginHelper extends BaseJusfounJsonHelper{
    private String username;
    private String userpassword;
    private String android_device_id;

    public LoginHelper(Context context) {
        super(context);
    }

    public void update(String username, String userpassword, String android_device_id){
        this.username = username;
        this.userpassword = userpassword;
        this.android_device_id = android_device_id;
    }

    @Override
    public String reqAction() {
        return "api/JusFounBigData/Login?";
    }

    @Override
    public HashMap<String, String> createReqParams() {
        HashMap<String,String> map = new HashMap<>();
        map.put("username",username);
        // The field userpassword travels under the key "password" and android_device_id under
        // "did", so renaming the fields does not change the wire names.
        map.put("password",userpassword);
        map.put("did",android_device_id);
        return map;
    }

    @Override
    public Object parseJson(String responseJson) {
        BaseModel model;
        try {
            model = new Gson().fromJson(responseJson,LoginModel.class);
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
        return RequestMode.FORM_MODE;
    }
}
