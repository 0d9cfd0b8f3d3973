/*
 * Contract for list row views: initView inflates and caches the row once, then update binds a
 * model to it.
 */
package com.cn.melvono.jusfoun.ui.adapter.item;

import netlib.model.BaseModel;

public interface ListItem {
	
	public void initView();
	
	public void update(BaseModel bean, int pos, int check, int selected);
}
