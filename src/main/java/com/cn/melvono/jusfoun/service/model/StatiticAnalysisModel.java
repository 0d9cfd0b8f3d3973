/*
 * Holds one statistics entry, a titile and a chartNum, and implements Serializable directly
 * instead of extending BaseModel.
 */
package com.cn.melvono.jusfoun.service.model;

import java.io.Serializable;

public class StatiticAnalysisModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * titile : 国民经济行业 <br>
     * chartNum : 11
     */
    private String titile;
    /**
     * chartNum is kept as a String even though the sample value is a number, so callers convert it
     * themselves.
     */
    private String chartNum;

    public String getTitile() {
        return titile;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    public String getChartNum() {
        return chartNum;
    }

    public void setChartNum(String chartNum) {
        this.chartNum = chartNum;
    }

    @Override
    public String toString() {
        return "StatiticAnalysisModel [titile=" + titile + ", chartNum=" + chartNum + "]";
    }

}
