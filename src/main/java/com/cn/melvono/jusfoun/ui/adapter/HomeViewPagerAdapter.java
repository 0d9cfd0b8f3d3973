/*
 * Supplies the home ViewPager with its three tab fragments, building each on demand from
 * HomeFragmentUtils.getInstance with the page index, while getCount fixes the page count at three.
 */
package com.cn.melvono.jusfoun.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cn.melvono.jusfoun.ui.widget.HomeFragmentUtils;

/**
 * 首页三个标签页: 0 企业查询, 1 附近地图, 2 我
 */
public class HomeViewPagerAdapter extends FragmentStatePagerAdapter {

	public HomeViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return HomeFragmentUtils.getInstance(position);
	}

	@Override
	public int getCount() {
		return 3;
	}
}
