/*
 * Builds the three pages of a pager, each a different fragment made by its own getInstance factory
 * from the same filter key and value arrays given to the constructor. FragmentStatePagerAdapter
 * calls getItem whenever it needs a page, so every page is built from those constructor arrays.
 */
package com.cn.melvono.jusfoun.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.cn.melvono.jusfoun.ui.fragmen.BaseJusfounFragment;
import com.cn.melvono.jusfoun.ui.fragmen.BigDataListFragment;
import com.cn.melvono.jusfoun.ui.fragmen.ListMapFragment;
import com.cn.melvono.jusfoun.ui.fragmen.StatiticAnaLysisFragment;

public class BigDataPagerAdapter extends FragmentStatePagerAdapter {
	private static int TYPE_BIGDATALIST = 0;
	private static int TYPE_STATISTIC_ANALYSIS = 1;
	private static int TYPE_LISTMAP = 2;
	
	private String[] filterKey;
	private String[] filterValue;

	public BigDataPagerAdapter(FragmentManager fm , String[] filterKey, String[] filterValue) {
		super(fm);
		this.filterKey = filterKey;
		this.filterValue = filterValue;
	}

	@Override
	public Fragment getItem(int position) {
		BaseJusfounFragment fragment = null;
		// getCount returns 3, so positions run 0 to 2 and each matches exactly one type constant.
		// The log reads filterKey.length, so filterKey must not be null.
		if(position == TYPE_BIGDATALIST){
			Log.d("TAG", "getItem  filterKey.length===" + filterKey.length);
			fragment = BigDataListFragment.getInstance(filterKey, filterValue);
		}else if(position == TYPE_STATISTIC_ANALYSIS){
			fragment = StatiticAnaLysisFragment.getInstance(filterKey, filterValue);
		}else if(position == TYPE_LISTMAP){
			fragment = ListMapFragment.getInstance(filterKey, filterValue);
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 3;
	}

}
