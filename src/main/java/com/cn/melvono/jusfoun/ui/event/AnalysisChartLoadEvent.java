package com.cn.melvono.jusfoun.ui.event;

/**
 * 企业分析中图表加载完毕
 */
public class AnalysisChartLoadEvent implements IEvent {
}
