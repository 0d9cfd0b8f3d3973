/*
 * Backs a first-level menu list in which one position is marked as selected. refresh replaces the
 * items and setSelected stores the chosen position. Each bind compares its own position with that
 * stored value to show or hide the left image and to pick the selected or normal background.
 * setSelected does not notify the list, so a redraw such as notifyDataSetChanged has to follow
 * before the change shows.
 */
package com.cn.melvono.jusfoun.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.AnalysisFirstModel;

import java.util.ArrayList;
import java.util.List;

public class StaticAnalysisAdapter extends BaseAdapter {

	private Context mContext;
	private List<AnalysisFirstModel> mlist;

	private LayoutInflater inflater;
	/**
	 * Starts at 0, so the first row is highlighted until another position is set.
	 */
	private int selected;

	public boolean[] isShowLeftImage;

	public StaticAnalysisAdapter(Context context) {
		this.mContext = context;
		mlist = new ArrayList<AnalysisFirstModel>();
		inflater = LayoutInflater.from(mContext);
	}

	public void refresh(List<AnalysisFirstModel> list) {
		mlist.clear();
		mlist.addAll(list);
		notifyDataSetChanged();
	}

	public void setSelected(int select) {
		this.selected = select;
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
		// A recycled row reuses the holder from its tag. update then resets both the image and the
		// background, because the view may have belonged to the selected row before.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.analysis_titlelist_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AnalysisFirstModel title = mlist.get(position);
		holder.update(title, position);
		return convertView;

	}

	public class ViewHolder {

		private TextView nametextview;
		private ImageView leftImage;

		public AnalysisFirstModel title;
		public View convertView;

		public ViewHolder(View view) {

			this.convertView = view;
			nametextview = (TextView) convertView
					.findViewById(R.id.titleTextView);
			leftImage = (ImageView) convertView.findViewById(R.id.leftImage);
		}

		public void update(AnalysisFirstModel firstModel, int position) {
			this.title = firstModel;
			String value = firstModel.getParentMenuName();
			// The name is trimmed only when it is non-empty, so trim is never called on null.
			if(!TextUtils.isEmpty(value)){
				value = value.trim();
			}
			nametextview.setText(value);
			
			// The whole row's background changes along with the image: the selector drawable for
			// the chosen position, and the normal drawable for every other row.
			if (position == selected) {
				leftImage.setVisibility(View.VISIBLE);
				convertView
						.setBackgroundResource(R.drawable.listview_first_selector);
			} else {
				leftImage.setVisibility(View.GONE);
				convertView
						.setBackgroundResource(R.drawable.listview_first_normal);
			}
		}
	}
}
