/*
 * Lists AreaModel rows by short name and marks a chosen one. mlist holds the rows, and checkedList
 * holds one flag per row in a one-entry map keyed by the row index. The refresh methods rebuild
 * both together, updateCheck moves the flag, and getView turns it into the row background.
 */
package com.cn.melvono.jusfoun.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.AreaModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiceCityAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<AreaModel> mlist;
	/**
	 * Same length and order as mlist; getView looks up entry position and then key position inside
	 * it.
	 */
	public List<Map<Integer, Boolean>> checkedList;
	
	public ChoiceCityAdapter(Context context) {
		super();
		this.mContext = context;
		this.inflater=LayoutInflater.from(mContext);
		this.mlist = new ArrayList<AreaModel>();
		this.checkedList = new ArrayList<Map<Integer, Boolean>>();
	}
	
	/**
	 * 第一次进入刷新adapter，选中上次选择的项
	 */
	public void fristComeInRefresh(List<AreaModel> list,String lastCheckedId) {
    	// Rows and flags are rebuilt together. A row is flagged when ""+id equals lastCheckedId,
    	// so lastCheckedId must not be null. For example, ids 5, 7 and 9 with "7" flag only row 1;
    	// an unmatched id leaves every row unflagged.
    	this.mlist.clear();
    	this.mlist.addAll(list);
    	this.checkedList.clear();
    	for (int i = 0; i < list.size(); i++) {
    		Map<Integer,Boolean> map = new HashMap<Integer, Boolean>();
    		if (lastCheckedId.equals(""+this.mlist.get(i).getId())) {
    			map.put(i, true);
			}else {
				map.put(i, false);
			}
    		checkedList.add(map);
		}
    	notifyDataSetChanged();
    }
	
	/**
	 * 刷新adapter，清除选中状态
	 */
	public void refresh(List<AreaModel> list) {
    	this.mlist.clear();
    	this.mlist.addAll(list);
    	this.checkedList.clear();
    	// Every row starts unflagged.
    	for (int i = 0; i < list.size(); i++) {
    		Map<Integer,Boolean> map = new HashMap<Integer, Boolean>();
    		map.put(i, false);
    		checkedList.add(map);
		}
    	notifyDataSetChanged();
    	// Besides notifyDataSetChanged, observers are also told the data set is invalidated.
    	notifyDataSetInvalidated();
    }
	
	//点击之后按位置标记选中的item，getView据此更改该行绘制
    public void updateCheck(int clickItemNum) {
    	Log.d("TAG","这是第"+clickItemNum+"个被点击的");
    	// The row at clickItemNum is set true and every other row false. There is no notify call,
    	// so the new background appears on the next redraw.
    	for(int i=0;i<checkedList.size();i++){
    		if (i==clickItemNum) {
    			checkedList.get(i).put(i, true);
    		}
    		else{
    			checkedList.get(i).put(i, false);
    		}
    	}
    }
	
	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		// A new row is inflated only when no view is offered for reuse; otherwise the tagged
		// holder is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.choice_area_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else {
			holder=(ViewHolder) convertView.getTag();
		}
		// Unboxes the flag, so a missing entry for this position would throw. Keeping checkedList
		// filled alongside mlist prevents that.
		boolean temp= checkedList.get(position).get(position);
		if (temp) {
			// Both branches set a background, so recycled rows drop an earlier highlight.
			// Unselected rows use city_list_bgcolor.
			convertView.setBackgroundResource(R.drawable.list_industry_area_bg);
		}
		else{
			convertView.setBackgroundResource(R.color.city_list_bgcolor);
		}
		holder.update(mlist.get(position));
		return convertView;
	}
	
	
	/**
	 * Holds the name view for one row and remembers the model last bound to it.
	 */
	public class ViewHolder{
		public View convertView;
		public AreaModel model;
		private TextView areaName;
		
		public ViewHolder(View view) {
			this.convertView = view;
			areaName = (TextView)view.findViewById(R.id.areaName);
		}
		
		public void update(AreaModel model){
			this.model = model;
			areaName.setText(model.getNameShortCn());
		}
	}

}
