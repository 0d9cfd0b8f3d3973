/*
 * Shows a single-choice list of menu labels in which exactly one row index is highlighted.
 * addLabels replaces the labels wholesale. The highlighted index lives in checked and changes
 * through setChecked or a tap on a row's text; both call notifyDataSetChanged so that getView
 * repaints the visible rows. Only a tap reports the new index to the registered
 * OnCheckedChangeListener.
 */
package com.cn.melvono.jusfoun.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.WebTitleConditionModel;

import java.util.ArrayList;
import java.util.List;

import netlib.util.PhoneUtil;

@SuppressLint("NewApi")
public class MenuAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * The adapter owns this list; addLabels copies the caller's entries into it rather than
	 * keeping the caller's list.
	 */
	private List<WebTitleConditionModel> labels = new ArrayList<WebTitleConditionModel>();
	/**
	 * Index of the highlighted row, starting at the first row; it is not checked against the size
	 * of labels.
	 */
	private int checked = 0;

	@Override
	public int getCount() {
		return labels.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position number itself, not the label model.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null) {
			view = LayoutInflater.from(viewgroup.getContext()).inflate(
					R.layout.adapter_menu, viewgroup, false);
		}
		TextView textview = (TextView) view.findViewById(R.id.title_item_text);
		textview.setText(labels.get(i).getMenuName());
		// Applies 5dp of top and bottom padding, converted to pixels for the screen density on
		// every bind.
		textview.setPadding(0,
				PhoneUtil.dip2px(viewgroup.getContext(), 5), 0,
				PhoneUtil.dip2px(viewgroup.getContext(), 5));

		// Both branches set the text color and both backgrounds, so a recycled row never keeps the
		// highlight of the position it showed before.
		if (checked == i) {
			textview.setTextColor(Color.WHITE);
			view.setBackgroundResource(R.color.text_popmenu_selector);
			textview.setBackgroundResource(R.color.text_popmenu_selector);
		} else {
			textview.setTextColor(Color.LTGRAY);
			view.setBackgroundResource(R.color.text_popmenu_default);
			textview.setBackgroundResource(R.color.text_popmenu_default);
		}
		// Stores the position on the TextView so that the shared onClick can tell which row was
		// tapped.
		textview.setTag(i);
		textview.setOnClickListener(this);
		return view;

	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	public List<WebTitleConditionModel> getLabels() {
		return labels;
	}

	/**
	 * Does not call notifyDataSetChanged, so the new labels appear only after a later repaint,
	 * such as the one setChecked triggers.
	 */
	public void addLabels(List<WebTitleConditionModel> labels) {
		this.labels.clear();
		this.labels.addAll(labels);
	}

	public void setChecked(int checked) {
		this.checked = checked;
		this.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Reads back the position stored by getView, asks for a repaint, and only then notifies
		// the listener.
		Integer index = (Integer) v.getTag();
		this.checked = index;
		notifyDataSetChanged();
		if (onCheckedChangeListener != null) {
			onCheckedChangeListener.checked(index);
		}
	}

	private OnCheckedChangeListener onCheckedChangeListener;

	public void setOnCheckedChangeListener(
			OnCheckedChangeListener onCheckedChangeListener) {
		this.onCheckedChangeListener = onCheckedChangeListener;
	}

	public interface OnCheckedChangeListener {
		void checked(int index);
	}
}
