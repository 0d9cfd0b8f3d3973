/*
 * Wraps a list of AreaModel region records read from a reply; the sample above shows the shape of
 * one element.
 */
package com.cn.melvono.jusfoun.service.model;

import java.util.List;

import netlib.model.BaseModel;

public class DataAreaModel extends BaseModel {

	/**
	 * {
	 * "Id":95,"LocationCode":"150000","NameCn":"内蒙古自治区","NameShortCn":"内蒙古","ParentId"
	 * :1,"LocationLevel":2,"ifExists":1}
	 */

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; an empty reply gives whatever list the caller stores.
	 */
	private List<AreaModel> datalist;

	public List<AreaModel> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<AreaModel> datalist) {
		this.datalist = datalist;
	}

	@Override
	public String toString() {
		return "DataAreaModel [datalist=" + datalist + "]";
	}
	

}
