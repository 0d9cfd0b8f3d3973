/*
 * Submits user feedback. update stores the user id, the advice text and the contact details, and
 * createReqParams maps them to "userid", "suggest" and "contactway". parseJson expects an
 * NODataModel reply and falls back to ErrorCodeUtil's model if Gson throws, and the request mode
 * is overridden to FORM_MODE.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.cn.melvono.jusfoun.service.model.NODataModel;
import com.google.gson.Gson;

import java.util.HashMap;

import netlib.model.BaseModel;
import netlib.net.RequestMode;
import netlib.util.ErrorCodeUtil;

public class FeedBackHelper extends BaseJusfounJsonHelper {
    private String userid;
    private String advice;
    private String contactway;

    public FeedBackHelper(Context context) {
        super(context);
    }

    public void update(String userid,String advice,String contactway){
        this.userid = userid;
        this.advice = advice;
        this.contactway = contactway;
    }
    @Override
    public String reqAction() {
        return "api/JusFounBigData/Suggest?";
    }

    @Override
    public HashMap<String, String> createReqParams() {
        HashMap<String,String> map = new HashMap<>();
        map.put("userid",userid);
        // The advice field is sent under the key "suggest", so the field name and the wire name
        // differ.
        map.put("suggest",advice);
        map.put("contactway",contactway);
        return map;
    }

    @Override
    public Object parseJson(String responseJson) {
        BaseModel model;
        try {
            model = new Gson().fromJson(responseJson,NODataModel.class);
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

    @Override
    public RequestMode getRequestMode() {
        // Overriding this makes the request use FORM_MODE in place of whatever mode the base class
        // supplies.
        return RequestMode.FORM_MODE;
    }
}
