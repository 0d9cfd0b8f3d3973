package com.cn.melvono.jusfoun.ui.event;

/**
 * 需要重新请求版本更新事件
 */
public class RequestUpdateAgainEvent implements IEvent {


}
