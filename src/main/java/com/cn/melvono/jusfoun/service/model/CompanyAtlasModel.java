/*
 * Holds the company graph data: shareholder and investment nodes as string maps, plus the full and
 * short company names. CompanyAtlasActivity passes both node lists and the short name to the graph
 * view.
 */
package com.cn.melvono.jusfoun.service.model;

import java.util.List;
import java.util.Map;

import netlib.model.BaseModel;

/**
 * 企业图谱: 股东和对外投资的节点, 每个节点为 {id, name, type}
 */
public class CompanyAtlasModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Each map uses the keys id, name and type, which CompanyAtlasActivity reads when a node is
     * tapped.
     */
    private List<Map<String, String>> shareholders;
    private List<Map<String, String>> investments;
    private String cEntName;
    private String cEntShortName;

    public List<Map<String, String>> getShareholders() {
        return shareholders;
    }

    public List<Map<String, String>> getInvestments() {
        return investments;
    }

    public String getcEntName() {
        return cEntName;
    }

    public String getcEntShortName() {
        return cEntShortName;
    }
}
