/*
 * Renders a single-choice list where each row is a map whose "tag" entry is the label, and marks
 * the row at currentSelect with a checked radio button. The constructor copies the given list, so
 * later changes to the caller's list do not show. currentSelect is public, so callers change the
 * selection by setting it and then asking the list to redraw.
 */
package com.cn.melvono.jusfoun.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 单选列表, 每行是一个 {"tag": 显示文字, "value": 值}; currentSelect 行显示为选中
 */
public class SingleChoiceAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Map<String, String>> mlist;
	public int currentSelect;

	public SingleChoiceAdapter(Context context, List<Map<String, String>> list, int checkedIndex) {
		this.inflater = LayoutInflater.from(context);
		this.mlist = new ArrayList<Map<String, String>>();
		this.mlist.addAll(list);
		this.currentSelect = checkedIndex;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.single_choice_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.map = mlist.get(position);
		holder.tagText.setText(holder.map.get("tag"));
		// Set on every bind, true or false, because a recycled row may still carry the checked
		// state of the row it showed before; with currentSelect 2, a view reused from row 2 for
		// row 7 gets unchecked here.
		holder.radioButton.setChecked(position == currentSelect);
		return convertView;
	}

	public class ViewHolder {
		public Map<String, String> map;
		private TextView tagText;
		private RadioButton radioButton;

		public ViewHolder(View view) {
			tagText = (TextView) view.findViewById(R.id.choice_tag);
			radioButton = (RadioButton) view.findViewById(R.id.radioButton);
		}
	}
}
