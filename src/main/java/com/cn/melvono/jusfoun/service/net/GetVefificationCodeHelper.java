/*
 * Performs a verification-code operation for a phone number. update stores the user id, mobile
 * number, operation type and code, and createReqParams sends them as "userid", "mobile", "oper"
 * and "verificationcode". parseJson reads an NODataModel reply, or ErrorCodeUtil's fallback when
 * Gson throws, and the operType string passed in alone selects the operation.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.cn.melvono.jusfoun.service.model.NODataModel;
import com.google.gson.Gson;

import java.util.HashMap;

import netlib.model.BaseModel;
import netlib.util.ErrorCodeUtil;

public class GetVefificationCodeHelper extends BaseJusfounJsonHelper {
    private String userid;
    private String phoneNum;
    private String operType;
    private String verificationCode;

    public GetVefificationCodeHelper(Context context) {
        super(context);
    }

    public void update(String userid,String phoneNum,String operType,String verificationcode){
        this.userid = userid;
        this.phoneNum = phoneNum;
        this.operType = operType;
        this.verificationCode = verificationcode;
    }
    @Override
    public String reqAction() {
        return "api/JusFounBigData/VerificationCodeOper?";
    }

    @Override
    public HashMap<String, String> createReqParams() {
        HashMap<String,String> map = new HashMap<>();
        map.put("userid",userid);
        map.put("mobile",phoneNum);
        map.put("oper",operType);
        // HashMap accepts null values, so the key is present in the map even when no code was
        // given.
        map.put("verificationcode",verificationCode);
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
}
