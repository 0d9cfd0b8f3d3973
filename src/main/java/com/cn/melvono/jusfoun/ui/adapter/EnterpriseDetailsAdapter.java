/*
 * Feeds a pager 11 pages, each a new MyselfFragment built without arguments. The position is
 * ignored, so every page starts alike.
 */
package com.cn.melvono.jusfoun.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cn.melvono.jusfoun.ui.fragmen.MyselfFragment;

public class EnterpriseDetailsAdapter extends FragmentStatePagerAdapter {

	
	public EnterpriseDetailsAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int arg0) {
		return new MyselfFragment();
	}

	@Override
	public int getCount() {
		return 11;
	}
	
}
