/*
 * Requests a user's profile by id. update sets the id, and createReqParams sends it as "userid".
 * parseJson reads the reply into LoginModel, the same model the login request uses, and
 * ErrorCodeUtil supplies a model when parsing throws.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.cn.melvono.jusfoun.service.model.LoginModel;
import com.google.gson.Gson;

import java.util.HashMap;

import netlib.model.BaseModel;
import netlib.util.ErrorCodeUtil;

public class GetUserInfoHelper extends BaseJusfounJsonHelper {

    private String userId;

    public GetUserInfoHelper(Context context) {
        super(context);
    }

    public void update(String userId){
        this.userId = userId;
    }

    @Override
    public String reqAction() {
        return "api/JusFounBigData/GetUserInfo?";
    }

    @Override
    public HashMap<String, String> createReqParams() {
        HashMap<String,String> map = new HashMap<>();
        map.put("userid",userId);
        return map;
    }

    @Override
    public Object parseJson(String responseJson) {
        BaseModel model;
        try {
            // When responseJson is null, Gson returns null instead of throwing. The caller then
            // gets null, and ErrorCodeUtil is not consulted.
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
}
