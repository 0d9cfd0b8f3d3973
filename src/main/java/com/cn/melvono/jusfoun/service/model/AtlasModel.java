/*
 * Reply wrapper whose data field carries a single CompanyAtlasModel; toString embeds that model's
 * own toString.
 */
package com.cn.melvono.jusfoun.service.model;

import netlib.model.BaseModel;

public class AtlasModel extends BaseModel {

    private CompanyAtlasModel data;

    public CompanyAtlasModel getData() {
        return data;
    }

    public void setData(CompanyAtlasModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AtlasModel{" +
                "data=" + data +
                '}';
    }
}
