/*
 * Builds the request for one enterprise's synthesized evaluation. update stores the enterprise id,
 * createReqParams sends it under the key "ent_id", and parseJson maps the reply onto
 * EntSynthesizeEvaluateModel. update must run before createReqParams, or the id sent is null.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.cn.melvono.jusfoun.service.model.EntSynthesizeEvaluateModel;
import com.google.gson.Gson;

import java.util.HashMap;

public class EntSynthesizeEvaluateHelper extends BaseJusfounJsonHelper {
    private String ent_id;

    public EntSynthesizeEvaluateHelper(Context context) {
        super(context);
    }

    @Override
    public String reqAction() {
        return "api/MobileEnt/GetEntSynthesizeEvaluate?";
    }

    public void update(String ent_id) {
        this.ent_id = ent_id;
    }


    @Override
    public HashMap<String, String> createReqParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ent_id", ent_id);
        return params;
    }

    @Override
    public Object parseJson(String responseJson) {
        // No try/catch surrounds this call, so malformed JSON reaches the caller as Gson's
        // JsonSyntaxException rather than as an error model.
        return new Gson().fromJson(responseJson, EntSynthesizeEvaluateModel.class);
    }

    @Override
    public String createReqJson() {
        return null;
    }
}
