/*
 * Wraps a list of IndustryModel entries in a private field named Table.
 */
package com.cn.melvono.jusfoun.service.model;

import java.util.List;

import netlib.model.BaseModel;

public class ArrayIndustryModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private List<IndustryModel> Table;

}
