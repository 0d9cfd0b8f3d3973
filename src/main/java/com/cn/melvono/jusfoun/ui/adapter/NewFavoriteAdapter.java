/*
 * Lists favorite records, one row per FavoriteListModel. The adapter owns the list and changes it
 * through refresh (replace), addData (append) and deleteData (remove one); each of these repaints
 * the list. Each row shows the entname and area plus the zhuyinghangye, zichanzongji and
 * yingyeshouru values. Any of these that is empty or "-" is replaced by a placeholder string in
 * the no-data color. An update line appears only for records flagged by getIsupdate.
 */
package com.cn.melvono.jusfoun.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.FavoriteListModel;

import java.util.ArrayList;
import java.util.List;

public class NewFavoriteAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * This field is public, so code outside can change it without triggering notifyDataSetChanged.
     */
    public List<FavoriteListModel> mlist;
    private LayoutInflater inflater;

    public NewFavoriteAdapter(Context context) {
        mContext = context;
        mlist = new ArrayList<FavoriteListModel>();
        inflater = LayoutInflater.from(mContext);

    }

    /**
     * Copies the entries into the adapter's own list rather than keeping the caller's list.
     */
    public void refresh(List<FavoriteListModel> listdata) {
        mlist.clear();
        mlist.addAll(listdata);
        notifyDataSetChanged();
    }

    public void addData(List<FavoriteListModel> listdata) {
        mlist.addAll(listdata);

        notifyDataSetChanged();

    }

    public void deleteData(FavoriteListModel removeModel) {
        // Removes the first element equal to removeModel by its equals method. If no element
        // matches, the list is unchanged but a repaint still happens.
        mlist.remove(removeModel);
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
        // The id is just the position, so it changes when earlier rows are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the root's layout_ attributes are not applied
            // against the list.
            convertView = inflater.inflate(R.layout.item_new_favorite_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FavoriteListModel xmodel = mlist.get(position);

        holder.update(xmodel);

        return convertView;
    }

    public class ViewHolder {
        public View convertView;
        private TextView nametextview;
        private TextView area;
        private TextView server;
        private TextView assets_value;
        private TextView income_value;
        private TextView updateTextView;
        public FavoriteListModel xmodel;

        public ViewHolder(View convertView) {
            this.convertView = convertView;

            nametextview = (TextView) convertView
                    .findViewById(R.id.nametextview);
            area = (TextView) convertView.findViewById(R.id.area);
            server = (TextView) convertView.findViewById(R.id.server);
            assets_value = (TextView) convertView.findViewById(R.id.assets_value);
            income_value = (TextView) convertView.findViewById(R.id.income_value);
            updateTextView = (TextView) convertView.findViewById(R.id.update_textview);
        }

        /**
         * Stores the bound model on the holder and rewrites every field, so nothing from the
         * previously shown record remains.
         */
        public void update(FavoriteListModel model) {
            xmodel = model;
            nametextview.setText(model.getEntname());

            // An empty value or a lone "-" counts as absent. Each branch sets both the text and
            // the color, so a recycled row never keeps the previous record's color.
            if (!TextUtils.isEmpty(model.getArea()) && !"-".equals(model.getArea())) {
                area.setText(model.getArea());
                area.setTextColor(mContext.getResources().getColor(R.color.list_adapter_tag_color));
            } else {
                area.setText("暂无");
                area.setTextColor(mContext.getResources().getColor(R.color.list_adapter_nodata_color));
            }
            if (!TextUtils.isEmpty(model.getZhuyinghangye())
                    && !"-".equals(model.getZhuyinghangye())) {
                server.setText(model.getZhuyinghangye());
                server.setTextColor(mContext.getResources().getColor(R.color.list_adapter_tag_color));
            } else {
                server.setText("暂无");
                server.setTextColor(mContext.getResources().getColor(R.color.list_adapter_nodata_color));
            }

            if (!TextUtils.isEmpty(model.getZichanzongji())
                    && !"-".equals(model.getZichanzongji())) {
                // The value and its unit are joined with no separator between them.
                assets_value.setText(model.getZichanzongji()
                        + model.getZichanzongjiunit());
                // Present money values use the choosetextvalue_textcolor resource rather than the
                // tag color used for area and server.
                assets_value.setTextColor(mContext.getResources().getColor(R.color.choosetextvalue_textcolor));
            } else {
                assets_value.setText("暂无");
                assets_value.setTextColor(mContext.getResources().getColor(R.color.list_adapter_nodata_color));
            }

            if (!TextUtils.isEmpty(model.getYingyeshouru())
                    && !"-".equals(model.getYingyeshouru())) {
                income_value.setText(model.getYingyeshouru()
                        + model.getYingyeshouruunit());
                income_value.setTextColor(mContext.getResources().getColor(R.color.choosetextvalue_textcolor));
            } else {
                income_value.setText("暂无");
                income_value.setTextColor(mContext.getResources().getColor(R.color.list_adapter_nodata_color));
            }

            // The update line is shown only when getIsupdate() returns 1; any other value hides
            // it.
            if (model.getIsupdate() == 1) {
                // The line is hidden only when a date exists and the description is empty. Every
                // other case builds the line, including a record with an empty date.
                if (!TextUtils.isEmpty(model.getUpdatedate())
                        && TextUtils.isEmpty(model.getUpdatedescript())) {
                    updateTextView.setVisibility(View.GONE);
                } else {
                    String updateText = model.getUpdatedate() + "变更："
                            + model.getUpdatedescript();
                    SpannableString msp = new SpannableString(updateText);
                    // The prefix up to the full-width colon is colored with a fixed ARGB value.
                    // Its length is computed the same way the text was built, so the span ends
                    // exactly where the description starts. For example, a 10-character date gives
                    // a 13-character prefix, and the span covers indices 0 to 13.
                    msp.setSpan(new ForegroundColorSpan(0xFFFF2F2F), 0, (model.getUpdatedate() + "变更：").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    updateTextView.setText(msp);
                    updateTextView.setVisibility(View.VISIBLE);
                }

            } else {
                updateTextView.setVisibility(View.GONE);
            }
        }

    }
}
