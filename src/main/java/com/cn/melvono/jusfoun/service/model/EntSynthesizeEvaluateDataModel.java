/*
 * Overall evaluation result: a risk value, result text and appraisal held as strings, plus the
 * list of per-item results in riskEvaluateChildrens. EntSynthesizeEvaluateModel wraps one of these
 * as its data. Because the values are strings, any numeric use needs parsing by the caller.
 */
package com.cn.melvono.jusfoun.service.model;

import java.util.List;

import netlib.model.BaseModel;

public class EntSynthesizeEvaluateDataModel extends BaseModel {

    public String getRiskValue() {
        return RiskValue;
    }

    public void setRiskValue(String riskValue) {
        RiskValue = riskValue;
    }

    public String getEvaluateResult() {
        return EvaluateResult;
    }

    public void setEvaluateResult(String evaluateResult) {
        EvaluateResult = evaluateResult;
    }

    public String getRiskAppraise() {
        return RiskAppraise;
    }

    public void setRiskAppraise(String riskAppraise) {
        RiskAppraise = riskAppraise;
    }

    public List<EntSynthesizeEvaluateItemModel> getRiskEvaluateChildrens() {
        return riskEvaluateChildrens;
    }

    public void setRiskEvaluateChildrens(List<EntSynthesizeEvaluateItemModel> riskEvaluateChildrens) {
        this.riskEvaluateChildrens = riskEvaluateChildrens;
    }

    /**
     * Stored as text, so a value such as "85" must be parsed before comparing or summing.
     */
    private String RiskValue;
    private String EvaluateResult;
    private String RiskAppraise;
    /**
     * Null until set; each element is an EntSynthesizeEvaluateItemModel for one part of the
     * evaluation.
     */
    private List<EntSynthesizeEvaluateItemModel> riskEvaluateChildrens;
}
