/*
 * Holds the saved search keywords as one list that callers replace whole through setSearchKeys;
 * getSearchKeys returns that same list object, not a copy.
 */
package com.cn.melvono.jusfoun.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * 历史搜索关键字, 本地保存
 */
public class HistorySearchModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> searchKeys;

    public List<String> getSearchKeys() {
        return searchKeys;
    }

    public void setSearchKeys(List<String> searchKeys) {
        this.searchKeys = searchKeys;
    }
}
