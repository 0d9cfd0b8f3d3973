/*
 * Adds or removes a user's collected enterprise. Which update overload is called picks the
 * operation by setting type. createReqParams sends the user id, enterprise id and that type, plus
 * the collection id only for deletes. parseJson reads FavoriterUpdateResultModel, or
 * ErrorCodeUtil's fallback when Gson throws.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.cn.melvono.jusfoun.service.model.FavoriterUpdateResultModel;
import com.google.gson.Gson;

import java.util.HashMap;

import netlib.model.BaseModel;
import netlib.util.ErrorCodeUtil;

public class MyFavoriterUpdateHelper extends BaseJusfounJsonHelper {
    /**
     * Holds either "add" or "delete", is set by update and sent as "operatetype", and decides
     * whether favoriteid is sent.
     */
    private String type;
    //收藏的公司id
    private String entId;
    //个人的用户id
    private String userId;
    //收藏本身的id，仅在删除时需要使用
    private String favoriteId;

    public MyFavoriterUpdateHelper(Context context) {
        super(context);
    }

    /**
     * The two-argument form means add. Any favoriteId left over from an earlier delete stays in
     * the field but is not sent, because type is now "add".
     */
    public void update(String userId, String entId){
        this.userId = userId;
        this.entId = entId;
        this.type = "add";
    }

    public void update(String userId, String entId, String favoriterId){
        this.userId = userId;
        this.entId = entId;
        this.favoriteId = favoriterId;
        this.type = "delete";
    }

    @Override
    public String reqAction() {
        return "api/JusFounBigData/MycollectionOperate?";
    }

    @Override
    public HashMap<String, String> createReqParams() {
        HashMap<String,String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("entid", entId);
        params.put("operatetype", type);
        // The comparison runs on type, so one update overload must be called first; otherwise type
        // is null and this throws NullPointerException.
        if(type.equals("delete")) {
            params.put("favoriteid", favoriteId);
        }
        return params;
    }

    @Override
    public Object parseJson(String responseJson) {
        BaseModel model;
        try {
            model = new Gson().fromJson(responseJson,FavoriterUpdateResultModel.class);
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
