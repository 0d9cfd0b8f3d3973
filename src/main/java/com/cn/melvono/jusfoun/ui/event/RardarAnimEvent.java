package com.cn.melvono.jusfoun.ui.event;

/**
 * 开始启动雷达动画
 *
 */
public class RardarAnimEvent implements IEvent {
}
