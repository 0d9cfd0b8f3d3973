/*
 * Menu title row with one text cell. Each constructor creates the holder, stores the context and
 * calls initView, which inflates adapter_menu into this layout and caches title_item_text in
 * txtOne. update casts the model to WebTitleItemModel and shows its parent menu name; pos, check
 * and selected have no effect here.
 */
package com.cn.melvono.jusfoun.ui.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.WebTitleItemModel;

import netlib.model.BaseModel;

/**
 * 菜单标题文本布局
 * 
 */
public class TitleTextItem extends LinearLayout implements ListItem {
	
	private Context context;
	private ItemHolder holder;
	
	public TitleTextItem(Context context) {
		super(context);
		this.context = context;
		holder = new ItemHolder();
		initView();
	}

	public TitleTextItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		holder = new ItemHolder();
		this.context = context;
		initView();
	}

	public TitleTextItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		holder = new ItemHolder();
		this.context = context;
		initView();
	}

	@Override
	public void initView() {
		// Needs context already set; every constructor assigns it before this call.
		LayoutInflater.from(context).inflate(R.layout.adapter_menu, this, true);
		holder.txtOne = (TextView) findViewById(R.id.title_item_text);
	}

	@Override
	public void update(BaseModel bean, int pos, int check, int selected) {
		// Any other BaseModel subtype throws ClassCastException here.
		WebTitleItemModel model = (WebTitleItemModel) bean;
		holder.txtOne.setText(model.getParentMenuName());
	}
}
