/*
 * Backs a second-level menu list with one marked position. refresh replaces the items and resets
 * isShowImage to the new length. setSelected stores the position, and each bind shows the left
 * image only on the row at that position. Unlike the first-level adapter, the row background is
 * never changed. setSelected does not notify, so a redraw has to follow for the change to appear.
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
import com.cn.melvono.jusfoun.service.model.AnalysisSecondModel;

import java.util.ArrayList;
import java.util.List;

public class StaticAnalysisSubAdapter extends BaseAdapter {

	private Context mContext;
	private List<AnalysisSecondModel> mlist;

	private LayoutInflater inflater;
	/**
	 * Defaults to 0, so the first row shows the image until setSelected is called.
	 */
	private int selected;
	
	public boolean[] isShowImage;

	public StaticAnalysisSubAdapter(Context context) {
		this.mContext = context;
		mlist = new ArrayList<AnalysisSecondModel>();
		inflater = LayoutInflater.from(mContext);
	}

	public void refresh(List<AnalysisSecondModel> list) {
		mlist.clear();
		mlist.addAll(list);
		// Re-created on every refresh, so its length equals the new item count and every entry
		// starts false.
		isShowImage = new boolean[list.size()];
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
		// Reuses the holder from a recycled view's tag; update resets the image's visibility every
		// time, so no earlier row's marker remains.
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.statiticanalysis_sublistview_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AnalysisSecondModel title = mlist.get(position);
		holder.update(title, position);
		return convertView;

	}

	public class ViewHolder {

		private TextView nametextview;
		private ImageView leftImage;

		public AnalysisSecondModel model;
		public View convertView;

		public ViewHolder(View view) {

			this.convertView = view;
			nametextview = (TextView) convertView
					.findViewById(R.id.titleTextView);
			leftImage = (ImageView) convertView.findViewById(R.id.leftImage);
		}

		public void update(AnalysisSecondModel secondModel, int position) {
			this.model = secondModel;
			String value = secondModel.getMenuName();
			// Trimmed only when non-empty, which keeps trim away from a null menu name.
			if(!TextUtils.isEmpty(value)){
				value = value.trim();
			}
			nametextview.setText(value);
			
			// Only the image's visibility depends on the selection. Recycled views of unselected
			// rows are hidden again, so exactly one row shows the image when the position is in
			// range.
			if (position == selected) {
				leftImage.setVisibility(View.VISIBLE);
			}else{
				leftImage.setVisibility(View.GONE);
			}
		}
	}
}
