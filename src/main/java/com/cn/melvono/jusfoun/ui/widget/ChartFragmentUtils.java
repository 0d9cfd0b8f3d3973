/*
 * Maps a chart index to a chart fragment built from the given arguments: 0 yields
 * DialChartFragment, 1 yields RadarChartFragment, and any other index falls through the switch and
 * returns null, so callers must check the result.
 */
package com.cn.melvono.jusfoun.ui.widget;

import android.os.Bundle;

import com.cn.melvono.jusfoun.ui.fragmen.BaseViewPagerFragment;
import com.cn.melvono.jusfoun.ui.fragmen.DialChartFragment;
import com.cn.melvono.jusfoun.ui.fragmen.RadarChartFragment;

public class ChartFragmentUtils {
	private static final int DIALCHART = 0;
	private static final int RADERCHART = 1;

	public static BaseViewPagerFragment getInstance(int index, Bundle args) {
		BaseViewPagerFragment fragment = null;
		switch (index) {
		case DIALCHART:
			fragment = DialChartFragment.getInstance(args);
			break;
		case RADERCHART:
			fragment = RadarChartFragment.getInstance(args);
			break;
		}

		return fragment;
	}

}
