/*
 * Lists IndustryModel rows for a ListView: refresh replaces the adapter's own copy of the list,
 * getView reuses row views through a ViewHolder kept in each view's tag, and each row shows the
 * class name with an arrow when the node has children.
 */
package com.cn.melvono.jusfoun.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.IndustryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业列表, 有下级(ifExists 为 1)的行显示箭头
 */
public class ChoiceIndustryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<IndustryModel> mlist;

	public ChoiceIndustryAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.mlist = new ArrayList<IndustryModel>();
	}

	public void refresh(List<IndustryModel> list) {
		// The rows are copied into the adapter's own list, so later changes to the caller's list
		// stay unseen until the next refresh; a null list throws in addAll after the old rows are
		// already cleared.
		mlist.clear();
		mlist.addAll(list);
		notifyDataSetChanged();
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
		// Position doubles as the id, so ids shift whenever the list is refreshed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.choice_industry_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// Recycled rows carry their holder in the tag, so findViewById runs only once per row
			// view.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.update(mlist.get(position));
		return convertView;
	}

	public class ViewHolder {
		/**
		 * Reassigned on every bind, so it always holds the model the row currently shows.
		 */
		public IndustryModel model;
		private TextView industryName;
		private ImageView arrows;

		public ViewHolder(View view) {
			industryName = (TextView) view.findViewById(R.id.industryName);
			arrows = (ImageView) view.findViewById(R.id.image_arrows);
		}

		public void update(IndustryModel model) {
			this.model = model;
			industryName.setText(model.getCountryClassName());
			// Both branches set visibility, which a recycled row needs because it may still show
			// the previous model's arrow.
			arrows.setVisibility(model.getIfExists() == 1 ? View.VISIBLE : View.GONE);
		}
	}
}
