/*
 * Asks the server about the app version by sending a version code, a channel and a from value, and
 * parses the reply into an UpdateModel. update keeps the three values in fields that
 * createReqParams reads, so update must come first. Any value still null goes into the map as a
 * null entry. On a parse exception, parseJson returns ErrorCodeUtil.getError on the raw reply
 * instead of a model.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.cn.melvono.jusfoun.service.model.UpdateModel;
import com.google.gson.Gson;

import java.util.HashMap;

import netlib.util.ErrorCodeUtil;

/***
 * 功    能：版本更新
 */
public class UpdateHelper extends BaseJusfounJsonHelper {

    public UpdateHelper(Context context) {
        super(context);
    }

    private String versioncode;

    private String channel;

    private String from;

    public void update(String versioncode, String channel, String from) {
        this.versioncode = versioncode;
        this.channel = channel;
        this.from = from;
    }

    @Override
    public String reqAction() {
        return "api/JusFounBigData/GetVersionNumber?";
    }

    @Override
    public HashMap<String, String> createReqParams() {
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("versioncode", versioncode);
        map.put("channel", channel);
        map.put("from", from);

        return map;
    }

    @Override
    public Object parseJson(String result) {
        UpdateModel model = null;

        try {
            Gson gson = new Gson();

            model = gson.fromJson(result, UpdateModel.class);

        } catch (Exception e) {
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
