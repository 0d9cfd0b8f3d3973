/*
 * Body of the enterprise detail header reply, pairing a FavoriterCheckResultModel under collection
 * with an EntDetailUpdateModel under update. EntDetailHeadInfoModel holds one of these as its
 * data; either part may be null if never set.
 */
package com.cn.melvono.jusfoun.service.model;

import netlib.model.BaseModel;

public class EntDetailDataModel extends BaseModel {

    private FavoriterCheckResultModel collection;
    private EntDetailUpdateModel update;

    @Override
    public String toString() {
        return "EntDetailDataModel{" +
                "collection=" + collection +
                ", update=" + update +
                '}';
    }

    public FavoriterCheckResultModel getCollection() {
        return collection;
    }

    public void setCollection(FavoriterCheckResultModel collection) {
        this.collection = collection;
    }

    public EntDetailUpdateModel getUpdate() {
        return update;
    }

    public void setUpdate(EntDetailUpdateModel update) {
        this.update = update;
    }
}
