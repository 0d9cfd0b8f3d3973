/*
 * Serves a two-page pager for one search key. Page 0 is SearchListFragment and page 1 is
 * SearchMapFragment, each obtained through getInstance with the key given to the constructor.
 */
package com.cn.melvono.jusfoun.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cn.melvono.jusfoun.ui.fragmen.BaseJusfounFragment;
import com.cn.melvono.jusfoun.ui.fragmen.SearchListFragment;
import com.cn.melvono.jusfoun.ui.fragmen.SearchMapFragment;

public class SearchPagerAdapter extends FragmentStatePagerAdapter {
    private static int TYPE_SEARCH_LIST = 0;
    private static int TYPE_SEARCH_MAP = 1;
    /**
     * Set once in the constructor with no setter, so a different key needs a new adapter.
     */
    private String searchKey;

    public SearchPagerAdapter(FragmentManager fm, String key) {
        super(fm);
        searchKey = key;
    }

    @Override
    public Fragment getItem(int position) {
        // This stays null for positions other than 0 and 1; getCount keeps the pager to those two
        // pages.
        BaseJusfounFragment fragment = null;
        if (position == TYPE_SEARCH_LIST) {
            fragment = SearchListFragment.getInstance(searchKey);
        } else if (position == TYPE_SEARCH_MAP) {
            fragment = SearchMapFragment.getInstance(searchKey);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

}
