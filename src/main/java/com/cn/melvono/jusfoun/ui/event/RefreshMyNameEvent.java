package com.cn.melvono.jusfoun.ui.event;

/**
 * 是否需要刷新昵称
 */
public class RefreshMyNameEvent implements IEvent {
}
