/*
 * Shows company rows from mlist in a list, one row layout each. refresh replaces the rows, addData
 * appends, and deleteData removes one by index, each followed by a notify so the list redraws.
 * getView binds a row through a cached ViewHolder, whose update fills name, area, industry, assets
 * and income, with a placeholder for missing values.
 */
package com.cn.melvono.jusfoun.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.FavoriteListModel;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Public, so callers can read the rows directly; direct edits show only after a notify.
	 */
	public List<FavoriteListModel> mlist;
	
	public FavoriteAdapter(Context context) {
		super();
		this.mContext = context;
		this.mlist = new ArrayList<FavoriteListModel>();
		this.inflater=LayoutInflater.from(mContext);
	}
	
	 /**
     * 通知list刷新数据（替换并显示）
     */
    public void refresh(List<FavoriteListModel> data) {
    	// Clears before adding, so the shown rows are exactly data afterwards.
    	this.mlist.clear();
    	mlist.addAll(data);
    	notifyDataSetChanged();
    }
    
    /**
     * 通知list刷新数据（追加显示）
     */
    public void addData(List<FavoriteListModel> mapList) {
    	// Keeps existing rows and adds the new ones after them, in the order given.
    	mlist.addAll(mapList);
    	notifyDataSetChanged();
    }
    
    /**
     * 删除某条数据
     */
    public void deleteData(int postion) {
    	// Removes by index, so postion must lie within 0 to getCount() - 1. Later rows shift up by
    	// one.
    	mlist.remove(postion);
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
		// The id is just the position, so a row's id changes when earlier rows are deleted.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		// Only new rows are inflated; a reused row brings its holder in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.xlistview_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		FavoriteListModel model = mlist.get(position);
		holder.update(model);
		return convertView;
	}
	
	
	/**
	 * Holds a row's five text views and the model last bound to it, so rebinding skips
	 * findViewById.
	 */
	public class ViewHolder{
		public View convertView;
		public FavoriteListModel xmodel;
		private TextView nametextview;
		private TextView area;
		private TextView server;
		private TextView assets_value;
		private TextView income_value;
		
		public ViewHolder(View view) {
			this.convertView = view;
			nametextview = (TextView)convertView.findViewById(R.id.nametextview);
			area = (TextView)convertView.findViewById(R.id.area);
			server = (TextView)convertView.findViewById(R.id.server);
			assets_value = (TextView)convertView.findViewById(R.id.assets_value);
			income_value = (TextView)convertView.findViewById(R.id.income_value);
		}
		
		public void update(FavoriteListModel model){
			this.xmodel = model;
			nametextview.setText(model.getEntname());
				//所在地区:
			if (TextUtils.isEmpty(model.getArea())||"-".equals(model.getArea())) {
				area.setText("暂无");
				area.setTextColor(mContext.getResources().getColor(R.color.list_adapter_nodata_color));
			}else {
				area.setText(model.getArea());
				area.setTextColor(mContext.getResources().getColor(R.color.list_adapter_tag_color));
			}
				
				//主营行业
			if (TextUtils.isEmpty(model.getZhuyinghangye())||"-".equals(model.getZhuyinghangye())) {
				server.setText("暂无");
				server.setTextColor(mContext.getResources().getColor(R.color.list_adapter_nodata_color));
			}else {
				server.setText(model.getZhuyinghangye());
				server.setTextColor(mContext.getResources().getColor(R.color.list_adapter_tag_color));
			}
			
				//资产值
			if (TextUtils.isEmpty(model.getZichanzongji())||"-".equals(model.getZichanzongji())) {
				assets_value.setText("暂无");
				assets_value.setTextColor(mContext.getResources().getColor(R.color.list_adapter_nodata_color));
			}else {
				// Value and unit are joined directly, so the unit text must carry any spacing it
				// needs.
				assets_value.setText(model.getZichanzongji()+model.getZichanzongjiunit());
				assets_value.setTextColor(mContext.getResources().getColor(R.color.choosetextvalue_textcolor));
			}
			
				//收入值
			if (TextUtils.isEmpty(model.getYingyeshouru())||"-".equals(model.getYingyeshouru())) {
				income_value.setText("暂无");
				income_value.setTextColor(mContext.getResources().getColor(R.color.list_adapter_nodata_color));
			}else {
				income_value.setText(model.getYingyeshouru()+model.getYingyeshouruunit());
				income_value.setTextColor(mContext.getResources().getColor(R.color.choosetextvalue_textcolor));
			}
		}
		
	}
}
