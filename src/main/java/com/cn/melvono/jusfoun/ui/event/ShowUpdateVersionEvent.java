package com.cn.melvono.jusfoun.ui.event;

/**
 * 显示版本更新提示事件
 */
public class ShowUpdateVersionEvent implements IEvent {
}
