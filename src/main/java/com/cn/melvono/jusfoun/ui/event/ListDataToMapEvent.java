/*
 * Event carrying list query results to the map page; the constructor copies the given items into a
 * list this event owns.
 */
package com.cn.melvono.jusfoun.ui.event;

import com.cn.melvono.jusfoun.service.model.XListDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表查询返回数据传到地图页面
 */
public class ListDataToMapEvent implements IEvent {

    private List<XListDataModel> list = new ArrayList<XListDataModel>();

    /**
     * A null datas argument throws NullPointerException from addAll.
     */
    public ListDataToMapEvent(List<XListDataModel> datas) {
        list.addAll(datas);
    }

    public List<XListDataModel> getList() {
        return list;
    }

    /**
     * Unlike the constructor, this keeps the given list itself instead of copying it.
     */
    public void setList(List<XListDataModel> list) {
        this.list = list;
    }
}
