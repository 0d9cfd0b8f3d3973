/*
 * Shows a checklist of tags in which position 0 acts as an "all" option that excludes the others.
 * Check state lives in the boolean array passed to the constructor. The adapter writes into that
 * array directly, so the caller's array reflects every change, and each list position indexes it,
 * so it needs at least as many entries as the list. Ticking entry 0 clears all the others. Ticking
 * another entry clears entry 0, and if that leaves nothing checked, entry 0 is turned back on.
 */
package com.cn.melvono.jusfoun.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultipleChoiceAdapter extends BaseAdapter {
    private Context mContext;
    private List<Map<String, String>> mlist;
    private LayoutInflater inflater;
    /**
     * This is the caller's own array, not a copy. Index i holds row i's state, and index 0 holds
     * the "all" option's state.
     */
    public boolean[] isChecked;

    public MultipleChoiceAdapter(Context context, List<Map<String, String>> list, boolean[] lastCheckStatus) {
        mContext = context;
        mlist = new ArrayList<Map<String, String>>();
        inflater = LayoutInflater.from(mContext);
        // The rows are copied, so later changes to the caller's list do not appear in this
        // adapter.
        mlist.addAll(list);
        isChecked = lastCheckStatus;

    }

    /**
     * Requires a non-empty array. It leaves only the first entry checked and then repaints every
     * row.
     */
    public void cancelOtherCheckedStatus() {
        isChecked[0] = true;
        for (int i = 1; i < isChecked.length; i++) {
            isChecked[i] = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mlist.size() ;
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
            convertView = inflater.inflate(R.layout.multiple_choice_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.update(mlist.get(position), position);
        return convertView;
    }

    public class ViewHolder {
        private View convertView;
        private TextView tagtext;// 选择标签
        private CheckBox checkbox;
        public Map<String, String> map;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
            tagtext = (TextView) convertView.findViewById(R.id.choice_tag);
            checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
        }

        public void update(final Map<String, String> map, final int position) {
            this.map = map;
            // The row label comes from the map's "tag" entry.
            tagtext.setText(map.get("tag"));

            // The box is set from the array on every bind, so a recycled row shows its new
            // position's state.
            if (isChecked[position]) {
                checkbox.setChecked(isChecked[position]);
            } else {
                checkbox.setChecked(isChecked[position]);
            }
            // A fresh listener capturing this position is attached on each bind. By the time
            // onClick runs, the CheckBox has already toggled itself, so isChecked() returns the
            // new state.
            checkbox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // For example, [true, false, false] followed by a tap on row 2 gives [false,
                    // false, true]. Unticking row 2 then leaves every entry false, so the loop
                    // finds nothing and entry 0 is set again, giving [true, false, false].
                    if (position != 0) {// 点击的不是全选
                        isChecked[0] = false;
                        isChecked[position] = checkbox.isChecked();

                        boolean mischecked = false;
                        for (int i = 0; i < isChecked.length; i++) {
                            if (isChecked[i]) {
                                Log.d("TAG", "isChecked[" + i + "]"
                                        + isChecked[i]);
                                mischecked = true;
                                break;
                            }
                        }
                        // 若都不选中，则默认全选选中
                        if (!mischecked) {
                            isChecked[0] = true;
                        }
                        notifyDataSetChanged();
                    } else {

                        // Unticking the "all" option only clears entry 0, without a repaint.
                        // Ticking it goes through cancelOtherCheckedStatus, which clears the
                        // others and repaints.
                        isChecked[0] = checkbox.isChecked();

                        if (checkbox.isChecked()) {
                            cancelOtherCheckedStatus();
                        }
                    }
                }
            });
        }

    }

}
