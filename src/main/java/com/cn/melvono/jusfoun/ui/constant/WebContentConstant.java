/*
 * Shared string keys for the selected condition model, the enterprise id and name, and a map
 * position.
 */
package com.cn.melvono.jusfoun.ui.constant;

/**
 * 网页内容常量
 */
public interface WebContentConstant {


    /**
     * 选择的条件model
     */
    public static final String SELECT_MODEL = "SelectModel";

    /**
     * Ent_id
     */
    public static final String ENT_ID = "ent_id";

    /**
     * Ent_name
     */
    public static final String ENT_NAME = "entname";

    /**
     * 经纬度
     */
    public static final String MAP_LAT = "map_lat";
    /**
     * Used together with MAP_LAT, so that the two keys hold the latitude and the longitude of one
     * point.
     */
    public static final String MAP_LNG = "map_lng";


}
