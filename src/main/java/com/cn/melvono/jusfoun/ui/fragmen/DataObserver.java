/*
 * Callback contract through which an observer receives an IEvent via getData.
 */
package com.cn.melvono.jusfoun.ui.fragmen;

import com.cn.melvono.jusfoun.ui.event.IEvent;

public interface DataObserver {
    public void getData(IEvent event);
}
