/*
 * Creates a new home-screen fragment for a tab index: 0 gives BigDataFragment, 1 NearMapFragment
 * and 2 MyselfFragment, while any other index returns null.
 */
package com.cn.melvono.jusfoun.ui.widget;

import com.cn.melvono.jusfoun.ui.fragmen.BaseJusfounFragment;
import com.cn.melvono.jusfoun.ui.fragmen.BigDataFragment;
import com.cn.melvono.jusfoun.ui.fragmen.MyselfFragment;
import com.cn.melvono.jusfoun.ui.fragmen.NearMapFragment;

public class HomeFragmentUtils {
	private static int TYPE_BIGDATA = 0;
	private static int TYPE_NEAR_MAP = 1;
	private static int TYPE_MYSELF = 2;

	/**
	 * Each call constructs a new instance, so two calls with the same index never return the same
	 * fragment object.
	 */
	public static BaseJusfounFragment getInstance(int index) {
		BaseJusfounFragment fragment = null;
		if (index == TYPE_BIGDATA) {
			fragment = new BigDataFragment();
		} else if (index == TYPE_NEAR_MAP) {
			fragment = new NearMapFragment();
		} else if (index == TYPE_MYSELF) {
			fragment = new MyselfFragment();
		}
		return fragment;
	}

}
