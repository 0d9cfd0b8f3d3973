/*
 * Holds the result of a favorite check read from a JSON reply: an int flag plus a favorite id and
 * a company name, each with a plain getter and setter.
 */
package com.cn.melvono.jusfoun.service.model;

import netlib.model.BaseModel;

public class FavoriterCheckResultModel extends BaseModel {
    private static final long serialVersionUID = 1L;

    /**
     * existscollection : 1
     * favoriteid :
     * entname :
     */

    private int existscollection;
    private String entname;
    private String favoriteid;

    /**
     * Because this field is an int, it reads 0 when the reply leaves the key out, while the two
     * String fields stay null.
     */
    public int getExistscollection() {
        return existscollection;
    }

    public void setExistscollection(int existscollection) {
        this.existscollection = existscollection;
    }

    public String getEntname() {
        return entname;
    }

    public void setEntname(String entname) {
        this.entname = entname;
    }

    public String getFavoriteid() {
        return favoriteid;
    }

    public void setFavoriteid(String favoriteid) {
        this.favoriteid = favoriteid;
    }

    @Override
    public String toString() {
        return "FavoriterCheckResultModel{" +
                "existscollection=" + existscollection +
                ", entname='" + entname + '\'' +
                ", favoriteid='" + favoriteid + '\'' +
                '}';
    }
}
