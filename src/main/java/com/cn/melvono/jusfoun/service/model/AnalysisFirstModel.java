/*
 * Holds one group of the statistics menu: a parent menu name and its list of AnalysisSecondModel
 * chart entries, both read-only here and null until filled from outside.
 */
package com.cn.melvono.jusfoun.service.model;

import java.util.List;

import netlib.model.BaseModel;

/**
 * 统计分析菜单的一组
 */
public class AnalysisFirstModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String ParentMenuName;
    private List<AnalysisSecondModel> SubclassMenu;

    public String getParentMenuName() {
        return ParentMenuName;
    }

    public List<AnalysisSecondModel> getSubclassMenu() {
        return SubclassMenu;
    }
}
