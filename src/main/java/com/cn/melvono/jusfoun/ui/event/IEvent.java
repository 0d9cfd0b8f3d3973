package com.cn.melvono.jusfoun.ui.event;

/**
 * EventBus 事件的使用接口
 *
 */
public interface IEvent {
}
