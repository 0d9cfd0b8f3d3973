/*
 * Fetches a sorted page of a user's collected items. update stores the user id, page index and
 * sort type, and createReqParams sends them as "userid", "pageindex" and "sort". parseJson reads
 * FavoriteModel, or ErrorCodeUtil's fallback when Gson throws.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.cn.melvono.jusfoun.service.model.FavoriteModel;
import com.google.gson.Gson;

import java.util.HashMap;

import netlib.model.BaseModel;
import netlib.util.ErrorCodeUtil;

public class NewGetFavoriteHelper extends BaseJusfounJsonHelper {
    private String userId;
    private String type; //sort
    private String pageNum;//pageindex

    public NewGetFavoriteHelper(Context context) {
        super(context);
    }

    @Override
    public String reqAction() {
        return "api/JusFounBigData/MyCollectionV4_0_3?";
    }

    public void update(String userid ,int pageindex,String type) {
        this.userId = userid;
        // The int is converted to text at update time, so page index 1 is stored as "1".
        this.pageNum = "" + pageindex;
        this.type = type;
    }

    @Override
    public HashMap<String, String> createReqParams() {
        HashMap<String,String> map = new HashMap<>();
        map.put("userid",userId);
        // String concatenation turns a null type into the text "null", so the sort key is sent
        // even when no type was given.
        map.put("sort" , "" + type);
        map.put("pageindex",""+pageNum);
        return map;
    }

    @Override
    public Object parseJson(String responseJson) {
        BaseModel model;
        try {
            model = new Gson().fromJson(responseJson,
                    FavoriteModel.class);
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
