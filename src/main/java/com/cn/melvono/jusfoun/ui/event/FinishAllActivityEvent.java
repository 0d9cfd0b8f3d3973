package com.cn.melvono.jusfoun.ui.event;

/**
 * 结束登出事件
 *
 */
public class FinishAllActivityEvent implements IEvent {
}
