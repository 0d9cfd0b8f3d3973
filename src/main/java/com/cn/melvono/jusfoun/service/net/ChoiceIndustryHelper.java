/*
 * Requests an industry list. update stores type and parentid, createReqParams sends both, and
 * parseJson reads the reply into DataIndustryModel, falling back to the ErrorCodeUtil error model
 * when Gson throws. ChoiceAreaHelper calls the same action with the same parameters and differs
 * only in parsing into DataAreaModel. Which list comes back therefore rests on the type and
 * parentid values the caller gives.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.cn.melvono.jusfoun.service.model.DataIndustryModel;
import com.google.gson.Gson;

import java.util.HashMap;

import netlib.model.BaseModel;
import netlib.util.ErrorCodeUtil;

/**
 * 大数据的行业列表接口
 */
public class ChoiceIndustryHelper extends BaseJusfounJsonHelper{

    private String type;
    private String parentid;

    public ChoiceIndustryHelper(Context context) {
        super(context);
    }

    public void update(String type, String parentid){
        this.type = type;
        this.parentid = parentid;
    }

    @Override
    public String reqAction() {
        return "api/JusFounBigData/GetAreaOrIndustryList?";
    }

    @Override
    public HashMap<String, String> createReqParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("parentid", parentid);
        return params;
    }

    @Override
    public Object parseJson(String json) {
        BaseModel model;
        try {
            Gson gson = new Gson();
            model = gson.fromJson(json, DataIndustryModel.class);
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
