/*
 * Feeds a two-page ViewPager with chart fragments from ChartFragmentUtils.getInstance, passing
 * every page the same Bundle given at construction, so both pages draw from one set of data.
 */
package com.cn.melvono.jusfoun.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cn.melvono.jusfoun.ui.widget.ChartFragmentUtils;

/**
 * 企业详情的两页图表: 0 仪表盘, 1 雷达图, 都用同一份数据.
 * A FragmentStatePagerAdapter, so instantiateItem(null, i) returns the page already made.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {
	private Bundle bundle;

	public ViewPagerAdapter(FragmentManager fm, Bundle bundle) {
		super(fm);
		// Kept by reference and handed to each page as it is created.
		this.bundle = bundle;
	}

	@Override
	public Fragment getItem(int position) {
		return ChartFragmentUtils.getInstance(position, bundle);
	}

	@Override
	public int getCount() {
		return 2;
	}
}
