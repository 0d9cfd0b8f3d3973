package com.cn.melvono.jusfoun.ui.event;

/**
 * 初始化地图完毕
 */
public class InitBaiduEvent implements IEvent {
}
