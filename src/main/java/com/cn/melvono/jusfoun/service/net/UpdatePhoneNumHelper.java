/*
 * Changes a user's phone number. update takes the user id, the old and new numbers and a
 * verification code for each, and createReqParams sends them under fixed lowercase keys. The
 * fields stay null until update runs, so it must come before the parameters are built. The reply
 * becomes a NODataModel, or on a parse exception whatever ErrorCodeUtil.getError returns for the
 * raw text.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.cn.melvono.jusfoun.service.model.NODataModel;
import com.google.gson.Gson;

import java.util.HashMap;

import netlib.util.ErrorCodeUtil;

/***
 * 功    能：修改手机号
 */
public class UpdatePhoneNumHelper extends BaseJusfounJsonHelper {


    public UpdatePhoneNumHelper(Context context) {
        super(context);
    }

    @Override
    public String reqAction() {
        return "api/JusFounBigData/ChangeUserPhone?";
    }

    private String userid;

    private String oldmobile;

    private String newMobile;

    private String oldAuthCode;

    private String newAuthCode;

    public void update(String userid, String oldmobile, String newMobile, String oldAuthCode, String newAuthCode) {
        this.userid = userid;
        this.oldmobile = oldmobile;
        this.newMobile = newMobile;
        this.oldAuthCode = oldAuthCode;
        this.newAuthCode = newAuthCode;
    }

    @Override
    public HashMap<String, String> createReqParams() {

        HashMap<String, String> map = new HashMap<String, String>();

        map.put("userid", userid);
        map.put("oldmobile", oldmobile);
        // The Java field names differ from the keys sent: newMobile goes out as "newmobile", and
        // the two codes as "oldverificationcode" and "newverificationcode".
        map.put("newmobile", newMobile);
        map.put("oldverificationcode", oldAuthCode);
        map.put("newverificationcode", newAuthCode);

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
}
