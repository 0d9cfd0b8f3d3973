// Stand-in for the outside Baidu map SDK: own code, written from the app's calls; not the vendor's code.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	/**
	 * Empty here; Baidu's version sets up the map engine, which must run before any MapView is
	 * made.
	 */
	public static void initialize(Context context) {
	}
}
