/*
 * Fetches a page of a user's collected items. update records the user id and page number, and
 * createReqParams turns them into the "userid" and "pageindex" parameters. parseJson reads the
 * reply as FavoriteModel and falls back to ErrorCodeUtil's model when parsing throws.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.cn.melvono.jusfoun.service.model.FavoriteModel;
import com.google.gson.Gson;

import java.util.HashMap;

import netlib.model.BaseModel;
import netlib.util.ErrorCodeUtil;

public class FavoriteHelper extends BaseJusfounJsonHelper {

    private String userid;
    private String pageNum;

    public FavoriteHelper(Context context) {
        super(context);
    }

    public void update(String userid,int pagenum){
        this.userid = userid;
        // Stored as text because the params map holds only strings, so page 2 becomes "2".
        this.pageNum = "" + pagenum;
    }

    @Override
    public String reqAction() {
        return "api/JusFounBigData/MyCollectionV4_0_1?";
    }

    @Override
    public HashMap<String, String> createReqParams() {
        HashMap<String,String> map = new HashMap<>();
        map.put("userid",userid);
        map.put("pageindex",pageNum);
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
            // Any parse exception, such as JsonSyntaxException on malformed text, is replaced by
            // the BaseModel that ErrorCodeUtil.getError builds from the same raw response.
            model = ErrorCodeUtil.getError(responseJson);
        }
        return model;
    }

    @Override
    public String createReqJson() {
        return null;
    }
}
