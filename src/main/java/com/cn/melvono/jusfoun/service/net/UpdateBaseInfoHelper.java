/*
 * Builds a form-mode request that changes one member of a user's profile and parses the reply into
 * a NODataModel. update stores the user id and a single key and value in fields that
 * createReqParams later reads, so update has to run first or the map holds nulls. On any parse
 * exception, parseJson returns what ErrorCodeUtil.getError gives for the raw reply instead of a
 * model.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.cn.melvono.jusfoun.service.model.NODataModel;
import com.google.gson.Gson;

import java.util.HashMap;

import netlib.net.RequestMode;
import netlib.util.ErrorCodeUtil;

/***
 * 功    能：修改个人信息
 */
public class UpdateBaseInfoHelper extends BaseJusfounJsonHelper {

    public UpdateBaseInfoHelper(Context context) {
        super(context);
    }

    private String userid;

    private String memberkey;

    private String membervalue;

    public void update(String userid, String memberkey, String membervalue) {
        this.userid = userid;
        this.memberkey = memberkey;
        this.membervalue = membervalue;
    }

    @Override
    public String reqAction() {
        return "api/JusFounBigData/ChangeUserInfo?";
    }

    @Override
    public HashMap<String, String> createReqParams() {

        HashMap<String, String> map = new HashMap<String, String>();

        map.put("userid", userid);
        // The field name comes from the caller, so update("42", "nickname", "Tom") yields
        // {userid=42, nickname=Tom}. A memberkey of "userid" would replace the id entry.
        map.put(memberkey, membervalue);

        return map;
    }

    @Override
    public Object parseJson(String result) {
        NODataModel model = null;

        try {
            Gson gson = new Gson();

            model = gson.fromJson(result, NODataModel.class);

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


    @Override
    public RequestMode getRequestMode() {
        return RequestMode.FORM_MODE;
    }
}
