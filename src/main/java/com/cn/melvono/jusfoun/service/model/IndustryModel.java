/*
 * Represents one industry classification node: its code, name, parent code, level, description and
 * an int child flag. ChoiceIndustryAdapter reads only the name and the flag, showing an arrow when
 * the node has children.
 */
package com.cn.melvono.jusfoun.service.model;

import netlib.model.BaseModel;

/**
 * 国民经济行业分类的一个节点(门类/大类/中类/小类), ifExists 为 1 表示有下级
 */
public class IndustryModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String CountryClassificationCode;
    private String CountryClassName;
    private String ParentCode;
    private String ClassLevel;
    private String Description;
    /**
     * ChoiceIndustryAdapter compares this with 1; any other value, including the default 0, hides
     * the arrow.
     */
    private int ifExists;

    public IndustryModel() {
    }

    /**
     * Sets all six fields at once; ParentCode, ClassLevel and Description have no getters in this
     * class.
     */
    public IndustryModel(String countryClassificationCode, String countryClassName, String parentCode,
                         String classLevel, String description, int ifExists) {
        CountryClassificationCode = countryClassificationCode;
        CountryClassName = countryClassName;
        ParentCode = parentCode;
        ClassLevel = classLevel;
        Description = description;
        this.ifExists = ifExists;
    }

    public String getCountryClassificationCode() {
        return CountryClassificationCode;
    }

    public String getCountryClassName() {
        return CountryClassName;
    }

    public int getIfExists() {
        return ifExists;
    }
}
