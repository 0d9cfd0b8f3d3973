/*
 * Holds one page of search results: a total count, a totalNum string, a dataversion and the list
 * of SearchListDataModel entries, all in the JSON shape shown in the comments.
 */
package com.cn.melvono.jusfoun.service.model;

import java.util.List;

import netlib.model.BaseModel;

public class SearchModel extends BaseModel{
	/**
	 * json样例：
     "total":8,"totalNum":"4-6","dataversion":"22","data":
     */

    private static final long serialVersionUID = 1L;

    /**
     * total : 4
     * totalNum : 456
     * dataversion : 22
     * data : [{"entoriginalname":"证券时报网","extcontent":"","ent_id":"ae08e45be54e11e4898d00163e005032","entname":"证券时报网","entshortname":"证券时报网","area":"五星区","zhuyinghangye":"新闻和出版业
     ","zichanzongji":"","yingyeshouru":"","map_lat":"","map_lng":"","lawPersion":"","entaddress":""},{"entoriginalname":"证券时报网","extcontent":"","ent_id":"ae08e45be54e11e4898d00163e005032","entname
     ":"证券时报网","entshortname":"证券时报网","area":"五星区","zhuyinghangye":"新闻和出版业","zichanzongji":"","yingyeshouru":"","map_lat":"","map_lng":"","lawPersion":"","entaddress":""}]
     */
    private int total;
    /**
     * totalNum is a String because one sample gives it as "4-6", which an int field could not
     * hold.
     */
    private String totalNum;
    private String dataversion;
    /**
     * data stays null when the reply has no data key, so check it before looping. An empty JSON
     * array gives an empty list instead.
     */
    private List<SearchListDataModel> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<SearchListDataModel> getData() {
        return data;
    }

    public void setData(List<SearchListDataModel> data) {
        this.data = data;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getDataversion() {
        return dataversion;
    }

    public void setDataversion(String dataversion) {
        this.dataversion = dataversion;
    }

    @Override
    public String toString() {
        return "SearchModel{" +
                "total=" + total +
                ", totalNum='" + totalNum + '\'' +
                ", dataversion='" + dataversion + '\'' +
                ", data=" + data +
                '}';
    }
}
