/*
 * Fetches the detail of one node in a company's relation graph. update stores five values: the
 * company's id and name, the node's id and name, and a detail type. createReqParams sends these
 * five values, and parseJson reads the reply into ShareHolder_Investment_DetailModel. Call update
 * before each request, because the fields keep the last values given and start as null.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.cn.melvono.jusfoun.service.model.ShareHolder_Investment_DetailModel;
import com.google.gson.Gson;

import java.util.HashMap;

import netlib.model.BaseModel;
import netlib.util.ErrorCodeUtil;

/**
 * 干系网的详情
 */
public class AtlasDetailHelper extends BaseJusfounJsonHelper{

    private String entid;
    private String entName;
    private String companyId;
    private String companyName;
    private String type;

    public AtlasDetailHelper(Context context) {
        super(context);
    }

    /**
     * @param entid 企业id
     * @param entname 企业名称
     * @param companyid 节点的id
     * @param companyname 节点名称
     * @param type 详情请求的类型
     */
    public void update(String entid, String entname, String companyid, String companyname, String type) {
        this.entid = entid;
        this.entName = entname;
        this.companyId = companyid;
        this.companyName = companyname;
        this.type = type;
    }

    @Override
    public String reqAction() {
        return "api/JusFounBigData/GetEntAtlasDetail?";
    }

    @Override
    public HashMap<String, String> createReqParams() {
        HashMap<String,String> params = new HashMap<>();
        // The values go in as given, so a null from update becomes a null map value rather than a
        // missing key; HashMap accepts nulls.
        params.put("entid", entid);
        params.put("entname", entName);
        params.put("companyid", companyId);
        params.put("companyname", companyName);
        params.put("type", type);

        return params;
    }

    @Override
    public Object parseJson(String json) {
        BaseModel model;
        try {
            Gson gson = new Gson();
            // An empty or null reply makes Gson return null without throwing, so this method can
            // return null as well as the error model.
            model = gson.fromJson(json, ShareHolder_Investment_DetailModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            model = ErrorCodeUtil.getError(json);
        }
        return model;
    }

    @Override
    public String createReqJson() {
        return null;
    }
}
