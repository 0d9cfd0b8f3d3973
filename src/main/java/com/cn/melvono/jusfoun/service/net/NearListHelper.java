/*
 * Reads a list response into XListModel, or into ErrorCodeUtil's model when Gson throws. Its
 * request action is an empty string and its parameter map is empty.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.cn.melvono.jusfoun.service.model.XListModel;
import com.google.gson.Gson;

import java.util.HashMap;

import netlib.model.BaseModel;
import netlib.util.ErrorCodeUtil;

/**
 * 接口尚未提供
 */
public class NearListHelper extends BaseJusfounJsonHelper {

    public NearListHelper(Context context) {
        super(context);
    }

    @Override
    public String reqAction() {
        return "";
    }

    @Override
    public HashMap<String, String> createReqParams() {
        // Builds a new empty map on each call, so nothing from an earlier request is carried over.
        return new HashMap<>();
    }

    @Override
    public Object parseJson(String responseJson) {
        BaseModel model;
        try {
            model = new Gson().fromJson(responseJson,XListModel.class);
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
