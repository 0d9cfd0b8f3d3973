/*
 * Feeds a ListView with search-result rows. refresh replaces the backing list and addData appends
 * to it, and each then calls notifyDataSetChanged so the list redraws. getView inflates a row
 * layout only when no recycled view is passed in, keeps a ViewHolder in the view's tag, and has
 * that holder bind one SearchListDataModel. The holder renders the name, area, industry and extra
 * content through Html.fromHtml. A field that is empty, null or a lone dash shows a fixed
 * placeholder in the no-data colour.
 */
package com.cn.melvono.jusfoun.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.service.model.SearchListDataModel;

import java.util.ArrayList;
import java.util.List;

public class SearchXListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Public, so callers can read rows by position; refresh and addData change this list in place
     * rather than replacing it.
     */
    public List<SearchListDataModel> mlist;

    public SearchXListAdapter(Context context) {
        this.mContext = context;
        mlist = new ArrayList<>();
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces every row, as for a new search; a null argument throws from addAll after the old
     * rows have already been cleared.
     */
    public void refresh(List<SearchListDataModel> data) {
        mlist.clear();
        mlist.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page to the end, so existing rows keep their positions.
     */
    public void addData(List<SearchListDataModel> mapList) {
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
        // The position doubles as the id, so an id names a different row after refresh or addData
        // reorders the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // ListView hands back an earlier row as convertView. Only a fresh inflation builds a
        // holder, and a recycled view reuses the holder stored in its tag, so the findViewById
        // lookups run once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_xlistdata_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is rewritten on each bind, colour and visibility included, because a
        // recycled view still shows the previous row's values.
        SearchListDataModel model = mlist.get(position);
        holder.update(model);
        return convertView;
    }

    /**
     * Caches the row's text views and keeps the last bound model in xmodel, which can be reached
     * through the view's tag.
     */
    public class ViewHolder {

        private TextView nametextview;
        private TextView area;
        private TextView assets_value;
        private TextView income_value;
        private TextView overHead_info;
        private TextView server;
        public SearchListDataModel xmodel;
        public View convertView;

        public ViewHolder(View view) {
            this.convertView = view;
            nametextview = (TextView) convertView.findViewById(R.id.nametextview);
            area = (TextView) convertView.findViewById(R.id.area);
            server = (TextView) convertView.findViewById(R.id.server);
            overHead_info = (TextView) convertView.findViewById(R.id.overhead_info);
            assets_value = (TextView) convertView.findViewById(R.id.assets_value);
            income_value = (TextView) convertView.findViewById(R.id.income_value);
        }

        public void update(SearchListDataModel model) {
            this.xmodel = model;
            // The name is passed through Html.fromHtml, so markup inside it is rendered instead of
            // shown literally.
            nametextview.setText(Html.fromHtml(model.getEntname()));
            // Empty, null and a lone "-" all count as missing and show the placeholder in the
            // no-data colour; otherwise the value is rendered as HTML in the tag colour. Both
            // branches set the colour, so a recycled view never keeps the other state's colour.
            if(TextUtils.isEmpty(model.getArea())||"-".equals(model.getArea())){
                area.setText("暂无");
                area.setTextColor(mContext.getResources().getColor(R.color.list_adapter_nodata_color));
            }else{
                area.setText(Html.fromHtml(model.getArea()));
                area.setTextColor(mContext.getResources().getColor(R.color.list_adapter_tag_color));
            }

            if (TextUtils.isEmpty(model.getZhuyinghangye())||"-".equals(model.getZhuyinghangye())) {
                server.setText("暂无");
                server.setTextColor(mContext.getResources().getColor(R.color.list_adapter_nodata_color));
            }else{
                server.setText(Html.fromHtml(model.getZhuyinghangye()));
                server.setTextColor(mContext.getResources().getColor(R.color.list_adapter_tag_color));
            }

            // Extra content has no placeholder. GONE hides it and also removes its space, and a
            // later row that has a value makes it visible again.
            if(TextUtils.isEmpty(model.getExtcontent())|| "-".equals(model.getExtcontent())){
                overHead_info.setVisibility(View.GONE);
            }else{
                overHead_info.setText(Html.fromHtml(model.getExtcontent()));
                overHead_info.setVisibility(View.VISIBLE);
            }

            // Amounts are the value followed directly by the unit with no separator; for example
            // "120" and "M" give "120M", and a null unit would append the text "null".
            if (TextUtils.isEmpty(model.getZichanzongji()) || "-".equals(model.getZichanzongji())) {
                assets_value.setText("暂无");
                assets_value.setTextColor(mContext.getResources().getColor(R.color.list_adapter_nodata_color));
            }else{
                assets_value.setText(model.getZichanzongji() + model.getZichanzongjiunit());
                assets_value.setTextColor(mContext.getResources().getColor(R.color.choosetextvalue_textcolor));
            }

            if (TextUtils.isEmpty(model.getYingyeshouru()) || "-".equals(model.getYingyeshouru())) {
                income_value.setText("暂无");
                income_value.setTextColor(mContext.getResources().getColor(R.color.list_adapter_nodata_color));
            }else{
                income_value.setText(model.getYingyeshouru() + model.getYingyeshouruunit());
                income_value.setTextColor(mContext.getResources().getColor(R.color.choosetextvalue_textcolor));
            }
        }
    }
}
