/*
 * Requests a company's basic facts. update stores the company id, the user id and a coordinate
 * string, and createReqParams sends all three. parseJson reads the reply into
 * BaseCompanySituationModel or, if Gson throws, into the ErrorCodeUtil error model.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.cn.melvono.jusfoun.service.model.BaseCompanySituationModel;
import com.google.gson.Gson;

import java.util.HashMap;

import netlib.model.BaseModel;
import netlib.util.ErrorCodeUtil;

/**
 * 大数据的基本情况
 */
public class CompanySituationHelper extends BaseJusfounJsonHelper{

    private String entid;
    private String userid;
    private String mycoordinate;

    public CompanySituationHelper(Context context) {
        super(context);
    }

    public void update(String entid, String userid, String mycoordinate){
        this.entid = entid;
        this.mycoordinate = mycoordinate;
        this.userid= userid;
    }


    @Override
    public String reqAction() {
        return "api/JusFounBigData/GetEntBasicFacts?";
    }

    @Override
    public HashMap<String, String> createReqParams() {
        HashMap<String, String> params = new HashMap<>();
        // entid and userid are prefixed with an empty string, so a null one is sent as the text
        // "null". mycoordinate goes in as is and may stay a null value.
        params.put("entid", "" + entid);
        params.put("userid", "" + userid);
        params.put("mycoordinate", mycoordinate);
        return params;
    }

    @Override
    public Object parseJson(String json) {
        BaseModel model;
        try {
            Gson gson = new Gson();
            model = gson.fromJson(json, BaseCompanySituationModel.class);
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
