/*
 * Pages through the companies shown on the map. update keeps a caller-supplied filter map and a
 * page index, and createReqParams adds the page index to that map and returns it. parseJson reads
 * XListModel and falls back to ErrorCodeUtil's model when Gson throws.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.cn.melvono.jusfoun.service.model.XListModel;
import com.google.gson.Gson;

import java.util.HashMap;

import netlib.model.BaseModel;
import netlib.util.ErrorCodeUtil;

public class MapCompanyListHelper extends BaseJusfounJsonHelper {

    /**
     * Held by reference, not copied, so later changes the caller makes to the map appear in the
     * next request.
     */
    private HashMap<String, String> mFilterMap;
    private int pageIndex;

    public MapCompanyListHelper(Context context) {
        super(context);
    }

    @Override
    public String reqAction() {
        return "api/JusFounBigData/GetMapCompanyListV4_0_3?";
    }

    public void update(HashMap<String, String> pFilterMap, int pageindex){
        mFilterMap = pFilterMap;
        pageIndex = pageindex;
    }

    @Override
    public HashMap<String, String> createReqParams() {
        // Writes into the caller's own map, so a page index of 3 replaces any earlier "pageindex"
        // entry with "3". Calling this before update leaves the map null and throws
        // NullPointerException.
        mFilterMap.put("pageindex", "" + pageIndex);
        return mFilterMap;
    }

    @Override
    public Object parseJson(String responseJson) {
        BaseModel model;
        try {
            model = new Gson().fromJson(responseJson,XListModel.class);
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
