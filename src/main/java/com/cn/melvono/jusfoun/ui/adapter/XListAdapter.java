/*
 * Backs a ListView of company rows with paged loading. refresh replaces the rows, addData appends
 * to them, and each triggers a redraw. getView recycles row views through a ViewHolder kept in the
 * tag. A model with an empty ent_id is drawn as a no-data panel that opens RefinedQueryActivity
 * when tapped. Any other model shows name, area, optional distance, industry, assets and income,
 * with a placeholder in the no-data colour for missing values. Text is set as plain strings and is
 * not parsed as HTML.
 */
package com.cn.melvono.jusfoun.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.XListDataModel;
import com.cn.melvono.jusfoun.ui.activity.RefinedQueryActivity;

import java.util.ArrayList;
import java.util.List;

public class XListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Public so callers can read rows directly; refresh and addData change this list in place.
     */
    public List<XListDataModel> mlist;

    public XListAdapter(Context context) {
        this.mContext = context;
        mlist = new ArrayList<>();
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Clears before copying, so a null argument throws only after the old rows are gone.
     */
    public void refresh(List<XListDataModel> data) {
        mlist.clear();
        mlist.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends the next page, so existing rows keep their positions.
     */
    public void addData(List<XListDataModel> mapList) {
        mlist.addAll(mapList);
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
        // The position is used as the id, so ids shift whenever the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a fresh inflation creates a holder; a recycled view reuses the one in its tag, and
        // update resets everything that depends on the row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.xlistview_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        XListDataModel model = mlist.get(position);
        holder.update(model);
        return convertView;

    }

    /**
     * Holds both parts of a row, the normal content layout and the no-data panel, and switches
     * between them for each model, because a recycled view may have shown either kind.
     */
    public class ViewHolder {

        public XListDataModel xmodel;
        private TextView nametextview;
        private TextView area;
        private TextView assets_value;
        private TextView income_value;
        private TextView server;
        private TextView distanceTextView;
        private LinearLayout listViewLayout;
        private LinearLayout noDataLayout;
        private TextView noCompanyText;
        public View convertView;
        private TextView divisionView;

        public ViewHolder(View view) {
            this.convertView = view;
            nametextview = (TextView) convertView.findViewById(R.id.nametextview);
            area = (TextView) convertView.findViewById(R.id.area);
            server = (TextView) convertView.findViewById(R.id.server);
            assets_value = (TextView) convertView.findViewById(R.id.assets_value);
            income_value = (TextView) convertView.findViewById(R.id.income_value);
            distanceTextView = (TextView) convertView.findViewById(R.id.distanceTextView);
            divisionView = (TextView) convertView.findViewById(R.id.division_line);
            listViewLayout = (LinearLayout) view.findViewById(R.id.listView_layout);
            noDataLayout = (LinearLayout) view.findViewById(R.id.last_View_layout);
            noCompanyText = (TextView) view.findViewById(R.id.noCompanyText);
        }

        public void update(XListDataModel model) {
            this.xmodel = model;
            // An empty ent_id marks the no-data entry. Each branch sets the visibility of both
            // layouts, so a view recycled between the two kinds never shows both.
            if (TextUtils.isEmpty(model.getEnt_id())) {
                listViewLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                // The listener is set again on each bind of such a row and starts the query screen
                // with the adapter's context and no extras.
                noDataLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, RefinedQueryActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                listViewLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                nametextview.setText(model.getEntname());

                // Empty, null and a lone "-" all count as missing and show the placeholder in the
                // no-data colour; any other value is shown in the tag colour.
                if (TextUtils.isEmpty(model.getArea()) || "-".equals(model.getArea())) {
                    area.setText("暂无");
                    area.setTextColor(mContext.getResources().getColor(R.color.list_adapter_nodata_color));
                } else {
                    area.setText(model.getArea());
                    area.setTextColor(mContext.getResources().getColor(R.color.list_adapter_tag_color));
                }

                // Distance appears only when both the value and the unit are non-empty; for
                // example "3.2" and "km" give "3.2km". The division line is shown or hidden
                // together with it.
                if(!TextUtils.isEmpty(model.getDistince()) && !TextUtils.isEmpty(model.getDistinceunit())){
                    distanceTextView.setVisibility(View.VISIBLE);
                    divisionView.setVisibility(View.VISIBLE);
                    distanceTextView.setText(xmodel.getDistince()+xmodel.getDistinceunit());
                }else{
                    distanceTextView.setVisibility(View.GONE);
                    divisionView.setVisibility(View.GONE);
                }

                // Industry follows the same missing-value rule as area, with the same two colours.
                if (TextUtils.isEmpty(model.getZhuyinghangye()) || "-".equals(model.getZhuyinghangye())) {
                    server.setText("暂无");
                    server.setTextColor(mContext.getResources().getColor(R.color.list_adapter_nodata_color));
                } else {
                    server.setText(model.getZhuyinghangye());
                    server.setTextColor(mContext.getResources().getColor(R.color.list_adapter_tag_color));
                }

                // Assets show the value followed directly by its unit, for example "120" and "M"
                // give "120M", in the value colour; a missing value falls back to the placeholder.
                if (TextUtils.isEmpty(model.getZichanzongji()) || "-".equals(model.getZichanzongji())) {
                    assets_value.setText("暂无");
                    assets_value.setTextColor(mContext.getResources().getColor(R.color.list_adapter_nodata_color));
                } else {
                    assets_value.setText(model.getZichanzongji() + model.getZichanzongjiunit());
                    assets_value.setTextColor(mContext.getResources().getColor(R.color.choosetextvalue_textcolor));
                }

                // Income mirrors assets: the value and unit are joined with no separator, and the
                // placeholder is used for empty, null or "-".
                if (TextUtils.isEmpty(model.getYingyeshouru()) || "-".equals(model.getYingyeshouru())) {
                    income_value.setText("暂无");
                    income_value.setTextColor(mContext.getResources().getColor(R.color.list_adapter_nodata_color));
                } else {
                    income_value.setText(model.getYingyeshouru() + model.getYingyeshouruunit());
                    income_value.setTextColor(mContext.getResources().getColor(R.color.choosetextvalue_textcolor));
                }
            }
        }
    }
}
