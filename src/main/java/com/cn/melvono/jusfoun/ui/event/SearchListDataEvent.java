/*
 * Event delivering search result rows; the constructor copies them into a fresh list, so later
 * changes to the caller's list do not show here.
 */
package com.cn.melvono.jusfoun.ui.event;

import com.cn.melvono.jusfoun.service.model.SearchListDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询结束列表返回数据事件
 */
public class SearchListDataEvent implements IEvent {

    private List<SearchListDataModel> list = new ArrayList<SearchListDataModel>();

    public SearchListDataEvent(List<SearchListDataModel> datas) {
        // Passing null throws NullPointerException from addAll.
        list.addAll(datas);
    }

    public List<SearchListDataModel> getList() {
        return list;
    }

    /**
     * Replaces the copy with the caller's own list, which from then on is shared.
     */
    public void setList(List<SearchListDataModel> list) {
        this.list = list;
    }
}
