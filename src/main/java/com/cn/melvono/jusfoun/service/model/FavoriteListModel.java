/*
 * One entry in the user's favorites list: ids, enterprise name, creation date, amounts with their
 * units, industry, area, update details and a header letter. Every amount is kept as text, exactly
 * as the sample above shows, with its unit in a separate field, so callers must join value and
 * unit for display and parse the value before any arithmetic. isupdate is the only int field and
 * reads 0 when never set. headerLetter is not among the sample's keys and is filled only through
 * setHeaderLetter.
 */
package com.cn.melvono.jusfoun.service.model;

import netlib.model.BaseModel;

public class FavoriteListModel extends BaseModel {


    /**
     * FavoriteId : f7a3ad6deec846cfa50591dcd9efa43c
     * ent_id : 1bf91cc9929c9e6e78090aa7d1626c57d5e945fc
     * entname : 鞍山
     * createdate : 2016-04-25 17:54:41
     * zichanzongji : 3087.944000
     * zhuyinghangye : 水利管理业
     * area : 280
     * yingyeshouru : 183.62000000
     */

    private static final long serialVersionUID = 1L;
    /**
     * The sample lists this key as FavoriteId, while the field and its accessors use favoriteId.
     */
    private String favoriteId;
    private String ent_id;
    private String entname;
    private String createdate;
    /**
     * Kept as text with its trailing zeros, as in the sample 3087.944000; the matching unit is in
     * zichanzongjiunit.
     */
    private String zichanzongji;
    private String zhuyinghangye;
    /**
     * Held as text even though the sample value is the number 280.
     */
    private String area;
    /**
     * Same form as zichanzongji, for example 183.62000000, with its unit in yingyeshouruunit.
     */
    private String yingyeshouru;
    /**
     * Update description and date travel together with isupdate; both are null until set.
     */
    private String updatedescript;
    private String updatedate;
    private String zichanzongjiunit;
    private String yingyeshouruunit;
    /**
     * An int, so an absent value reads as 0.
     */
    private int isupdate;
    private String headerLetter;//作首字母用

    public String getHeaderLetter() {
        return headerLetter;
    }

    public void setHeaderLetter(String headerLetter) {
        this.headerLetter = headerLetter;
    }

    public String getUpdatedescript() {
        return updatedescript;
    }

    public void setUpdatedescript(String updatedescript) {
        this.updatedescript = updatedescript;
    }

    public String getUpdatedate() {
        return updatedate;
    }

    public void setUpdatedate(String updatedate) {
        this.updatedate = updatedate;
    }

    public int getIsupdate() {
        return isupdate;
    }

    public void setIsupdate(int isupdate) {
        this.isupdate = isupdate;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public String getEnt_id() {
        return ent_id;
    }

    public void setEnt_id(String ent_id) {
        this.ent_id = ent_id;
    }

    public String getEntname() {
        return entname;
    }

    public void setEntname(String entname) {
        this.entname = entname;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getZichanzongji() {
        return zichanzongji;
    }

    public void setZichanzongji(String zichanzongji) {
        this.zichanzongji = zichanzongji;
    }

    public String getZhuyinghangye() {
        return zhuyinghangye;
    }

    public void setZhuyinghangye(String zhuyinghangye) {
        this.zhuyinghangye = zhuyinghangye;
    }

    public String getYingyeshouru() {
        return yingyeshouru;
    }

    public void setYingyeshouru(String yingyeshouru) {
        this.yingyeshouru = yingyeshouru;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getZichanzongjiunit() {
        return zichanzongjiunit;
    }

    public void setZichanzongjiunit(String zichanzongjiunit) {
        this.zichanzongjiunit = zichanzongjiunit;
    }

    public String getYingyeshouruunit() {
        return yingyeshouruunit;
    }

    public void setYingyeshouruunit(String yingyeshouruunit) {
        this.yingyeshouruunit = yingyeshouruunit;
    }

    /**
     * String fields are wrapped in single quotes, so a null entname prints as entname='null';
     * isupdate prints without quotes.
     */
    @Override
    public String toString() {
        return "FavoriteListModel{" +
                "favoriteId='" + favoriteId + '\'' +
                ", ent_id='" + ent_id + '\'' +
                ", entname='" + entname + '\'' +
                ", createdate='" + createdate + '\'' +
                ", zichanzongji='" + zichanzongji + '\'' +
                ", zhuyinghangye='" + zhuyinghangye + '\'' +
                ", area='" + area + '\'' +
                ", yingyeshouru='" + yingyeshouru + '\'' +
                ", updatedescript='" + updatedescript + '\'' +
                ", updatedate='" + updatedate + '\'' +
                ", zichanzongjiunit='" + zichanzongjiunit + '\'' +
                ", yingyeshouruunit='" + yingyeshouruunit + '\'' +
                ", isupdate=" + isupdate +
                ", headerLetter='" + headerLetter + '\'' +
                '}';
    }
}
