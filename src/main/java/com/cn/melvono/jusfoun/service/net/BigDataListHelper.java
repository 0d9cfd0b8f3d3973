/*
 * Requests one page of the company list, with optional filters and sorting. update stores six
 * values: the filter key and value arrays, the page index, the user id and the two sort settings.
 * createReqParams turns them into a parameter map. parseJson reads the reply into XListModel, or
 * into the ErrorCodeUtil error model if Gson throws.
 */
package com.cn.melvono.jusfoun.service.net;

import android.content.Context;

import com.cn.melvono.jusfoun.service.model.XListModel;
import com.google.gson.Gson;

import java.util.HashMap;

import netlib.model.BaseModel;
import netlib.util.ErrorCodeUtil;

/**
 * 大数据列表的接口
 */
public class BigDataListHelper extends BaseJusfounJsonHelper{

    private String[] filterKey;
    private String[] filterValue;
    private int pageIndex;
    private String userId;
    private String sortValue;
    private String sortKind;

    public BigDataListHelper(Context context) {
        super(context);
    }

    @Override
    public String reqAction() {
        return "api/JusFounBigData/GetCompanyListV4_0_1?";
    }

    /**
     *
     * @param filterKey 过滤字段的key值
     * @param filterValue 过滤字段的value值
     * @param pageindex 页面的加载
     * @param userId 用户id
     * @param sortType 排序的字段
     * @param sortKind 排序的方式
     */
    public void update(String[] filterKey, String[] filterValue, int pageindex, String userId, String sortType, String sortKind){
        this.filterKey = filterKey;
        this.filterValue = filterValue;
        this.pageIndex = pageindex;
        this.userId = userId;
        this.sortValue = sortType;
        this.sortKind = sortKind;
    }

    @Override
    public HashMap<String, String> createReqParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        // filterValue is read at each index of filterKey, so it must be non-null and at least as
        // long. For example, keys {"area","type"} with values {"11",""} send only area=11, because
        // empty and null values are skipped.
        if (filterKey != null){
            for (int index = 0; index < filterKey.length; index++){
                if (filterValue[index] != null && filterValue[index].length() > 0){
                    params.put(filterKey[index], "" + filterValue[index]);
                }
            }
        }
        // These fixed keys are put after the filters, so a filter key with the same name is
        // overwritten. The int page index is turned into text.
        params.put("pageindex", "" + pageIndex);
        params.put("userid", userId);
        params.put("sort", sortValue);
        params.put("updown", sortKind);
        params.put("connection_timeout", "60000");
        params.put("socket_timeout", "60000");
        return params;
    }

    @Override
    public Object parseJson(String json) {
        BaseModel model;
        try {
            Gson gson = new Gson();
            model = gson.fromJson(json, XListModel.class);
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
