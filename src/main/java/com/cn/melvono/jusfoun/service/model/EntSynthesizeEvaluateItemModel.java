/*
 * One item of the enterprise evaluation, holding type id, risk value, type, short name, result,
 * menu name, appraisal and a photo URL, all as strings. These items make up the
 * riskEvaluateChildrens list of EntSynthesizeEvaluateDataModel. Fields are declared after the
 * accessors; each getter returns its field unchanged and each setter overwrites it.
 */
package com.cn.melvono.jusfoun.service.model;

import netlib.model.BaseModel;

public class EntSynthesizeEvaluateItemModel extends BaseModel {

    public String getTpyeID() {
        return TpyeID;
    }

    public void setTpyeID(String tpyeID) {
        TpyeID = tpyeID;
    }

    public String getRiskValue() {
        return RiskValue;
    }

    public void setRiskValue(String riskValue) {
        RiskValue = riskValue;
    }

    public String getRiskType() {
        return RiskType;
    }

    public void setRiskType(String riskType) {
        RiskType = riskType;
    }

    public String getRiskShortName() {
        return RiskShortName;
    }

    public void setRiskShortName(String riskShortName) {
        RiskShortName = riskShortName;
    }

    public String getRiskResult() {
        return RiskResult;
    }

    public void setRiskResult(String riskResult) {
        RiskResult = riskResult;
    }

    public String getRiskMenuName() {
        return RiskMenuName;
    }

    public void setRiskMenuName(String riskMenuName) {
        RiskMenuName = riskMenuName;
    }

    public String getRiskAppraise() {
        return RiskAppraise;
    }

    public void setRiskAppraise(String riskAppraise) {
        RiskAppraise = riskAppraise;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * The accessors getTpyeID and setTpyeID follow this exact spelling, so renaming the field
     * means renaming them too.
     */
    private String TpyeID;

    private String RiskValue;

    private String RiskType;

    private String RiskShortName;

    private String RiskResult;

    /**
     * The only field here starting with a lower-case letter; its accessors are getPhotoUrl and
     * setPhotoUrl.
     */
    private String photoUrl;

    private String RiskMenuName;

    private String RiskAppraise;

}
