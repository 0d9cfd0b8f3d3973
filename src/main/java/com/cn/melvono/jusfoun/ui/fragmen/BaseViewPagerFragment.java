/*
 * Defers refreshData until the page both has its view and is the visible page. loadIfNeeded checks
 * both conditions and clears isInit, so the load runs only once. Either event can come first, so
 * each entry point calls it.
 */
package com.cn.melvono.jusfoun.ui.fragmen;

import android.os.Bundle;

/**
 * ViewPager 中的页面: 第一次显示时才调用 refreshData 加载数据;
 * isInit 为 true 表示还未加载, 再次置为 true 则下次显示时重新加载.
 * 显示的页面由适配器的 setMenuVisibility(true) 告知(不在 ViewPager 中时默认为显示)
 */
public abstract class BaseViewPagerFragment extends BaseJusfounFragment {

    protected boolean isInit = true;

    private boolean isViewCreated;

    private boolean isShown = true;

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        isShown = menuVisible;
        if (menuVisible) {
            loadIfNeeded();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        if (isShown) {
            loadIfNeeded();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared so that a visibility change while the view is gone does not load into missing
        // views; after the view is recreated, onActivityCreated loads again only if isInit was set
        // back to true.
        isViewCreated = false;
        super.onDestroyView();
    }

    private void loadIfNeeded() {
        if (isViewCreated && isInit) {
            isInit = false;
            refreshData();
        }
    }

    public boolean getIsInit() {
        return isInit;
    }

    /**
     * 页面显示时加载数据
     */
    protected abstract void refreshData();
}
