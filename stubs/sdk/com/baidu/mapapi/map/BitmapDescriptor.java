// Stand-in for the outside Baidu map SDK: own code, written from the app's calls; not the vendor's code.
package com.baidu.mapapi.map;

/**
 * An image for the map; the stand-in draws nothing, so it holds nothing.
 */
public class BitmapDescriptor {

	/** Nothing to free here. */
	public void recycle() {
	}
}
