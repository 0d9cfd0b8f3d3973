/*
 * Reply wrapper whose data is one EntSynthesizeEvaluateDataModel, null until set.
 */
package com.cn.melvono.jusfoun.service.model;

import netlib.model.BaseModel;

public class EntSynthesizeEvaluateModel extends BaseModel {

    public EntSynthesizeEvaluateDataModel getData() {
        return data;
    }

    public void setData(EntSynthesizeEvaluateDataModel data) {
        this.data = data;
    }

    private EntSynthesizeEvaluateDataModel data;
}
