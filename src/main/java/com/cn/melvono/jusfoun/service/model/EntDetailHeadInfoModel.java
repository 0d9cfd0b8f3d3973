/*
 * Outer reply for an enterprise detail header; its data leads to EntDetailDataModel and from there
 * to the collection and update parts.
 */
package com.cn.melvono.jusfoun.service.model;

import netlib.model.BaseModel;

public class EntDetailHeadInfoModel extends BaseModel {

    private EntDetailDataModel data;

    @Override
    public String toString() {
        return "EntDetailHeadInfoModel{" +
                "data=" + data +
                '}';
    }

    public EntDetailDataModel getData() {
        return data;
    }

    public void setData(EntDetailDataModel data) {
        this.data = data;
    }
}
