/*
 * Runs a precise enterprise query by province and name. update stores the user id, province and
 * enterprise name, and createReqParams sends them together with two timeout entries. parseJson
 * reads the reply as SearchModel.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.cn.melvono.jusfoun.service.model.SearchModel;
import com.google.gson.Gson;

import java.util.HashMap;

public class RefineQueryHelper extends BaseJusfounJsonHelper {
    private String userId;
    private String province;
    private String entname;

    public RefineQueryHelper(Context context) {
        super(context);
    }

    @Override
    public String reqAction() {
        return "api/JusFounBigData/GetEntListByPreciseQuery?";
    }

    public void update(String userid, String province, String entname) {
        this.userId = userid;
        this.province = province;
        this.entname = entname;
    }

    @Override
    public HashMap<String, String> createReqParams() {
        HashMap<String,String> params = new HashMap<>();
        params.put("userid",userId);
        params.put("province",province);
        params.put("entname",entname);
        // Both timeout entries go into the same string parameter map as the query fields, each as
        // "60000", so whatever consumes the map receives them along with the query.
        params.put("connection_timeout","60000");
        params.put("socket_timeout","60000");
        return params;
    }

    @Override
    public Object parseJson(String responseJson) {
        // No catch surrounds this call, unlike most helpers here, so malformed JSON raises
        // JsonSyntaxException to the caller.
        return new Gson().fromJson(responseJson, SearchModel.class);
    }

    @Override
    public String createReqJson() {
        return null;
    }
}
