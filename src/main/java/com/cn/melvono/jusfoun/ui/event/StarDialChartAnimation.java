package com.cn.melvono.jusfoun.ui.event;

/**
 * 开始显示表盘动画
 */
public class StarDialChartAnimation implements IEvent {

}
