/*
 * Sends a favorite-collection operation for a user. update stores the user id, operation type,
 * company id and favorite id, and createReqParams puts all four in the map. parseJson reads the
 * reply into NODataModel, which adds no fields, so only what BaseModel declares is read from a
 * reply. If Gson throws, parseJson returns the ErrorCodeUtil error model instead.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.cn.melvono.jusfoun.service.model.NODataModel;
import com.google.gson.Gson;

import java.util.HashMap;

import netlib.model.BaseModel;
import netlib.util.ErrorCodeUtil;

/**
 * 删除收藏
 */
public class DeleteMyFavoriteHelper extends BaseJusfounJsonHelper{

    private String userid;
    private String operatetype;
    private String entid;
    private String favoriteid;

    public DeleteMyFavoriteHelper(Context context) {
        super(context);
    }

    @Override
    public String reqAction() {
        return "api/JusFounBigData/MycollectionOperate?";
    }

    /**
     * @param userid 收藏用户的id
     * @param operatetype 操作类型
     * @param entid 收藏目标的id
     * @param favoriteid 准备修改的收藏夹的 id
     */
    public void update(String userid, String operatetype, String entid, String favoriteid) {
        this.userid = userid;
        this.operatetype = operatetype;
        this.entid = entid;
        this.favoriteid = favoriteid;
    }

    @Override
    public HashMap<String, String> createReqParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("operatetype", operatetype);
        // favoriteid and entid are put even when null, as null map values, so a caller that needs
        // only one of them still sends both keys.
        params.put("favoriteid", favoriteid);
        params.put("entid",entid);

        return params;
    }

    @Override
    public Object parseJson(String json) {
        BaseModel model;
        try {
            Gson gson = new Gson();
            model = gson.fromJson(json, NODataModel.class);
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
