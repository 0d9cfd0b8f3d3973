/*
 * Shows saved company rows and serves a letter index for a fast-scroll list. The rows live in
 * mlist, which getCount and getItem read in place of ArrayAdapter's own storage. getSections walks
 * mlist once and builds both lookup tables plus the section labels. The section lookups only
 * reflect the data as of the last getSections call, so the index must be rebuilt after refresh,
 * addData or deleteData. Each row shows area, industry, assets and income, with a placeholder for
 * missing values, plus an optional change line.
 */
package com.cn.melvono.jusfoun.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.FavoriteListModel;

import java.util.ArrayList;
import java.util.List;

public class CompanyLetterIndexAdapter extends ArrayAdapter<FavoriteListModel> implements SectionIndexer {
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Public, so outside code can read or change the rows directly; such changes show only after a
	 * notify.
	 */
	public List<FavoriteListModel> mlist;
	private int res;
	/**
	 * Maps section index to the first item position of that section; built only in getSections.
	 */
	private SparseIntArray positionOfSection;
	/**
	 * Maps item position to its section index; read by getSectionForPosition.
	 */
	private SparseIntArray sectionOfPosition;
	/**
	 * Section labels from the last getSections call, with the search entry first.
	 */
	private List<String> list;

	public CompanyLetterIndexAdapter(Context context, int res) {
		super(context, res);
		this.mContext = context;
		this.res = res;
		this.mlist = new ArrayList<FavoriteListModel>();
		this.inflater = LayoutInflater.from(mContext);
	}

	/**
	 * 通知list刷新数据（替换并显示）
	 */
	public void refresh(List<FavoriteListModel> data) {
		// Replaces all rows. The section tables keep the old layout until getSections runs again.
		this.mlist.clear();
		mlist.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * 通知list刷新数据（追加显示）
	 */
	public void addData(List<FavoriteListModel> mapList) {
		// Appended rows join sections correctly only if their header letters continue the sorted
		// order of the rows already present.
		mlist.addAll(mapList);
		notifyDataSetChanged();
	}

	public void deleteData(FavoriteListModel deleteModel) {
		// Removes the first row that equals deleteModel by equals; if no row matches, the list is
		// unchanged but still notified.
		mlist.remove(deleteModel);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public FavoriteListModel getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(res, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		FavoriteListModel model = mlist.get(position);
		holder.update(model);
		return view;
	}

	@Override
	public int getPositionForSection(int section) {

		// Null until getSections builds it. A section that was never stored maps to position 0.
		return positionOfSection.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {

		// Null until getSections runs. A position never stored returns 0, the search section.
		return sectionOfPosition.get(position);
	}

	@Override
	public Object[] getSections() {
		// Section 0 is a fixed search entry; item 0 is a company and opens the first letter.
		// Letters are grouped only while consecutive, so mlist must be sorted by header letter.
		// For example, letters A, A, B, B at items 0..3 give sections 搜, A, B, positions {0:0,
		// 1:0, 2:2} and item sections {0:1, 1:1, 2:2, 3:2}.
		positionOfSection = new SparseIntArray();
		sectionOfPosition = new SparseIntArray();
		int count = getCount();
		list = new ArrayList<String>();
		list.add("搜");//先加一个搜索按钮
		positionOfSection.put(0, 0);// 把搜索的引进
		sectionOfPosition.put(0, 0);
		// One pass over the rows. A new section starts whenever an item's header letter differs
		// from the last label added.
		for (int i = 0; i < count; i++) {
			String s = getItem(i).getHeaderLetter();
			System.err.println("contactadapter getsection getHeader:" + s + " name:" + getItem(i).getEntname());
			int section = list.size() - 1;// 最后一个字母的索引
			if (list.get(section) != null && !list.get(section).equals(s)) {
				list.add(s);
				positionOfSection.put(++section, i);
			}
			// Every item, whether or not it opened a section, records the current last section.
			sectionOfPosition.put(i, section);
		}
		return list.toArray(new String[list.size()]);
	}

	public class ViewHolder {
		public View convertView;
		public FavoriteListModel xmodel;
		private TextView nametextview;
		private TextView area;
		private TextView server;
		private TextView assets_value;
		private TextView income_value;
		private TextView updateTextView;

		public ViewHolder(View view) {
			this.convertView = view;
			nametextview = (TextView) convertView.findViewById(R.id.nametextview);
			area = (TextView) convertView.findViewById(R.id.area);
			server = (TextView) convertView.findViewById(R.id.server);
			assets_value = (TextView) convertView.findViewById(R.id.assets_value);
			income_value = (TextView) convertView.findViewById(R.id.income_value);
			updateTextView = (TextView) convertView.findViewById(R.id.update_textview);
		}

		public void update(FavoriteListModel model) {
			this.xmodel = model;
			nametextview.setText(model.getEntname());

			// 所在地区:
			if (TextUtils.isEmpty(model.getArea()) || "-".equals(model.getArea())) {
				area.setText("暂无");
				area.setTextColor(mContext.getResources().getColor(R.color.list_adapter_nodata_color));
			} else {
				area.setText(model.getArea());
				area.setTextColor(mContext.getResources().getColor(R.color.list_adapter_tag_color));
			}

			// 主营行业
			if (TextUtils.isEmpty(model.getZhuyinghangye()) || "-".equals(model.getZhuyinghangye())) {
				server.setText("暂无");
				server.setTextColor(mContext.getResources().getColor(R.color.list_adapter_nodata_color));
			} else {
				server.setText(model.getZhuyinghangye());
				server.setTextColor(mContext.getResources().getColor(R.color.list_adapter_tag_color));
			}

			// 资产值
			if (TextUtils.isEmpty(model.getZichanzongji()) || "-".equals(model.getZichanzongji())) {
				assets_value.setText("暂无");
				assets_value.setTextColor(mContext.getResources().getColor(R.color.list_adapter_nodata_color));
			} else {
				// The number and its unit are joined with no separator.
				assets_value.setText(model.getZichanzongji() + model.getZichanzongjiunit());
				assets_value.setTextColor(mContext.getResources().getColor(R.color.choosetextvalue_textcolor));
			}

			// 收入值
			if (TextUtils.isEmpty(model.getYingyeshouru()) || "-".equals(model.getYingyeshouru())) {
				income_value.setText("暂无");
				income_value.setTextColor(mContext.getResources().getColor(R.color.list_adapter_nodata_color));
			} else {
				income_value.setText(model.getYingyeshouru() + model.getYingyeshouruunit());
				income_value.setTextColor(mContext.getResources().getColor(R.color.choosetextvalue_textcolor));
			}

			// The change line shows only when the isupdate flag is 1.
			if (model.getIsupdate() == 1) {
				// The line is hidden when a date exists but the description is empty. In every
				// other case, including an empty date, the line is shown.
				if (!TextUtils.isEmpty(model.getUpdatedate()) && TextUtils.isEmpty(model.getUpdatedescript())) {
					updateTextView.setVisibility(View.GONE);
				} else {
					String content = model.getUpdatedate() + "变更：" + model.getUpdatedescript();
					SpannableString clickableSs = new SpannableString(content);
					// 时间颜色
					ForegroundColorSpan colorTimeSpan = new ForegroundColorSpan(0xFFFF2F2F);
					// Only the date and label prefix are coloured. For example, a 10-character
					// date plus the 3-character label colours characters 0 to 12.
					clickableSs.setSpan(colorTimeSpan, 0, (model.getUpdatedate() + "变更：").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					updateTextView.setText(clickableSs);
					updateTextView.setVisibility(View.VISIBLE);
				}
			} else {
				updateTextView.setVisibility(View.GONE);
			}
		}
	}
}
