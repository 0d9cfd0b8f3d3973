/*
 * Searches companies by keyword one page at a time. update stores the user id, keyword and page
 * index, and createReqParams sends them as "userid", "searchkey" and "pageindex". parseJson reads
 * SearchModel and substitutes ErrorCodeUtil's model when Gson throws.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.cn.melvono.jusfoun.service.model.SearchModel;
import com.google.gson.Gson;

import java.util.HashMap;

import netlib.model.BaseModel;
import netlib.util.ErrorCodeUtil;

public class SearchListHelper extends BaseJusfounJsonHelper {
    //用户id
    private String userid;
    //分页索引
    private int pageindex;
    //搜索关键字
    private String searchKey;

    public SearchListHelper(Context context) {
        super(context);
    }

    public void update(String userid,String searchKey,int pageindex){
        this.userid = userid;
        this.searchKey = searchKey;
        this.pageindex = pageindex;
    }

    @Override
    public String reqAction() {
        return "api/JusFounBigData/SearchCompanyV4_0_1?";
    }

    @Override
    public HashMap<String, String> createReqParams() {
        HashMap<String,String> map = new HashMap<>();
        // pageindex is an int field, so before any update it is 0 and is sent as "0"; page 4 is
        // sent as "4".
        map.put("pageindex",""+pageindex);
        map.put("userid",userid);
        map.put("searchkey",searchKey);
        return map;
    }

    @Override
    public Object parseJson(String responseJson) {
        BaseModel model;
        try {
            model = new Gson().fromJson(responseJson,SearchModel.class);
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
