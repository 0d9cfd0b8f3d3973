/*
 * Displays a list of search-history strings, one per row, with a delete control that reports the
 * row's string to a registered DeleteCurrentClickSearchTextListener. refresh replaces the
 * adapter's own list and notifies the view. getView recycles rows through a ViewHolder that
 * remembers the string currently bound. The click listener is attached only once, when a row is
 * inflated, yet it always reports the key the row shows now rather than the one it was created
 * with.
 */
package com.cn.melvono.jusfoun.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史搜索列表, 每行右边的删除按钮交给 DeleteCurrentClickSearchTextListener 处理
 */
public class SearchKeyAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> mlist;
	private DeleteCurrentClickSearchTextListener deleteSearchListener;

	public SearchKeyAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.mlist = new ArrayList<String>();
	}

	/**
	 * 复制一份显示, 调用方自己的列表可以继续修改
	 */
	public void refresh(List<String> list) {
		mlist.clear();
		mlist.addAll(list);
		notifyDataSetChanged();
	}

	public void setDeleteSearchListener(DeleteCurrentClickSearchTextListener listener) {
		this.deleteSearchListener = listener;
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
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_list_item, parent, false);
			holder = new ViewHolder();
			holder.keyText = (TextView) convertView.findViewById(R.id.name);
			convertView.findViewById(R.id.deleteThisSearch).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads holder.searchKey at click time; because getView rebinds the holder on
					// every call, a recycled row deletes what it currently shows.
					deleteSearchListener.deleteCurrentSearch(holder.searchKey);
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.searchKey = mlist.get(position);
		holder.keyText.setText(holder.searchKey);
		return convertView;
	}

	public static class ViewHolder {
		public String searchKey;
		private TextView keyText;
	}

	public interface DeleteCurrentClickSearchTextListener {
		void deleteCurrentSearch(String searchKey);
	}
}
