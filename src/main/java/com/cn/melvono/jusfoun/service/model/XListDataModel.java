/*
 * Holds one company row for list and map screens: id, name, area, main industry, total assets and
 * revenue each paired with a unit string, a distance with its unit, and a latitude and longitude,
 * all kept as strings.
 */
package com.cn.melvono.jusfoun.service.model;

import netlib.model.BaseModel;

/**
 * 企业列表的一行; ent_id 为空的行是列表末尾的"精确查询"入口
 */
public class XListDataModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String ent_id;
    private String entname;
    private String area;
    private String zhuyinghangye;
    private String zichanzongji;
    private String zichanzongjiunit;
    private String yingyeshouru;
    private String yingyeshouruunit;
    private String distince;
    private String distinceunit;
    /**
     * Latitude and longitude are strings, so map code has to parse them and deal with null or
     * non-numeric values itself.
     */
    private String map_lat;
    private String map_lng;

    /**
     * Leaves every field null, ent_id included.
     */
    public XListDataModel() {
    }

    /**
     * Sets only ent_id and leaves the rest null; passing an empty id builds the precise-search
     * entry row described in the class comment.
     */
    public XListDataModel(String ent_id) {
        this.ent_id = ent_id;
    }

    public String getEnt_id() {
        return ent_id;
    }

    public String getEntname() {
        return entname;
    }

    public String getArea() {
        return area;
    }

    public String getZhuyinghangye() {
        return zhuyinghangye;
    }

    public String getZichanzongji() {
        return zichanzongji;
    }

    public String getZichanzongjiunit() {
        return zichanzongjiunit;
    }

    public String getYingyeshouru() {
        return yingyeshouru;
    }

    public String getYingyeshouruunit() {
        return yingyeshouruunit;
    }

    public String getDistince() {
        return distince;
    }

    public String getDistinceunit() {
        return distinceunit;
    }

    public String getMap_lat() {
        return map_lat;
    }

    public String getMap_lng() {
        return map_lng;
    }
}
