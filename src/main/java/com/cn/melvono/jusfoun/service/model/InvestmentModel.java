/*
 * Carries the detail for one graph node: shareholder rows and investment rows as string maps, plus
 * an introduction string with no getter. CompanyAtlasActivity turns both lists into panel text
 * through its rows method.
 */
package com.cn.melvono.jusfoun.service.model;

import java.util.List;
import java.util.Map;

import netlib.model.BaseModel;

/**
 * 图谱节点详情: 股东列表 {name, top_in_3_type, type, top_in_3}, 对外投资列表
 * {extcontent, entname, zhuyinghangye, area, zichanzongji}
 */
public class InvestmentModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private List<Map<String, String>> shareholder_list;
    private String foreign_sharelhodler_introduce;
    private List<Map<String, String>> invest_list;

    public List<Map<String, String>> getShareholder_list() {
        return shareholder_list;
    }

    public List<Map<String, String>> getInvest_list() {
        return invest_list;
    }
}
