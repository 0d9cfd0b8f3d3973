// Stand-in for the outside Umeng analytics SDK: own code, written from the app's calls; not the vendor's code.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	/**
	 * Empty, as is updateOnlineConfig; Umeng's agent turns its crash reporting on or off with
	 * this.
	 */
	public static void setCatchUncaughtExceptions(boolean enabled) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
