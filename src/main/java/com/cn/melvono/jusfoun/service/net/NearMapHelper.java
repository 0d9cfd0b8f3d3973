/*
 * Requests nearby map data. The map-based update hands over the full parameter set, and
 * createReqParams returns it as is. parseJson reads NearMapModel or, when Gson throws,
 * ErrorCodeUtil's model.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.cn.melvono.jusfoun.service.model.NearMapModel;
import com.google.gson.Gson;

import java.util.HashMap;

import netlib.model.BaseModel;
import netlib.util.ErrorCodeUtil;

public class NearMapHelper extends BaseJusfounJsonHelper {
    private String userid;
    private String keyFilter;
    private String incomFilter;
    private String sortFilter;

    /**
     * Starts as an empty map, so a request built before any map is supplied carries no parameters.
     */
    private HashMap<String, String> map = new HashMap<>();
    public NearMapHelper(Context context) {
        super(context);
    }

    public void update(String userid,String keyfilter,String incomefilter,String sortfilter){
        this.userid = userid;
        this.keyFilter = keyfilter;
        this.incomFilter = incomefilter;
        this.sortFilter = sortfilter;
    }

    /**
     * Replaces the reference rather than copying entries, so the caller's map is the one sent and
     * the caller's later edits show up in it.
     */
    public void update(HashMap<String, String> map) {
        this.map = map;
    }

    @Override
    public String reqAction() {
        return "api/JusFounBigData/GetMapListV4_0_3?";
    }

    @Override
    public HashMap<String, String> createReqParams() {
        // Returns the stored map instance itself, not a copy.
        return map;
    }

    @Override
    public Object parseJson(String responseJson) {
        BaseModel model;
        try {
            model = new Gson().fromJson(responseJson,NearMapModel.class);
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
