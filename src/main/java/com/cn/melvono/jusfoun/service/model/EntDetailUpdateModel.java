/*
 * One update notice for an enterprise: an integer type, a text description and an integer sytime,
 * reached through EntDetailDataModel.getUpdate. The sample above shows type 1 with sytime 7; both
 * ints read 0 when never set.
 */
package com.cn.melvono.jusfoun.service.model;

import netlib.model.BaseModel;

public class EntDetailUpdateModel  extends BaseModel {
    /**
     * updateType : 1
     * descript : 限高追记成功
     * sytime : 7
     */

    private int updateType;
    /**
     * Null until set; toString prints it inside single quotes, so null shows as 'null'.
     */
    private String descript;
    /**
     * Kept as a plain int, so a missing value cannot be told apart from 0.
     */
    private int sytime;

    public int getSytime() {
        return sytime;
    }

    public void setSytime(int sytime) {
        this.sytime = sytime;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    @Override
    public String toString() {
        return "EntDetailUpdateModel{" +
                "updateType=" + updateType +
                ", descript='" + descript + '\'' +
                ", sytime=" + sytime +
                '}';
    }
}
