/*
 * Requests the data behind reqAction for one version and parses the reply into a
 * WebTitleTextResultModel. update stores the version, which createReqParams later sends as the
 * only parameter, "Version". On a parse exception, parseJson returns ErrorCodeUtil.getError on the
 * raw reply instead of a model.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.cn.melvono.jusfoun.service.model.WebTitleTextResultModel;
import com.google.gson.Gson;

import java.util.HashMap;

import netlib.util.ErrorCodeUtil;

public class WebContentTitleHelper extends BaseJusfounJsonHelper {
    private String version;

    public WebContentTitleHelper(Context context) {
        super(context);
    }

    @Override
    public String reqAction() {
        return "api/JusFounBigData/GetEntBasicDatumMenuV4_0_2?";
    }

    public void update(String version) {
        this.version = version;
    }

    @Override
    public HashMap<String, String> createReqParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Concatenating with "" turns a version that was never set into the text "null" rather
        // than a null map value.
        params.put("Version",""+version );
        return params;
    }

    @Override
    public Object parseJson(String result) {
        WebTitleTextResultModel resultModel = null;

        try {
            Gson gson = new Gson();
            resultModel = gson.fromJson(result, WebTitleTextResultModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCodeUtil.getError(result);
        }
        return resultModel;
    }

    @Override
    public String createReqJson() {
        return null;
    }
}
