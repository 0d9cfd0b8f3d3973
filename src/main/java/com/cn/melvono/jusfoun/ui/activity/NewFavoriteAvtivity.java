/*
 * Runs a favorites screen with three tab buttons over a paging view backed by
 * LayoutFavoriteAdapter. initData builds the adapter, initViews binds the views, and
 * initWidgetActions attaches the adapter, opens the current tab and wires the buttons. Each button
 * click sets currentCheckedTab, jumps the pager to that page and restyles the buttons through
 * initTopButton. currentCheckedTab is the shared state: it is saved to the instance-state Bundle
 * and read back in onCreate, so a recreated screen reopens on the same tab.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.ui.adapter.LayoutFavoriteAdapter;
import com.cn.melvono.jusfoun.ui.view.BackAndRightTitleView;
import com.cn.melvono.jusfoun.ui.widget.HomeViewPager;

public class NewFavoriteAvtivity extends BaseActivity {
    private BackAndRightTitleView titleView;

    private RelativeLayout updateTimeBtn, collectTimeBtn, letterIndexBtn;
    private HomeViewPager viewpager;
    private LayoutFavoriteAdapter adapter;
    private TextView update_time_text, collect_time_text, company_index_text;
    private ImageView update_time_image, collect_time_image, company_index_image;

    /**
     * Index of the selected tab and pager page, 0 to 2; it starts at 0 unless onCreate restores a
     * saved value.
     */
    private int currentCheckedTab = 0;

    @Override
    protected void initData() {
        super.initData();
        adapter = new LayoutFavoriteAdapter(getSupportFragmentManager());
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_new_favorite);

        titleView = (BackAndRightTitleView) findViewById(R.id.titleView);
        titleView.setTitle("我的收藏");

        titleView.setLeftImage(R.drawable.icon_back);

        updateTimeBtn = (RelativeLayout) findViewById(R.id.list_button);
        collectTimeBtn = (RelativeLayout) findViewById(R.id.analysis_button);
        letterIndexBtn = (RelativeLayout) findViewById(R.id.map_button);
        viewpager = (HomeViewPager) findViewById(R.id.biglist_viewPager);

        update_time_text = (TextView) findViewById(R.id.update_time_text);
        collect_time_text = (TextView) findViewById(R.id.collect_time_text);
        company_index_text = (TextView) findViewById(R.id.company_index_text);

        update_time_image = (ImageView) findViewById(R.id.update_time_image);
        collect_time_image = (ImageView) findViewById(R.id.collect_time_image);
        company_index_image = (ImageView) findViewById(R.id.company_index_image);
    }

    @Override
    protected void initWidgetActions() {
        viewpager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so with three tabs none
        // of the pages is torn down while switching.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setNotTouchScoll(true);
        // Passing false jumps straight to the page without a scroll animation. This matches the
        // button handlers below. currentCheckedTab is the tab restored in onCreate, 0 otherwise.
        viewpager.setCurrentItem(currentCheckedTab, false);
        initTopButton(currentCheckedTab);

        updateTimeBtn.setOnClickListener(listener);
        collectTimeBtn.setOnClickListener(listener);
        letterIndexBtn.setOnClickListener(listener);
    }

    /**
     * Maps each tab button to a page: list_button to 0, analysis_button to 1, map_button to 2.
     * Each case updates currentCheckedTab first, so the value saved in onSaveInstanceState always
     * matches the page on screen.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.list_button:
                    currentCheckedTab = 0;

                    viewpager.setCurrentItem(currentCheckedTab, false);
                    initTopButton(0);

                    break;
                case R.id.analysis_button:
                    currentCheckedTab = 1;

                    viewpager.setCurrentItem(currentCheckedTab, false);
                    initTopButton(1);

                    break;
                case R.id.map_button:
                    currentCheckedTab = 2;

                    viewpager.setCurrentItem(currentCheckedTab, false);
                    initTopButton(2);

                    break;
            }
        }
    };

    /**
     * Restyles the three tab buttons for the selected page: the selected one gets white text and
     * the icon_sort_hl image, the other two get type_item_text and selector_topview_image. For
     * example, pager 1 highlights collect_time and resets the other two; a value outside 0 to 2
     * matches no branch and changes nothing.
     */
    private void initTopButton(int pager) {
        if (0 == pager) {
            update_time_text.setTextColor(getResources().getColor(
                    R.color.white));
            collect_time_text.setTextColor(getResources().getColor(
                    R.color.type_item_text));
            company_index_text.setTextColor(getResources().getColor(
                    R.color.type_item_text));

            update_time_image.setImageResource(R.drawable.icon_sort_hl);
            collect_time_image
                    .setImageResource(R.drawable.selector_topview_image);
            company_index_image
                    .setImageResource(R.drawable.selector_topview_image);
        } else if (1 == pager) {
            update_time_text.setTextColor(getResources().getColor(
                    R.color.type_item_text));
            collect_time_text.setTextColor(getResources().getColor(
                    R.color.white));
            company_index_text.setTextColor(getResources().getColor(
                    R.color.type_item_text));

            update_time_image
                    .setImageResource(R.drawable.selector_topview_image);
            collect_time_image.setImageResource(R.drawable.icon_sort_hl);
            company_index_image
                    .setImageResource(R.drawable.selector_topview_image);
        } else if (2 == pager) {
            update_time_text.setTextColor(getResources().getColor(
                    R.color.type_item_text));
            collect_time_text.setTextColor(getResources().getColor(
                    R.color.type_item_text));
            company_index_text.setTextColor(getResources().getColor(
                    R.color.white));

            update_time_image
                    .setImageResource(R.drawable.selector_topview_image);
            collect_time_image
                    .setImageResource(R.drawable.selector_topview_image);
            company_index_image.setImageResource(R.drawable.icon_sort_hl);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the tab to the first one after teardown; a later instance only opens on another
        // tab if a saved Bundle supplies one.
        currentCheckedTab = 0;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The key must match the one read in onCreate; the value is written before super is
        // called.
        outState.putInt("currentCheckedTab", currentCheckedTab);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("TAG", "onCreate()");
        // The saved tab is read before super.onCreate is called; initWidgetActions reads
        // currentCheckedTab to choose the starting page. getInt returns 0 when the key is absent.
        if (savedInstanceState != null) {
            currentCheckedTab = savedInstanceState.getInt("currentCheckedTab");
        }
        super.onCreate(savedInstanceState);
    }
}
