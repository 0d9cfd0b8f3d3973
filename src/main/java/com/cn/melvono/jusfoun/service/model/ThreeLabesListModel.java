/*
 * Wraps the list of ThreeLabesModel read under the threeList key; the list stays null when the
 * reply lacks that key.
 */
package com.cn.melvono.jusfoun.service.model;

import java.util.List;

import netlib.model.BaseModel;

public class ThreeLabesListModel extends BaseModel{

	private List<ThreeLabesModel> threeList;

	public List<ThreeLabesModel> getThreeList() {
		return threeList;
	}

	public void setThreeList(List<ThreeLabesModel> threeList) {
		this.threeList = threeList;
	}
}
