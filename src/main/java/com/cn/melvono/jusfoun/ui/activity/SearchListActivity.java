/*
 * Shows search results for a keyword from the launching Intent in a two-page pager, where a list
 * button and a map button switch the pages. The keyword goes into the pager adapter during data
 * setup, then the views are looked up and the adapter is attached. currentCheckedTab holds the
 * selected page (0 list, 1 map). Each click sets it, recolors both buttons through
 * initBottomButton and moves the pager without animation. The value survives recreation through
 * the instance-state Bundle.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.ui.adapter.SearchPagerAdapter;
import com.cn.melvono.jusfoun.ui.widget.HomeViewPager;

/**
 * 搜索列表主入口
 */
public class SearchListActivity extends BaseActivity {

	//搜索关键词
	public static final String SEARCH_KEY = "searchkey";

	/**VIEW*/
	private HomeViewPager viewpager;

	private RelativeLayout list_button;

	private RelativeLayout map_button;

	private ImageView list_left_image;

	private ImageView map_left_image;

	private TextView list_left_text;

	private TextView map_text;

	/**Adapter*/
	private SearchPagerAdapter adapter;

	/**
	 * Replaced by the SEARCH_KEY extra in initData; getStringExtra gives null when that extra is
	 * absent, so this empty default does not survive then.
	 */
	private String searchkey = "";

	/**
	 * Selected page: 0 for the list, 1 for the map, the same index each click passes to the pager.
	 */
	private int currentCheckedTab = 0;


	@Override
	protected void initData() {
		super.initData();

		searchkey = getIntent().getStringExtra(SEARCH_KEY);
		// Built here with the keyword so that initWidgetActions can attach it to the pager.
		adapter = new SearchPagerAdapter(getSupportFragmentManager(),searchkey);


	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_searchlist);

		viewpager = (HomeViewPager) findViewById(R.id.biglist_viewPager);

		list_button = (RelativeLayout) findViewById(R.id.list_button);
		map_button = (RelativeLayout) findViewById(R.id.map_button);
		list_left_image = (ImageView) findViewById(R.id.list_left_image);
		map_left_image = (ImageView) findViewById(R.id.map_left_image);
		list_left_text = (TextView) findViewById(R.id.list_left_text);
		map_text = (TextView) findViewById(R.id.map_text);
	}

	@Override
	protected void initWidgetActions() {
		viewpager.setAdapter(adapter);
		// A limit of 2 keeps up to two pages on each side of the current one alive, so flipping
		// between list and map does not rebuild them.
		viewpager.setOffscreenPageLimit(2);
		viewpager.setNotTouchScoll(true);
		viewpager.setCurrentItem(0,false);
		initBottomButton(currentCheckedTab);
		list_button.setOnClickListener(listener);
		map_button.setOnClickListener(listener);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
			// Stored under the same key onCreate reads, so a recreated activity comes back on the
			// same tab.
			outState.putInt("currentCheckedTab",currentCheckedTab);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so the restored tab is already set if setup runs from inside
		// that call.
		if(savedInstanceState != null){
			currentCheckedTab = savedInstanceState.getInt("currentCheckedTab");
		}
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		currentCheckedTab = 0;
	}

	/**
	 * Shared by both buttons; the view id picks the tab, and the highlight is updated before the
	 * page so both follow the same currentCheckedTab.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.list_button:
					currentCheckedTab = 0;
					initBottomButton(currentCheckedTab);
					viewpager.setCurrentItem(currentCheckedTab,false);
					break;
				case R.id.map_button:
					currentCheckedTab = 1;
					initBottomButton(currentCheckedTab);
					viewpager.setCurrentItem(currentCheckedTab,false);
					break;

			}
		}
	};

	//初始化底部按钮
	private void initBottomButton(int tab){
		// Tab 0 gives the list button its selected drawable and red text and the map button white
		// text; tab 1 swaps them; any other value changes nothing.
		if(tab == 0){
			list_left_image.setImageResource(R.drawable.tab_list_selector);
			list_left_text.setTextColor(getResources().getColor(R.color.home_radiobtn_text_red));

			map_left_image.setImageResource(R.drawable.selector_map_tab);
			map_text.setTextColor(getResources().getColor(R.color.white));
		}else if(tab == 1){
			list_left_image.setImageResource(R.drawable.selector_list_tab);
			list_left_text.setTextColor(getResources().getColor(R.color.white));

			map_left_image.setImageResource(R.drawable.tab_map_selector);
			map_text.setTextColor(getResources().getColor(R.color.home_radiobtn_text_red));
		}
	}
}
