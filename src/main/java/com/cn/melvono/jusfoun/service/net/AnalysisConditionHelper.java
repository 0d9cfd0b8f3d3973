/*
 * Requests the statistical analysis menu for one user. update stores the userid, and
 * createReqParams sends it as the only parameter. parseJson turns the reply into an
 * AnalysisListModel or, if Gson throws, into the error model from ErrorCodeUtil. Call update
 * before the request is built, or userid goes out as null.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.cn.melvono.jusfoun.service.model.AnalysisListModel;
import com.google.gson.Gson;

import java.util.HashMap;

import netlib.model.BaseModel;
import netlib.util.ErrorCodeUtil;

/**
 * 数据分析的接口
 */
public class AnalysisConditionHelper extends BaseJusfounJsonHelper {
    private String userid;

    public AnalysisConditionHelper(Context context) {
        super(context);
    }

    @Override
    public String reqAction() {
        return "api/JusFounBigData/GetStatisticalAnalysisDatumMenu?";
    }

    public void update(String userid) {
        this.userid = userid;
    }

    @Override
    public HashMap<String, String> createReqParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userid);
        return params;
    }

    @Override
    public Object parseJson(String json) {
        BaseModel model;
        try {
            Gson gson = new Gson();
            model = gson.fromJson(json, AnalysisListModel.class);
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
