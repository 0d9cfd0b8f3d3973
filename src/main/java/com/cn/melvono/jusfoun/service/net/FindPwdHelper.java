/*
 * Sends a password-recovery request built from company and contact details. update takes seven
 * values in a fixed positional order, and createReqParams renames each one onto a server key.
 * parseJson reads the reply as FindPwdModel or, if Gson throws, as the model ErrorCodeUtil derives
 * from the raw text, and the request goes out in FORM_MODE.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.cn.melvono.jusfoun.service.model.FindPwdModel;
import com.google.gson.Gson;

import java.util.HashMap;

import netlib.model.BaseModel;
import netlib.net.RequestMode;
import netlib.util.ErrorCodeUtil;

public class FindPwdHelper extends BaseJusfounJsonHelper {
    private String companyName;
    private String contact;
    private String jobposition;
    private String phone;
    private String fax;
    private String email;
    private String jusfounAccount;

    public FindPwdHelper(Context context) {
        super(context);
    }

    /**
     * All seven arguments are strings, so swapping two at a call site compiles without warning.
     * The order must match the fields: company, contact, job position, phone, fax, email, account.
     */
    public void update(String companyName,String contact,String jobposition
                        ,String phone,String fax,String email,String jusfounAccount){
        this.companyName = companyName;
        this.contact = contact;
        this.jobposition = jobposition;
        this.phone = phone;
        this.fax = fax;
        this.email = email;
        this.jusfounAccount = jusfounAccount;
    }

    @Override
    public String reqAction() {
        return "api/JusFounBigData/ForgetPassword?";
    }

    @Override
    public HashMap<String, String> createReqParams() {
        HashMap<String,String> map = new HashMap<>();
        // Server keys differ from field names: companyName goes as "entname", contact as
        // "contactpersion", jobposition as "postname", phone as "mobile" and jusfounAccount as
        // "account".
        map.put("entname",companyName);
        map.put("contactpersion",contact);
        map.put("postname",jobposition);
        map.put("mobile",phone);
        map.put("fax",fax);
        map.put("email",email);
        map.put("account",jusfounAccount);
        return map;
    }

    @Override
    public Object parseJson(String responseJson) {
        BaseModel model;
        try {
            model = new Gson().fromJson(responseJson,FindPwdModel.class);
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
        return RequestMode.FORM_MODE;
    }
}
