// Stand-in for the outside Baidu location SDK: own code, written from the app's calls; not the vendor's code.
package com.baidu.location;

public class LocationClientOption {

	private String coorType;

	/** The coordinate system of the reported position, e.g. "bd09ll" as the map uses. */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}
}
