/*
 * Holds one UpdateTableModel under the versionnumber key, as a single object rather than the list
 * that UpdateVersionNumber keeps; toString shows only that object.
 */
package com.cn.melvono.jusfoun.service.model;

import netlib.model.BaseModel;

public class UpdateModel extends BaseModel{
	private static final long serialVersionUID = 1L;
	private UpdateTableModel versionnumber;

	public UpdateTableModel getVersionnumber() {
		return versionnumber;
	}

	public void setVersionnumber(UpdateTableModel versionnumber) {
		this.versionnumber = versionnumber;
	}

	@Override
	public String toString() {
		return "UpdateModel [versionnumber=" + versionnumber + "]";
	}
}
