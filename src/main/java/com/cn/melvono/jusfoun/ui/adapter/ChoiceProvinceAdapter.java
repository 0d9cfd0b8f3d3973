/*
 * Lists AreaModel rows by short name and highlights a selected row. It keeps mlist and a parallel
 * checkedList, where each entry is a one-key map from the row index to its selected flag. The
 * refresh methods replace both lists at once, updateCheck sets the flags after a click, and
 * getView reads them to choose each row's background.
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

public class ChoiceProvinceAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<AreaModel> mlist;
	/**
	 * One map per row, filled only by the refresh methods; getView expects an entry for every
	 * position in mlist.
	 */
	public List<Map<Integer, Boolean>> checkedList;

	public ChoiceProvinceAdapter(Context context) {
		super();
		this.mContext = context;
		this.inflater = LayoutInflater.from(mContext);
		this.mlist = new ArrayList<AreaModel>();
		this.checkedList = new ArrayList<Map<Integer, Boolean>>();
	}

	/**
	 * 第一次进入刷新adapter，选中上次选择的项
	 */
	public void fristComeInRefresh(List<AreaModel> list, String lastCheckedId) {
		// Rows and flags are replaced in step. A flag is true where the row id, as a string,
		// equals lastCheckedId, which must be non-null. For example, lastCheckedId "3" over ids 1,
		// 2 and 3 flags row 2.
		this.mlist.clear();
		this.mlist.addAll(list);
		this.checkedList.clear();
		for (int i = 0; i < list.size(); i++) {
			Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
			if (lastCheckedId.equals("" + this.mlist.get(i).getId())) {
				map.put(i, true);
			} else {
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
		// Flags are rebuilt all false, so nothing is highlighted after this call.
		this.checkedList.clear();
		for (int i = 0; i < list.size(); i++) {
			Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
			map.put(i, false);
			checkedList.add(map);
		}
		notifyDataSetChanged();
	}

	// 点击之后按位置标记选中的item，getView据此更改该行绘制
	public void updateCheck(int clickItemNum) {
		Log.d("TAG", "这是第" + clickItemNum + "个被点击的");
		// Flags the clicked row and clears the rest; an out-of-range index clears all. The list is
		// not notified here, so callers need a redraw to see the change.
		for (int i = 0; i < checkedList.size(); i++) {
			if (i == clickItemNum) {
				checkedList.get(i).put(i, true);
			} else {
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
		// A view offered for reuse already carries its holder in the tag, so only new rows are
		// inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.choice_area_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both outcomes set a background, so a reused row never shows a stale highlight.
		// Unselected rows use relative_layout_bgcolor.
		boolean temp = checkedList.get(position).get(position);
		if (temp) {
			convertView.setBackgroundResource(R.drawable.list_industry_area_bg);
		} else {
			convertView.setBackgroundResource(R.color.relative_layout_bgcolor);
		}
		holder.update(mlist.get(position));
		return convertView;
	}

	/**
	 * Keeps the name view of a row so rebinding skips findViewById.
	 */
	public class ViewHolder {
		public View convertView;
		public AreaModel model;
		private TextView areaName;

		public ViewHolder(View view) {
			this.convertView = view;
			areaName = (TextView) view.findViewById(R.id.areaName);
		}

		public void update(AreaModel model) {
			this.model = model;
			areaName.setText(model.getNameShortCn());
		}
	}

}
