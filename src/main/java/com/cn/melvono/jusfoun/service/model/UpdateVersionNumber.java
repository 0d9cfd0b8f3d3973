/*
 * Holds a list of UpdateTableModel in a field named Table with a capital T, which a name-based
 * JSON reader must match exactly.
 */
package com.cn.melvono.jusfoun.service.model;

import java.util.List;

public class UpdateVersionNumber {
	
	private List<UpdateTableModel> Table;

	public List<UpdateTableModel> getTable() {
		return Table;
	}

	public void setTable(List<UpdateTableModel> table) {
		Table = table;
	}

}
