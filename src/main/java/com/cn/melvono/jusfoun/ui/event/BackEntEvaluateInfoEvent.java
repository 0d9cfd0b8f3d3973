/*
 * Mutable event holding a risk menu name; it stays null until setRiskMenuName is called.
 */
package com.cn.melvono.jusfoun.ui.event;

/**
 * 企业风险评估中的数据返回条件
 */
public class BackEntEvaluateInfoEvent implements IEvent {

    private String riskMenuName;

    public String getRiskMenuName() {
        return riskMenuName;
    }

    public void setRiskMenuName(String riskMenuName) {
        this.riskMenuName = riskMenuName;
    }
}
