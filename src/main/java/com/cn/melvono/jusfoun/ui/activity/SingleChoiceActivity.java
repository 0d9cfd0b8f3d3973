/*
 * Lets the user pick one option for either staff size ("RYGM") or registration time ("ZCSJ") and
 * returns it to the caller. The filter type from the Intent chooses the title and two parallel
 * string arrays: tags to display and values to return. The AREADYCHECK value marks the preselected
 * row. Each tag/value pair becomes a map row for SingleChoiceAdapter. Tapping a row records its
 * map, and the title's right button sends the chosen tag and value back in a Bundle under
 * BACK_DATA with RESULT_OK, then closes.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.ui.adapter.SingleChoiceAdapter;
import com.cn.melvono.jusfoun.ui.view.BackAndRightTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单选列表：按注册时间和人员规模筛选使用
 */
public class SingleChoiceActivity extends BaseActivity {
	//传入筛选类型
	public static final String FILTER_TYPE = "filtertype";

	//传入已经选中条目的value
	public static final String AREADYCHECK = "areadycheck";

	//返回上个页面Intent的Key
	public static final String BACK_DATA = "backdata";

	private BackAndRightTitleView titleView;

	private ListView mlistView;

	private SingleChoiceAdapter adapter;

	private String filterType = "";

	private String areadyCheck = "";

	private String titleText;

	/**
	 * tag[i] is the text shown for row i and value[i] the code returned for it; rows are built by
	 * index, so value needs at least as many entries as tag.
	 */
	private String[] tag;

	private String[] value;

	private List<Map<String,String>> mlist;

	/**
	 * Row sent back on confirm; it starts empty and is replaced by the tapped row or, without a
	 * tap, by the preselected row.
	 */
	private Map<String,String> currentCheckMap;

	/**
	 * Row whose value equals AREADYCHECK; it stays 0 when nothing matches, so the first row is
	 * then preselected.
	 */
	private int lastCheckIndex = 0;

	/**
	 * Set by the first row tap; confirm uses currentCheckMap as is when true, otherwise the row at
	 * lastCheckIndex.
	 */
	private boolean isClick;

	@Override
	protected void initData() {
		super.initData();
		filterType = getIntent().getStringExtra(FILTER_TYPE);
		areadyCheck = getIntent().getStringExtra(AREADYCHECK);

		if("RYGM".equals(filterType)){
			titleText = "人员规模";
			tag = getResources().getStringArray(R.array.perple_num_tag);
			value = getResources().getStringArray(R.array.perple_num_value);
		}else if("ZCSJ".equals(filterType)){
			titleText = "注册时间";
			tag = getResources().getStringArray(R.array.createtime_tag);
			value = getResources().getStringArray(R.array.createtime_value);
		}

		mlist = new ArrayList<Map<String, String>>();
		currentCheckMap = new HashMap<String, String>();

		// The loop does not stop at a match, so if two values equal areadyCheck, say at 1 and 3,
		// lastCheckIndex ends as 3.
		for(int i = 0; i < value.length;i++){
			if(areadyCheck.equals(value[i])){
				lastCheckIndex = i;
			}
		}
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_singlechoice);

		titleView = (BackAndRightTitleView) findViewById(R.id.titleView);
		titleView.setTitleBackGroud(getResources().getColor(R.color.background_color));
		titleView.setTitle(titleText);
		titleView.setLeftImage(R.drawable.icon_back);
		titleView.setRightText("确定");
		mlistView = (ListView) findViewById(R.id.singlechoiceListview);
	}

	@Override
	protected void initWidgetActions() {
		titleView.setRightClickListener(new BackAndRightTitleView.RightClickListener() {
			@Override
			public void onClick(View v) {
				// Without a click, confirming returns the row preselected from lastCheckIndex.
				if(isClick){
					backDataForHome();
				}else{
					currentCheckMap = mlist.get(lastCheckIndex);
					backDataForHome();
				}

			}
		});
		// Rows are filled after the confirm handler is registered; that handler reads mlist only
		// when clicked, and by then the list is complete.
		for(int i = 0; i < tag.length; i++){
			Map<String,String> map = new HashMap<String, String>();
			map.put("tag",tag[i]);
			map.put("value",value[i]);
			mlist.add(map);
		}

		// Given lastCheckIndex so the preselected row is highlighted when the list first appears.
		adapter = new SingleChoiceAdapter(context,mlist,lastCheckIndex);
		mlistView.setAdapter(adapter);
		mlistView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only a row view tagged with the adapter's ViewHolder counts; its map is that
				// row's tag/value pair, and setting currentSelect then notifying redraws the
				// highlight on the new row.
				if(view.getTag() != null && view.getTag() instanceof SingleChoiceAdapter.ViewHolder){
					SingleChoiceAdapter.ViewHolder holder = (SingleChoiceAdapter.ViewHolder) view.getTag();
					adapter.currentSelect = position;
					adapter.notifyDataSetChanged();
					currentCheckMap = holder.map;
					isClick = true;
				}
			}
		});
	}

	private void backDataForHome(){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The empty-string prefix makes each stored value a String; a key missing from the map
		// would be sent as the text "null".
		bundle.putString("tag", "" + (currentCheckMap.get("tag")));
		bundle.putString("value", "" + (currentCheckMap.get("value")));
		intent.putExtra(BACK_DATA,bundle);
		setResult(RESULT_OK,intent);
		finish();
	}
}
