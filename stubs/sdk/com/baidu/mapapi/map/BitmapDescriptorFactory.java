// Stand-in for the outside Baidu map SDK: own code, written from the app's calls; not the vendor's code.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor();
	}

	/**
	 * The view is never drawn; Baidu's factory renders it into the bitmap.
	 */
	public static BitmapDescriptor fromView(View view) {
		return new BitmapDescriptor();
	}
}
