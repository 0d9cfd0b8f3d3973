/*
 * Sends a user id and a company id as request parameters and parses the reply into a BaseModel.
 * update stores both ids in fields that createReqParams reads, so it has to be called before the
 * parameters are built. A reply that Gson cannot parse goes to ErrorCodeUtil.getError, and that
 * result is returned in place of a model.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.google.gson.Gson;

import java.util.HashMap;

import netlib.model.BaseModel;
import netlib.util.ErrorCodeUtil;

/***
 * 功    能：修改企业信息
 */
public class UpdateCompanyInfoHelper extends BaseJusfounJsonHelper {


    private String userId;

    private String entId;

    public UpdateCompanyInfoHelper(Context context) {
        super(context);
    }

    public void update(String userid, String entid) {
        userId = userid;
        entId = entid;
    }

    @Override
    public String reqAction() {
        return "api/JusFounBigData/UpdateCompanyInfo?";
    }

    @Override
    public HashMap<String, String> createReqParams() {
        HashMap<String , String> params = new HashMap<String, String>();
        params.put("userid", userId);
        params.put("entid", entId);
        return params;
    }

    @Override
    public Object parseJson(String result) {

        BaseModel model = null;

        try{
            Gson gson = new Gson();
            
            // For empty reply text Gson returns null, and that null is passed back unchanged.
            model = gson.fromJson(result, BaseModel.class);

        }catch (Exception e) {
            e.printStackTrace();
            return ErrorCodeUtil.getError(result);

        }
        return model;
    }

    @Override
    public String createReqJson() {
        return null;
    }
}
