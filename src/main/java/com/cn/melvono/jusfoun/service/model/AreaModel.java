/*
 * One region record: numeric id, location code, full and short names, parent id, level and an
 * ifExists flag. Records link to their parent through ParentId, so a flat list of them can be
 * arranged into a tree by level. The sample in DataAreaModel shows one such record with level 2
 * and parent 1.
 */
package com.cn.melvono.jusfoun.service.model;

import netlib.model.BaseModel;

public class AreaModel extends BaseModel {

	/**
	 * Fixes the serialized form's version, so stored or passed instances stay readable while this
	 * number stays the same.
	 */
	private static final long serialVersionUID = 1L;

	private int Id;
	private String LocationCode;
	private String NameCn;
	private String NameShortCn;
	private int ParentId;
	private int LocationLevel;
	/**
	 * Held as an int; the sample record carries 1.
	 */
	private int ifExists;
	
	
	public AreaModel() {
		super();
	}

	/**
	 * Fills every field at once; the no-argument constructor leaves the ints at 0 and the strings
	 * null.
	 */
	public AreaModel(int id, String locationcode, String namecn,
			String nameshortcn, int parentid, int locationlevel, int ifExists) {
		super();
		Id = id;
		LocationCode = locationcode;
		NameCn = namecn;
		NameShortCn = nameshortcn;
		ParentId = parentid;
		LocationLevel = locationlevel;
		this.ifExists = ifExists;
	}
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getLocationCode() {
		return LocationCode;
	}
	public void setLocationCode(String locationcode) {
		LocationCode = locationcode;
	}
	public String getNameCn() {
		return NameCn;
	}
	public void setNameCn(String namecn) {
		NameCn = namecn;
	}
	public String getNameShortCn() {
		return NameShortCn;
	}
	public void setNameShortCn(String nameshortcn) {
		NameShortCn = nameshortcn;
	}
	
	public int getParentId() {
		return ParentId;
	}
	public void setParentId(int parentid) {
		ParentId = parentid;
	}
	public int getLocationLevel() {
		return LocationLevel;
	}
	public void setLocationLevel(int locationlevel) {
		LocationLevel = locationlevel;
	}
	public int getIfExists() {
		return ifExists;
	}
	public void setIfExists(int ifExists) {
		this.ifExists = ifExists;
	}
	
	@Override
	public String toString() {
		// Every field is included; null strings print as null.
		return "AreaModel [Id=" + Id + ", LocationCode=" + LocationCode
				+ ", NameCn=" + NameCn + ", NameShortCn=" + NameShortCn
				+ ", ParentId=" + ParentId + ", LocationLevel="
				+ LocationLevel + ", ifExists=" + ifExists + "]";
	}
	
	
}
