/*
 * Fetches the header info of one enterprise for one user, sending "userid" and "entid" and reading
 * the reply as EntDetailHeadInfoModel. update must run first to set both ids. Parse failures that
 * throw are replaced by the model ErrorCodeUtil builds from the raw response.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.cn.melvono.jusfoun.service.model.EntDetailHeadInfoModel;
import com.google.gson.Gson;

import java.util.HashMap;

import netlib.model.BaseModel;
import netlib.util.ErrorCodeUtil;

public class MyFavoriterCheckHelper extends BaseJusfounJsonHelper {
    private String userId;
    private String entId;

    public MyFavoriterCheckHelper(Context context) {
        super(context);
    }

    public void update(String userId, String entId){
        this.userId = userId;
        this.entId = entId;
    }

    @Override
    public String reqAction() {
        return "api/JusFounBigData/GetEntDetailHeadInfo?";
    }

    @Override
    public HashMap<String, String> createReqParams() {
        HashMap<String,String> params = new HashMap<>();
        params.put("userid", userId);
        // The map is rebuilt on each call, so it holds only the ids from the latest update.
        params.put("entid", entId);
        return params;
    }

    @Override
    public Object parseJson(String responseJson) {
        BaseModel model;
        try {
            model = new Gson().fromJson(responseJson,EntDetailHeadInfoModel.class);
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
