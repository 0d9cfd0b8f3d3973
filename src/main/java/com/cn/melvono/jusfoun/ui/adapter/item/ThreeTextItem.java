/*
 * Row view with three text cells, where each update call fills only the cell chosen by pos modulo
 * 3, so three consecutive positions share one row. Every constructor stores the context and
 * creates the holder before calling initView, which inflates item_threetext into this layout and
 * caches the three TextViews. update casts the model to WebTitleConditionModel, writes its menu
 * name, tags the cell with check and highlights it when check equals selected.
 */
package com.cn.melvono.jusfoun.ui.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.WebTitleConditionModel;

import netlib.model.BaseModel;

/**
 * 三文本布局
 */
public class ThreeTextItem extends LinearLayout implements ListItem {
	
	private Context context;
	public ItemHolder holder;
	
	public ThreeTextItem(Context context) {
		super(context);
		this.context = context;
		// The holder has to exist before initView runs, or filling its fields throws
		// NullPointerException.
		holder = new ItemHolder();
		initView();
	}

	public ThreeTextItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		holder = new ItemHolder();
		initView();
	}

	public ThreeTextItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		holder = new ItemHolder();
		initView();
	}

	@Override
	public void initView() {
		LayoutInflater.from(context).inflate(R.layout.item_threetext, this, true);
		holder.txtOne = (TextView) findViewById(R.id.txt_one);
		holder.txtTwo = (TextView) findViewById(R.id.txt_two);
		holder.txtThree = (TextView) findViewById(R.id.txt_three);
	}

	@Override
	public void update(final BaseModel bean, final int pos, final int check, final int selected) {
		WebTitleConditionModel model = (WebTitleConditionModel) bean;
		// Example: pos 4 gives 4 % 3 = 1, so only txtTwo changes; a negative pos gives a negative
		// remainder, falls to default and changes nothing.
		switch (pos % 3) {
		case 0:
			holder.txtOne.setText(model.getMenuName());
			// Resetting to the default colour first means a reused cell loses an old highlight
			// when check no longer equals selected.
			holder.txtOne.setBackgroundResource(R.color.text_popmenu_default);
			holder.txtOne.setTag(check);
			if (selected == check) {
				holder.txtOne.setBackgroundResource(R.color.text_popmenu_selector);
			}
			break;
		case 1:
			holder.txtTwo.setText(model.getMenuName());
			holder.txtTwo.setBackgroundResource(R.color.text_popmenu_default);
			holder.txtTwo.setTag(check);
			if (selected == check) {
				holder.txtTwo.setBackgroundResource(R.color.text_popmenu_selector);
			}
			break;
		case 2:
			holder.txtThree.setText(model.getMenuName());
			holder.txtThree.setBackgroundResource(R.color.text_popmenu_default);
			holder.txtThree.setTag(check);
			if (selected == check) {
				holder.txtThree.setBackgroundResource(R.color.text_popmenu_selector);
			}
			break;
		default:
			break;
		}
	}
}
