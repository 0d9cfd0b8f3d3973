/*
 * Describes one company in a search result list as fifteen String fields, each with a getter and
 * setter; SearchModel keeps a list of these under data. The samples show every value arriving as
 * text, often empty, even map_lat, map_lng, zichanzongji and yingyeshouru. Callers therefore
 * convert those values themselves and must handle both empty and null strings. A reflection-based
 * reader such as Gson with default naming needs each field name to equal its JSON key, which is
 * why names like ent_id and map_lat keep their underscores.
 */
package com.cn.melvono.jusfoun.service.model;

import netlib.model.BaseModel;

public class SearchListDataModel extends BaseModel{

    private static final long serialVersionUID = 1L;

    /**
     * entoriginalname : 证券时报网
     * extcontent :
     * ent_id : ae08e45be54e11e4898d00163e005032
     * entname : 证券时报网
     * entshortname : 证券时报网
     * area : 五星区
     * zhuyinghangye : 新闻和出版业
     * zichanzongji :
     * zichanzongjiunit :
     * yingyeshouru :
     * yingyeshouruunit :
     * map_lat :
     * map_lng :
     * lawPersion :
     * entaddress :
     */
    private String entoriginalname;
    private String extcontent;
    /**
     * The SearchModel sample repeats the same ent_id in both of its entries, so this value need
     * not be unique within one list.
     */
    private String ent_id;
    private String entname;
    private String entshortname;
    private String area;
    private String zhuyinghangye;
    private String zichanzongji;
    /**
     * zichanzongjiunit and yingyeshouruunit do not appear in the SearchModel data sample, so they
     * stay null whenever a reply leaves them out.
     */
    private String zichanzongjiunit;
    private String yingyeshouru;
    private String yingyeshouruunit;
    /**
     * map_lat and map_lng are Strings and are empty in the sample, so turning them into numbers,
     * for example with Double.parseDouble, needs a guard for both empty and null.
     */
    private String map_lat;
    private String map_lng;
    /**
     * lawPersion keeps this spelling because the key in the sample is spelled the same way, and
     * renaming the field would stop it from being filled.
     */
    private String lawPersion;
    private String entaddress;

    public String getEntoriginalname() {
        return entoriginalname;
    }

    public void setEntoriginalname(String entoriginalname) {
        this.entoriginalname = entoriginalname;
    }

    public String getExtcontent() {
        return extcontent;
    }

    public void setExtcontent(String extcontent) {
        this.extcontent = extcontent;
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

    public String getEntshortname() {
        return entshortname;
    }

    public void setEntshortname(String entshortname) {
        this.entshortname = entshortname;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getZhuyinghangye() {
        return zhuyinghangye;
    }

    public void setZhuyinghangye(String zhuyinghangye) {
        this.zhuyinghangye = zhuyinghangye;
    }

    public String getZichanzongji() {
        return zichanzongji;
    }

    public void setZichanzongji(String zichanzongji) {
        this.zichanzongji = zichanzongji;
    }

    public String getYingyeshouru() {
        return yingyeshouru;
    }

    public void setYingyeshouru(String yingyeshouru) {
        this.yingyeshouru = yingyeshouru;
    }

    public String getMap_lat() {
        return map_lat;
    }

    public void setMap_lat(String map_lat) {
        this.map_lat = map_lat;
    }

    public String getMap_lng() {
        return map_lng;
    }

    public void setMap_lng(String map_lng) {
        this.map_lng = map_lng;
    }

    public String getLawPersion() {
        return lawPersion;
    }

    public void setLawPersion(String lawPersion) {
        this.lawPersion = lawPersion;
    }

    public String getEntaddress() {
        return entaddress;
    }

    public void setEntaddress(String entaddress) {
        this.entaddress = entaddress;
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

    @Override
    public String toString() {
        // Builds a one-line dump of all fifteen fields with each value in quotes, and puts the two
        // unit fields last rather than in declaration order. A null field prints as 'null', the
        // same as the text "null", so this output cannot tell those two cases apart.
        return "SearchListDataModel{" +
                "entoriginalname='" + entoriginalname + '\'' +
                ", extcontent='" + extcontent + '\'' +
                ", ent_id='" + ent_id + '\'' +
                ", entname='" + entname + '\'' +
                ", entshortname='" + entshortname + '\'' +
                ", area='" + area + '\'' +
                ", zhuyinghangye='" + zhuyinghangye + '\'' +
                ", zichanzongji='" + zichanzongji + '\'' +
                ", yingyeshouru='" + yingyeshouru + '\'' +
                ", map_lat='" + map_lat + '\'' +
                ", map_lng='" + map_lng + '\'' +
                ", lawPersion='" + lawPersion + '\'' +
                ", entaddress='" + entaddress + '\'' +
                ", zichanzongjiunit='" + zichanzongjiunit + '\'' +
                ", yingyeshouruunit='" + yingyeshouruunit + '\'' +
                '}';
    }
}
