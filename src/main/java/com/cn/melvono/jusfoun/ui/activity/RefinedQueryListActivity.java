/*
 * Runs the exact company query for the name and province passed in and shows the matches in a
 * pull-to-refresh list. getQueryData writes the parameters into the shared RefineQueryHelper,
 * wraps it in a DataJsonAsyncTask and submits it to dataPool with a mode. The result comes back
 * through the overridden updateView with that mode, which switches between the list, the no-data
 * layout and the failure layout. isRefreshOrLoadMore blocks overlapping pull-refreshes until a
 * result arrives. Tapping a row that has an ent_id opens WebContentActivity.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.melvono.jusfoun.JusfounBigDataApplication;
import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.constant.JusfounConstant;
import com.cn.melvono.jusfoun.service.model.SearchListDataModel;
import com.cn.melvono.jusfoun.service.model.SearchModel;
import com.cn.melvono.jusfoun.service.model.UserLoginModel;
import com.cn.melvono.jusfoun.service.net.RefineQueryHelper;
import com.cn.melvono.jusfoun.service.sharepreference.DataVersionSharedPreference;
import com.cn.melvono.jusfoun.ui.adapter.SearchXListAdapter;
import com.cn.melvono.jusfoun.ui.constant.QueryBuilderConstant;
import com.cn.melvono.jusfoun.ui.constant.WebContentConstant;
import com.cn.melvono.jusfoun.ui.view.BackAndRightTitleView;
import com.cn.melvono.jusfoun.ui.view.XListView;
import com.cn.melvono.jusfoun.ui.widget.CustomToast;

import netlib.model.ErrorModel;
import netlib.net.DataJsonAsyncTask;

/**
 * ClassDescription: 精确查询列表界面
 */
public class RefinedQueryListActivity extends BaseActivity implements JusfounConstant, QueryBuilderConstant,XListView.IXListViewListener,WebContentConstant {

    private XListView listView;//列表
    private String entname;//传进来的所要查询的企业名称
    private String province; //从上一个页面传来的省份消息
    private SearchXListAdapter adapter;

    private RelativeLayout noDataLayout;//没有数据提示布局
    private RelativeLayout failedLayout;//请求失败时显示布局
    private BackAndRightTitleView titleView;
    /**
     * Set in onRefresh and cleared in updateView on every outcome, so a failed refresh does not
     * block later ones.
     */
    private boolean isRefreshOrLoadMore;//是否正在刷新数据
    /**
     * Last response received for a load or refresh; other modes do not replace it.
     */
    private SearchModel model;
    private TextView tipTextView;//没有数据提示语

    private RefineQueryHelper refineQueryHelper;

    private UserLoginModel userInfo;//用户信息

    @Override
    protected void initData() {
        super.initData();
        entname = TextUtils.isEmpty(getIntent().getStringExtra("entname"))? "" : getIntent().getStringExtra("entname");
        // A missing province becomes "不限" here, while the query screen uses "必选" for the same
        // case.
        province = TextUtils.isEmpty(getIntent().getStringExtra("province")) ? "不限" : getIntent().getStringExtra("province");

        refineQueryHelper = new RefineQueryHelper(context);

        userInfo = JusfounBigDataApplication.getUserInfo();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_refined_query_list);

        titleView = (BackAndRightTitleView)findViewById(R.id.titleView);
        titleView.setTitle("企业列表");
        titleView.setLeftImage(R.drawable.icon_back);
        listView = (XListView)findViewById(R.id.xlistview);
        failedLayout = (RelativeLayout)findViewById(R.id.failed_layout);
        noDataLayout = (RelativeLayout)findViewById(R.id.no_dataLayout);
        tipTextView = (TextView)findViewById(R.id.no_dataText);


    }

    @Override
    protected void initWidgetActions() {
        adapter = new SearchXListAdapter(context);

        listView.setAdapter(adapter);
        // Only pull-to-refresh is enabled; the list never asks for more pages.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows whose tag is not a ViewHolder are ignored.
                if (view.getTag() instanceof SearchXListAdapter.ViewHolder){
                    SearchXListAdapter.ViewHolder holder = (SearchXListAdapter.ViewHolder) view.getTag();
                    SearchListDataModel searchListDataModel = holder.xmodel;
                    // A row without an ent_id cannot be opened, so only a toast is shown.
                    if (TextUtils.isEmpty(searchListDataModel.getEnt_id())) {
                        Toast.makeText(context,"没有该公司信息",Toast.LENGTH_SHORT).show();
                    }else {
                        Intent intent = new Intent(context, WebContentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("ent_id",searchListDataModel.getEnt_id());
                        bundle.putString("entname",searchListDataModel.getEntname());
                        // The id and name travel in a nested Bundle under "SelectModel", not as
                        // flat extras.
                        intent.putExtra("SelectModel", bundle);
                        startActivity(intent);
                    }
                }
            }
        });
        failedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry after a failure reissues the initial load with the same parameters.
                getQueryData(LOAD_MODE);
            }
        });
        getQueryData(LOAD_MODE);

    }

    @Override
    protected void updateView(Object object, int mode) {
        super.updateView(object, mode);
        // The spinners are stopped and the flag cleared before the result is inspected, so even an
        // error lets the user pull again.
        onLoadFinish();
        isRefreshOrLoadMore = false;
        // Both overlays are hidden first, so only the one matching this result ends up visible.
        failedLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        // An ErrorModel in LOAD, REFRESH or MORE mode shows the failure layout, whose click
        // retries with LOAD_MODE.
        if (object instanceof ErrorModel && (mode == LOAD_MODE || mode == REFRESH_MODE)) {
            failedLayout.setVisibility(View.VISIBLE);
        } else if (object instanceof ErrorModel && mode == MORE_MODE ) {
            failedLayout.setVisibility(View.VISIBLE);
        } else if (mode == LOAD_MODE || mode == REFRESH_MODE) {
            // A non-error result in load or refresh mode is assumed to be a SearchModel; a success
            // in any other mode changes nothing.
            model = (SearchModel) object;
            // Result 0 means success, and only then is the returned data version saved.
            if (model.getResult() == 0) {
                //保存DataVersion
                DataVersionSharedPreference.refreshDataVersion(context, model.getDataversion());

                // An empty list shows the no-data layout; a null list leaves both the list and the
                // overlays unchanged.
                if (model.getData() != null && model.getData().size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else if (model.getData() != null && model.getData().size() > 0) {
                    adapter.refresh(model.getData());
                    // The total is turned into a string and formatted into the find_for_you text,
                    // e.g. total 25 is inserted as "25".
                    CustomToast.getToast().toastShow(context,String.format(getString(R.string.find_for_you),model.getTotal()+""), Gravity.BOTTOM);
                }
            }else {
                // A non-zero result shows the no-data layout, with the server message replacing
                // the default tip only when it is non-empty.
                noDataLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(model.getMsg())) {
                    tipTextView.setText(model.getMsg());
                }
            }
        }

    }

    private void getQueryData(int mode) {

        // The same helper is reused, and update overwrites its parameters each call, so retries
        // and refreshes send the same user id, province and name.
        refineQueryHelper.update(userInfo.getUserid(),province,entname);
        asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, refineQueryHelper);
        dataPool.execute(asyncTask, mode);
        // The loading dialog is shown for every mode, pull-to-refresh included.
        showLoadDialog();
    }

    /**
     * 下拉刷新
     */

    @Override
    public void onRefresh() {
        // A pull that arrives while a refresh is still pending is ignored.
        if (!isRefreshOrLoadMore) {
            isRefreshOrLoadMore = true;
            getQueryData(REFRESH_MODE);
        }
    }

    @Override
    public void onLoadMore() {

    }

    private void onLoadFinish(){
        listView.stopRefresh();
        listView.stopLoadMore();
    }
}
