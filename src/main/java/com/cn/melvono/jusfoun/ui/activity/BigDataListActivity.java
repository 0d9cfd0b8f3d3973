/*
 * Hosts a three-page screen driven by filter keys and values, which arrive in the intent's bundle
 * and feed a BigDataPagerAdapter. The pages sit in a HomeViewPager with touch scrolling turned
 * off, so only the list, analysis and map buttons at the bottom change the page. currentCheckedTab
 * records the chosen page, drives the button styling in initBottomButton, and is saved and
 * restored when the activity is recreated. Choosing the analysis page may first open
 * TipChartActivity and always posts an AnalysisChartLoadEvent on EventBus. A page can register an
 * OnKeyBackAnalysisListener so that the back key closes its list before the activity is left.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.melvono.jusfoun.JusfounBigDataApplication;
import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.ui.adapter.BigDataPagerAdapter;
import com.cn.melvono.jusfoun.ui.event.AnalysisChartLoadEvent;
import com.cn.melvono.jusfoun.ui.widget.HomeViewPager;

import de.greenrobot.event.EventBus;

public class BigDataListActivity extends BaseActivity {
	/**
	 * Key of the bundle extra; FILTER_KEY and FILTER_VALUE are the keys of the two string arrays
	 * inside that bundle.
	 */
	public static final String BUNDLE_KEY = "filter";
	public static final String FILTER_KEY = "filterkey";
	public static final String FILTER_VALUE = "filterValue";
	public static final String SHAREDPREFERENCES_NAME = "first_tip";

	/**
	 * Read once from the bundle in initData and passed unchanged, with filterValue, to the
	 * adapter.
	 */
	private String[] filterkey;
	private String[] filterValue;

	private BigDataPagerAdapter adapter;
	private HomeViewPager viewpager;

	private ImageView list_left_image;
	private TextView list_left_text;
	private RelativeLayout list_button;

	private ImageView analysis_left_image;
	private TextView analysis_text;
	private RelativeLayout analysis_button;

	private ImageView map_left_image;
	private TextView map_text;
	private RelativeLayout map_button;
	private OnKeyBackAnalysisListener onKeyBackAnalysisListener;

	/**
	 * 0, 1 and 2 select the list, analysis and map pages, and the same numbers serve as ViewPager
	 * item positions.
	 */
	private int currentCheckedTab = 0;

	@Override
	protected void initData() {
		super.initData();
		/**
		 * 获取传递过来的查询参数
		 */
		Bundle bundle = getIntent().getBundleExtra(BUNDLE_KEY);
		// Callers must supply the bundle holding both arrays, because initData reads them and logs
		// the length without any checks.
		filterkey = bundle.getStringArray(FILTER_KEY);
		filterValue = bundle.getStringArray(FILTER_VALUE);
		Log.d("TAG", "initData filterKey.length===" + filterkey.length);
		adapter = new BigDataPagerAdapter(getSupportFragmentManager(), filterkey, filterValue);

		/**
		 * 判断是否首次点击
		 */
		JusfounBigDataApplication.judgeIsShowTip();
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_big_datalist);
		viewpager = (HomeViewPager) findViewById(R.id.biglist_viewPager);
		list_button = (RelativeLayout) findViewById(R.id.list_button);
		analysis_button = (RelativeLayout) findViewById(R.id.analysis_button);
		map_button = (RelativeLayout) findViewById(R.id.map_button);

		list_left_image = (ImageView) findViewById(R.id.list_left_image);
		analysis_left_image = (ImageView) findViewById(R.id.analysis_left_image);
		map_left_image = (ImageView) findViewById(R.id.map_left_image);

		list_left_text = (TextView) findViewById(R.id.list_left_text);
		analysis_text = (TextView) findViewById(R.id.analysis_text);
		map_text = (TextView) findViewById(R.id.map_text);
	}

	@Override
	protected void initWidgetActions() {
		Log.d("TAG", "initWidgetActions()");
		viewpager.setAdapter(adapter);
		// A limit of 3 keeps the two neighbours of any page alive, so all three pages stay built
		// while the tabs are switched.
		viewpager.setOffscreenPageLimit(3);
		// With touch scrolling off, the bottom buttons are the only way to change the page.
		viewpager.setNotTouchScoll(true);
		viewpager.setCurrentItem(0,false);
		// Styles the buttons from currentCheckedTab, which onCreate may have restored from saved
		// state.
		initBottomButton(currentCheckedTab);

		list_button.setOnClickListener(listener);
		analysis_button.setOnClickListener(listener);
		map_button.setOnClickListener(listener);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("currentCheckedTab", currentCheckedTab);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		// Restored before super.onCreate so the value is already in place if the base class builds
		// the views during that call.
		if (arg0!=null){
			currentCheckedTab = arg0.getInt("currentCheckedTab");
		}
		super.onCreate(arg0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Returns the tab choice to the list page once the activity is destroyed.
		currentCheckedTab = 0;
	}

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
				case R.id.list_button:
					currentCheckedTab = 0;
					initBottomButton(currentCheckedTab);
					viewpager.setCurrentItem(currentCheckedTab, false);
					break;
				case R.id.analysis_button:
					// TipChartActivity opens on top only when isFirstClick is false, and the page
					// switch and event below still run either way.
					if (!JusfounBigDataApplication.isFirstClick) {
						Intent intent = new Intent(context, TipChartActivity.class);
						startActivity(intent);
					}
					currentCheckedTab = 1;
					initBottomButton(currentCheckedTab);
					viewpager.setCurrentItem(currentCheckedTab, false);
					// Posted on every tap of the analysis button, even when page 1 is already
					// showing.
					EventBus.getDefault().post(new AnalysisChartLoadEvent());
					break;
				case R.id.map_button:
					currentCheckedTab = 2;
					initBottomButton(currentCheckedTab);
					viewpager.setCurrentItem(currentCheckedTab, false);
					break;
			}
		}
	};

	/**
	 * Exactly one button gets its selected icon and red text, and the other two get their normal
	 * icon and white text; any index other than 0, 1 or 2 changes nothing.
	 */
	private void initBottomButton(int index) {
		if (index == 0) {
			list_left_image.setImageResource(R.drawable.tab_list_selector);
			list_left_text.setTextColor(getResources().getColor(R.color.home_radiobtn_text_red));
			analysis_left_image.setImageResource(R.drawable.selector_analysis_tab);
			analysis_text.setTextColor(getResources().getColor(R.color.white));
			map_left_image.setImageResource(R.drawable.selector_map_tab);
			map_text.setTextColor(getResources().getColor(R.color.white));
		} else if (index == 1) {
			list_left_image.setImageResource(R.drawable.selector_list_tab);
			list_left_text.setTextColor(getResources().getColor(R.color.white));
			analysis_left_image.setImageResource(R.drawable.tab_analysis_selector);
			analysis_text.setTextColor(getResources().getColor(R.color.home_radiobtn_text_red));
			map_left_image.setImageResource(R.drawable.selector_map_tab);
			map_text.setTextColor(getResources().getColor(R.color.white));
		} else if (index == 2) {
			list_left_image.setImageResource(R.drawable.selector_list_tab);
			list_left_text.setTextColor(getResources().getColor(R.color.white));
			analysis_left_image.setImageResource(R.drawable.selector_analysis_tab);
			analysis_text.setTextColor(getResources().getColor(R.color.white));
			map_left_image.setImageResource(R.drawable.tab_map_selector);
			map_text.setTextColor(getResources().getColor(R.color.home_radiobtn_text_red));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The listener is asked first, for every key code, so setKeyBackAnalysisListener must be
		// called before any key arrives; only the back key is consumed, and only while the list is
		// shown.
		if (onKeyBackAnalysisListener.isShowListView() && keyCode == KeyEvent.KEYCODE_BACK) {
			onKeyBackAnalysisListener.hideListView();
			// Returning true consumes the press, so the activity stays open and only the list
			// closes.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Lets a page take part in back handling: isShowListView reports whether its list is open, and
	 * hideListView closes it.
	 */
	public interface OnKeyBackAnalysisListener {
		boolean isShowListView();

		void hideListView();
	}

	/**
	 * Only one listener is held at a time, so a later call replaces the earlier one.
	 */
	public void setKeyBackAnalysisListener(OnKeyBackAnalysisListener listener) {
		this.onKeyBackAnalysisListener = listener;
	}

}
