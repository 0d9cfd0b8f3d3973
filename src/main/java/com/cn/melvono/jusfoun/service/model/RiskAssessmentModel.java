package com.cn.melvono.jusfoun.service.model;

import java.util.ArrayList;

import netlib.model.BaseModel;

/**
 * 风险评估的model
 */
public class RiskAssessmentModel extends BaseModel {
    /**
     * assessment_value:
     * grade:
     * evaluate:
     * title:
     * detail:
     */
    private String assessment_value;
    /**
     * These fields have no accessors here and are set only by reflection, under their JSON names.
     */
    private String grade;
    private String evaluate;
    private String title;
    /**
     * detail is read into an ArrayList of RaderChartModel entries.
     */
    private ArrayList<RaderChartModel> detail;
}
