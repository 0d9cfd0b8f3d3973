package com.cn.melvono.jusfoun.ui.event;

/**
 * 数据版本发生改变事件
 */
public class DataVersionChangedEvent implements IEvent {

}
