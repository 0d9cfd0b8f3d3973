/*
 * Requests the relation graph data for one company. update stores its id and name, and
 * createReqParams sends them as entid and companyname. parseJson reads the reply into AtlasModel
 * or, when Gson throws, into the ErrorCodeUtil error model.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.cn.melvono.jusfoun.service.model.AtlasModel;
import com.google.gson.Gson;

import java.util.HashMap;

import netlib.model.BaseModel;
import netlib.util.ErrorCodeUtil;

/**
 * 公司的干系网数据
 */
public class CompanyAtlasHelper extends BaseJusfounJsonHelper{

    private String companyId;
    private String companyName;

    public CompanyAtlasHelper(Context context) {
        super(context);
    }

    public void update(String companyId,String companyName){
        this.companyId = companyId;
        this.companyName = companyName;
    }


    @Override
    public String reqAction() {
        return "api/JusFounBigData/GetEntAtlasDataV4_0_3?";
    }

    @Override
    public HashMap<String, String> createReqParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("entid", companyId);
        // Concatenating with an empty string turns a null name into the text "null", while a null
        // id is put as a null value.
        params.put("companyname", "" + companyName);
        return params;
    }

    @Override
    public Object parseJson(String json) {
        BaseModel model;
        try {
            Gson gson = new Gson();
            model = gson.fromJson(json, AtlasModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            model = ErrorCodeUtil.getError(json);
        }
        return model;
    }

    @Override
    public String createReqJson() {
        return null;
    }
}
