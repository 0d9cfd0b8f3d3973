/*
 * Serves a three-page pager by mapping positions 0, 1 and 2 to the fragments returned by
 * UpdateTimeFragment, CollectTimeFragment and LetterIndexFragment getInstance.
 */
package com.cn.melvono.jusfoun.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cn.melvono.jusfoun.ui.fragmen.BaseJusfounFragment;
import com.cn.melvono.jusfoun.ui.fragmen.CollectTimeFragment;
import com.cn.melvono.jusfoun.ui.fragmen.LetterIndexFragment;
import com.cn.melvono.jusfoun.ui.fragmen.UpdateTimeFragment;

public class LayoutFavoriteAdapter extends FragmentStatePagerAdapter {
    /**
     * These position codes are compared with the pager position in getItem, so each must stay
     * within 0 to getCount()-1 for its page to be reachable.
     */
    private static int TYPE_UPDATE_TIME = 0;
    private static int TYPE_COLLECT_TIME = 1;
    private static int TYPE_LETTER_INDEX = 2;

    public LayoutFavoriteAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // This stays null when the position matches none of the three codes, so only positions 0
        // to 2 produce a fragment.
        BaseJusfounFragment fragment = null;
        if (position == TYPE_UPDATE_TIME) {
            fragment = UpdateTimeFragment.getInstance();
        } else if (position == TYPE_COLLECT_TIME) {
            fragment = CollectTimeFragment.getInstance();
        } else if (position == TYPE_LETTER_INDEX) {
            fragment = LetterIndexFragment.getInstance();
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // This count must match the number of branches in getItem, because any higher position
        // would fall through to the null result.
        return 3;
    }
}
