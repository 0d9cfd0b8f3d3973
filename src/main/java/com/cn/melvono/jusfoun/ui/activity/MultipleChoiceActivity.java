/*
 * Lets the user tick several ranges of one filter; the filter type extra picks which tag and value
 * string arrays fill the list. Row 0 is the catch-all: ticking it calls the adapter's
 * cancelOtherCheckedStatus, ticking any other row unticks it, and it is ticked again when nothing
 * else stays selected. The click handler changes the adapter's isChecked array directly, and the
 * adapter is seeded with the states computed in initData. confirm joins the chosen tags with
 * spaces and the values with ';'. It returns them through EventBus when opened from the type
 * choice view, and otherwise as a result bundle.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.ui.adapter.MultipleChoiceAdapter;
import com.cn.melvono.jusfoun.ui.event.ViewToActivity;
import com.cn.melvono.jusfoun.ui.view.BackAndRightTitleView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipleChoiceActivity extends BaseActivity{
	private BackAndRightTitleView titleView;
	
	private String titleText;
	
	private String filterType ="" ;
	
	private ListView mListView;

    private List<Map<String, String>> currentList;

    private Map<String, String> currentMap;

    private List<Map<String, String>> mlist;// 原始列表
    
    private MultipleChoiceAdapter adapter;
    
    /**
     * One flag per value entry, restored from lastChecked or else ticking only index 0.
     */
    private boolean allCheckStatus[];
    
    private String tag[];
    
    private String value[];
    
    public static final String BACK_DATA = "backdata";
    
    public static final String ISFROMVIEW = "is_from";
    
    public static final String FILTER_TYPE = "filter_type";
    
    public static final String LAST_CHECKED = "lastChecked";
    
    private boolean isFromTypeChoiceView = false;
    
    private boolean isClick = false;
    
    /**
     * Semicolon-joined values from an earlier confirm; they are matched against the value array to
     * restore ticks.
     */
    private String lastChecked = "";
	
	 @Override
	    protected void initData() {
	        super.initData();
	        filterType = getIntent().getStringExtra(FILTER_TYPE);
	        lastChecked = getIntent().getStringExtra(LAST_CHECKED);
	        if("YSGM".equals(filterType)){
	        	titleText = "营收规模";
                tag = getResources().getStringArray(R.array.income_tag);
                value = getResources().getStringArray(R.array.income_value);
	        }else if ("ZCGM".equals(filterType)) {
				titleText = "资产规模";

                // Only the ZCGM branch reads ISFROMVIEW; for the other types the result always
                // goes back through setResult.
                isFromTypeChoiceView = getIntent().getBooleanExtra(ISFROMVIEW, false);

                tag = getResources().getStringArray(R.array.assets_tag);
                value = getResources().getStringArray(R.array.assets_value);
			}else if ("ZCZJ".equals(filterType)) {
				titleText = "注册资金";

                tag = getResources().getStringArray(R.array.register_fund);
                value = getResources().getStringArray(R.array.register_fund_value);
            }
            allCheckStatus = new boolean[value.length];
            if(!TextUtils.isEmpty(lastChecked)){
                // Example: lastChecked "a;c" with value {"x","a","b","c"} gives allCheckStatus
                // {false,true,false,true}.
                String [] lastValue = lastChecked.split(";");
                for(int i = 0 ;i< value.length;i++){
                    allCheckStatus[i] = false;
                    for(int j =0;j<lastValue.length;j++){
                        if(lastValue[j].equals(value[i])){
                            Log.d("TAG","上次选中的"+j+"个元素"+lastValue[j]);
                            allCheckStatus[i] = true;
                        }
                    }
                }
            }else{
                // The new array is all false, so with no earlier selection only row 0 starts
                // ticked.
                allCheckStatus[0] =true;
            }
	  	    mlist = new ArrayList<Map<String,String>>();
	  	    currentList = new ArrayList<Map<String, String>>();
        }

	    @Override
	    protected void initViews() {
	        setContentView(R.layout.activity_multiple_list);
	        titleView = (BackAndRightTitleView) findViewById(R.id.titleView);
	        titleView.setTitleBackGroud(getResources().getColor(R.color.background_color));
	        // titleText must already be set by initData for the title to show.
	        titleView.setTitle(titleText);
	        titleView.setLeftImage(R.drawable.icon_back);
	        titleView.setRightText("确定");
	        mListView = (ListView) findViewById(R.id.multiple_listview);
	    }

	
	@Override
	protected void initWidgetActions() {
		titleView.setRightClickListener(new BackAndRightTitleView.RightClickListener() {
			
			@Override
			public void onClick(View v) {
				confirm();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clicks on rows not tagged with the adapter's ViewHolder are ignored.
				if (view.getTag() == null|| !(view.getTag() instanceof MultipleChoiceAdapter.ViewHolder)) {
					return;
				}
				//点击列表中第一个时（全部）
				if(position==0){
					// Row 0 copies its checkbox into isChecked[0] and returns before the check
					// that ticks it again below.
					CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
					checkbox.toggle();
					adapter.isChecked[0] = checkbox.isChecked();
					if(checkbox.isChecked()){
		                    adapter.cancelOtherCheckedStatus();
					}
					return;
				}
				CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
				checkbox.toggle();
				// Any other row unticks row 0 first and then stores its own state; e.g. ticking
				// row 2 when only row 0 was set leaves only row 2.
				adapter.isChecked[0] = false;
				adapter.isChecked[position] = checkbox.isChecked();
				// Since isChecked[0] was just cleared, a hit here means at least one real range is
				// still ticked; unticking the last one leaves all false, so row 0 gets ticked
				// again.
				boolean isRuleOutOthers = false;
				for(int i =0;i<adapter.isChecked.length;i++){
					if(adapter.isChecked[i]){
						isRuleOutOthers = true;
						Log.d("TAG","adapter.isChecked["+i+"]"+adapter.isChecked[i]);
						break;
					}
				}
				//没有任何选中项时，默认选中第一个（全部）
				if(!isRuleOutOthers){
					adapter.isChecked[0] = true;
				}
				adapter.notifyDataSetChanged();
			}
		});
		// The list is filled and the adapter attached only after the listeners are registered.
		initListView();
	}
	
	

	private void initListView() {
        //准备列表数据
		for (int i = 0; i < tag.length; i++) {
			Map<String,String> map = new HashMap<String,String>();
			map.put("tag",tag[i]);
			map.put("value",value[i]);
			mlist.add(map);

		}
        adapter = new MultipleChoiceAdapter(context, mlist,allCheckStatus);
        mListView.setAdapter(adapter);
		
	}
	
	/**
     * 获取并传递选中项信息
     */
    @SuppressWarnings("unchecked")
    private void confirm(){
        String selectText = "";
        String selectValue = "";

        // Row 0's value goes into selectValue but its tag is never added to selectText.
        if(adapter != null){

            for(int i=0; i<adapter.getCount();i++){
                if(adapter.isChecked[i]){
                    if(i!=0){
                        selectText += " " + ((Map<String, String>) adapter.getItem(i)).get("tag");
                        selectValue  += ((Map<String, String>) adapter.getItem(i)).get("value")+";";
                    }else {
                        selectValue  += ((Map<String, String>) adapter.getItem(i)).get("value")+";";
                    }
                    isClick = true;
                }
            }
            // Drops the trailing ';' and leaves an empty string as it is; e.g. rows 1 and 3 with
            // values "a" and "c" give "a;c", and the text gets a leading space before each tag.
            selectValue = selectValue.substring(0,TextUtils.isEmpty(selectValue)?0:selectValue.length()-1);
        }

        if(!isClick){
            Toast.makeText(context,"还未选择任何条件",Toast.LENGTH_SHORT).show();
            isClick = false;
        }else {
            // If only row 0 was ticked the text is empty, so the label falls back to the default
            // while row 0's value is kept.
            if(TextUtils.isEmpty(selectText)||TextUtils.isEmpty(selectValue)){
                selectText = "不限";
            }
            if(isFromTypeChoiceView){
                // EventBus subscribers get the text and the value, and the activity closes without
                // setting a result.
                EventBus.getDefault().post(new ViewToActivity(selectText,selectValue));
                finish();
            }else{
                Intent intent = new Intent();
                Bundle bundle  = new Bundle();
                // The caller reads the bundle stored under BACK_DATA and finds the label under
                // "tag" and the joined values under "value".
                bundle.putString("tag",selectText);
                bundle.putString("value",selectValue);
                intent.putExtra(BACK_DATA,bundle);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        }
    }
}
