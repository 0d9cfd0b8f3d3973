package com.cn.melvono.jusfoun.ui.event;

/**
 * 初始化雷达页面完毕
 *
 */
public class InitRadarEvent implements IEvent {
}
