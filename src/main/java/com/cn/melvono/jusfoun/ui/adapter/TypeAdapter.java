/*
 * Drives a list of type options with check marks, in single-choice or multi-choice mode. refresh
 * copies the option references, then applies choiceSingel or choiceMore with the given id. Both
 * methods set each model's selected flag and ask the list to redraw. In multi-choice mode the
 * first row is selected alone for id "0", and it is also selected whenever no later row is. When
 * isClick is false, the last row is drawn in an unclickable style with a replacement title. The
 * flags live on the BaseTypeModel objects themselves, so getData hands back the same models with
 * their flags set.
 */
package com.cn.melvono.jusfoun.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.BaseTypeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TypeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<BaseTypeModel> list = new ArrayList<BaseTypeModel>();
    private Resources resource;
    private List<HashMap<Integer, Boolean>> data = new ArrayList<>();
    /**
     * Defaults to true; setIsClick(false) gives the last row the unclickable style on the next
     * draw.
     */
    private boolean isClick = true;

    public TypeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        resource = context.getResources();
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.type_parent_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses its holder; update resets the text, colour, mark and line on
            // every bind.
            holder = (Holder) convertView.getTag();
        }
        holder.update(list.get(position), position);
        return convertView;
    }

    public class Holder {

        private TextView title;
        private View line;

        private View gou;

        public BaseTypeModel model;

        public Holder(View view) {
            title = (TextView) view.findViewById(R.id.title);
            line = view.findViewById(R.id.line);
            gou = view.findViewById(R.id.type_item_gou);

        }

        public void update(BaseTypeModel ptModel, int position) {

            model = ptModel;
            title.setText(model.getTitle());
            // The divider line is hidden only on the last row, so n rows show n-1 separators.
            if (position == getCount() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            Log.e("adpterclick", isClick() + "" + position);
            // When clicks are off, the last row ignores its selected flag and shows a string
            // resource in place of its title. Every other row, and the last row when clicks are
            // allowed, shows its selected or unselected colour and mark.
            if (!isClick && position == getCount() - 1) {
                title.setTextColor(resource.getColor(R.color.list_unclickable));
                gou.setBackgroundResource(R.drawable.yuanquan);
                title.setText(resource.getString(R.string.list_unclickable));
            } else {
                if (model.isSelected()) {
                    // A selected row after the first also clears the first row's flag; choiceMore
                    // has already cleared it, so drawing leaves the state as it is.
                    if(position>0){
                        list.get(0).setSelected(false);
                    }
                    title.setTextColor(resource.getColor(R.color.type_item_text_choice));
                    gou.setBackgroundResource(R.drawable.white_checked);
                } else {
                    title.setTextColor(resource.getColor(R.color.type_item_text));
                    gou.setBackgroundResource(R.drawable
                            .red_yuanquan);
                }
            }
        }
    }

    /**
     * addAll copies references, not models, so the flags set below are written onto the caller's
     * objects. ismore picks multi-choice; otherwise single choice applies.
     */
    public void refresh(List<BaseTypeModel> list, String choiceId, boolean ismore) {
        this.list.clear();
        this.list.addAll(list);

        if (ismore) {
            choiceMore(choiceId);
        } else {
            choiceSingel(choiceId);
        }

    }

    public void choiceMore(String id) {

        // "0" is tested before any id lookup, so it selects the first row by position, whatever
        // that row's own id is; for example rows with ids 3, 5 and 7 become true, false and false.
        if(!TextUtils.isEmpty(id)&&"0".equals(id)){
            for (int i=0;i<list.size();i++) {
                BaseTypeModel pt = list.get(i);
                if (i==0){
                    pt.setSelected(true);
                }else{
                    pt.setSelected(false);
                }
            }
            notifyDataSetChanged();
        }else{
            // Otherwise each row with a matching id flips its flag. isSelect becomes false if any
            // row after the first is selected afterwards. The first row is then forced to
            // isSelect, which overrides any flip it got. So selecting row "5" clears row 0, and
            // row 0 is selected again once no other row is.
            boolean isSelect = true ;
            for (int i=0;i<list.size();i++) {
                BaseTypeModel pt = list.get(i);
                // With an empty or null id nothing flips, so the call only re-derives the first
                // row's flag from the other rows.
                if (!TextUtils.isEmpty(id)&&pt.getId().equals(id)){
                    pt.setSelected(!pt.isSelected());
                }
                if(i>0&&pt.isSelected()){isSelect =false;}
            }
            // The size check keeps an empty list from reaching get(0).
            if(list.size()>0){
                list.get(0).setSelected(isSelect);
            }
            notifyDataSetChanged();
        }

    }

    /**
     * Each row is selected exactly when its id equals the given one, so duplicate ids select
     * several rows, and an empty or null id clears them all.
     */
    public void choiceSingel(String id) {
        for (BaseTypeModel pt : list) {
            if (TextUtils.isEmpty(id)) {
                pt.setSelected(false);
            } else {
                pt.setSelected(pt.getId().equals(id));
            }
            Log.d("123", pt.getId() + pt.isSelected());
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy; changes made through it appear after the
     * next notify.
     */
    public ArrayList<BaseTypeModel> getData() {
        return list;
    }

    public boolean isClick() {
        return isClick;
    }

    /**
     * Does not notify; the new state appears on the next redraw.
     */
    public void setIsClick(boolean click) {
        isClick = click;
    }
}
