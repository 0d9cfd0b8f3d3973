/*
 * Contract for holders that render a ThreeLabesModel at a given list position.
 */
package com.cn.melvono.jusfoun.ui.adapter.item;

import com.cn.melvono.jusfoun.service.model.ThreeLabesModel;

public interface BaseViewHolder {
	public void update(ThreeLabesModel model, int pos);
}
