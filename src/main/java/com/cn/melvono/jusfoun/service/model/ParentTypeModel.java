/*
 * Extends BaseTypeModel with a list of child BaseTypeModel entries. A ParentTypeModel is itself a
 * BaseTypeModel, so children can nest further, and toString prints only the list.
 */
package com.cn.melvono.jusfoun.service.model;

import java.util.List;

public class ParentTypeModel extends BaseTypeModel {
	private static final long serialVersionUID = -8835790162460469489L;
	
	private List<BaseTypeModel> subList;

	public List<BaseTypeModel> getSubList() {
		return subList;
	}

	public void setSubList(List<BaseTypeModel> subList) {
		this.subList = subList;
	}

	@Override
	public String toString() {
		return "ParentTypeModel [subList=" + subList + "]";
	}
	
}
