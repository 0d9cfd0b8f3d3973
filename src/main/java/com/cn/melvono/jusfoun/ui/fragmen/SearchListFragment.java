/*
 * Runs a paged company search for the key passed as the "searchkey" argument and shows the results
 * in a pull-to-refresh XListView. initWidgetActions builds the adapter and sends the first page
 * request. getSearchListData, onRefresh and onLoadMore each set the helper's user id, key and
 * page, wrap the helper in a DataJsonAsyncTask, and queue it with LOAD_MODE, REFRESH_MODE or
 * MORE_MODE. updateView receives each result with its mode and handles errors, empty results and
 * page counting. It also posts the adapter's list on the EventBus as a SearchListDataEvent, which
 * SearchMapFragment turns into markers. isRefreshOrLoadMore keeps a refresh and a load-more from
 * overlapping.
 */
package com.cn.melvono.jusfoun.ui.fragmen;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.constant.JusfounConstant;
import com.cn.melvono.jusfoun.service.model.SearchListDataModel;
import com.cn.melvono.jusfoun.service.model.SearchModel;
import com.cn.melvono.jusfoun.service.model.UserLoginModel;
import com.cn.melvono.jusfoun.service.net.SearchListHelper;
import com.cn.melvono.jusfoun.service.sharepreference.DataVersionSharedPreference;
import com.cn.melvono.jusfoun.service.sharepreference.UserInfoSharePreferences;
import com.cn.melvono.jusfoun.ui.activity.RefinedQueryActivity;
import com.cn.melvono.jusfoun.ui.activity.WebContentActivity;
import com.cn.melvono.jusfoun.ui.adapter.SearchXListAdapter;
import com.cn.melvono.jusfoun.ui.constant.QueryBuilderConstant;
import com.cn.melvono.jusfoun.ui.constant.WebContentConstant;
import com.cn.melvono.jusfoun.ui.event.SearchListDataEvent;
import com.cn.melvono.jusfoun.ui.view.BackAndRightTitleView;
import com.cn.melvono.jusfoun.ui.view.XListView;
import com.cn.melvono.jusfoun.ui.widget.CustomToast;

import de.greenrobot.event.EventBus;

import netlib.model.ErrorModel;
import netlib.net.DataJsonAsyncTask;

public class SearchListFragment extends BaseJusfounFragment implements
        XListView.IXListViewListener, JusfounConstant, QueryBuilderConstant,
        WebContentConstant {
    private BackAndRightTitleView titleView;
    private XListView xlistview;
    private RelativeLayout failedLayout;
    private RelativeLayout no_dataLayout;
    private TextView failedText;
    private SearchXListAdapter adapter;
    /**
     * One helper is reused for every request; its parameters are set through update just before
     * each task is built.
     */
    private SearchListHelper helper;
    private UserLoginModel userinfo;
    /**
     * True while a refresh or load-more is in flight; updateView clears it on every result,
     * success or error.
     */
    private boolean isRefreshOrLoadMore;
    private SearchModel model;
    private String searchKey;
    /**
     * Last page shown, counting from 1; set to 1 on each first load or refresh, and advanced only
     * after a successful load-more.
     */
    private int pageNum = 1;
    private TextView incomeView;
    private TextView assetsView;
    private TextView registerView;

    @Override
    protected void initData() {
        super.initData();
        helper = new SearchListHelper(context);
        // Read once here; getSearchListData and the pull handlers all read the user id from it.
        userinfo = UserInfoSharePreferences.getUserInfo(context);

    }

    public static SearchListFragment getInstance(String searchKey) {
        SearchListFragment searchListFragment = new SearchListFragment();
        Bundle bundle = new Bundle();
        Log.d("TAG", "searchkey" + searchKey);
        bundle.putString("searchkey", searchKey);
        searchListFragment.setArguments(bundle);
        return searchListFragment;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searchlist, container, false);
        titleView = (BackAndRightTitleView) view.findViewById(R.id.titleView);
        titleView.setLeftImage(R.drawable.selector_close_image);
        // initWidgetActions uses searchKey and the views found here, so it must run after this
        // method.
        searchKey = getArguments().getString("searchkey");
        titleView.setTitle(searchKey);
        xlistview = (XListView) view.findViewById(R.id.xlistview);
        failedLayout = (RelativeLayout) view.findViewById(R.id.failed_layout);
        no_dataLayout = (RelativeLayout) view.findViewById(R.id.no_dataLayout);
        failedText = (TextView) view.findViewById(R.id.failedText);
        return view;
    }

    @Override
    protected void initWidgetActions() {
        super.initWidgetActions();
        adapter = new SearchXListAdapter(context);
        xlistview.setAdapter(adapter);
        // Load-more stays off until a first page shows that more pages exist.
        xlistview.setPullLoadEnable(false);
        xlistview.setXListViewListener(this);
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only views tagged with the adapter's ViewHolder open the detail page; any other
                // view just falls through.
                if (view.getTag() instanceof SearchXListAdapter.ViewHolder) {
                    SearchListDataModel selectModel = ((SearchXListAdapter.ViewHolder) view.getTag()).xmodel;

                    Intent intent = new Intent(getActivity(), WebContentActivity.class);
                    Bundle bundle = new Bundle();
                    // The keys ent_id and entname, inside the "SelectModel" bundle, match those
                    // that SearchMapFragment.startDetail sends to WebContentActivity.
                    bundle.putString("ent_id", selectModel.getEnt_id());
                    bundle.putString("entname", selectModel.getEntoriginalname());
                    intent.putExtra("SelectModel", bundle);
                    startActivity(intent);
                }
                Log.i("come here","come here");
            }
        });
        failedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry always starts again from page 1 in LOAD_MODE.
                getSearchListData(searchKey, 1);
            }
        });
        getSearchListData(searchKey, pageNum);

    }

    private void getSearchListData(String key, int page) {
        // With an empty user id, no request is sent and no loading dialog is shown.
        if (!TextUtils.isEmpty(userinfo.getUserid())) {
            helper.update(userinfo.getUserid(), key, page);
            asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, helper);
            dataPool.execute(asyncTask, LOAD_MODE);//执行请求
            showLoadDialog();
        }
    }

    @Override
    protected void updateView(Object object, int mode) {
        super.updateView(object, mode);
        // Stops both list indicators first, since either kind of request may have finished.
        onLoadFinish();
        isRefreshOrLoadMore = false;
        failedLayout.setVisibility(View.GONE);
        no_dataLayout.setVisibility(View.GONE);
        // An error on the first load or a refresh shows the retry layout; an error while loading
        // more only shows a toast and keeps the rows.
        if (object instanceof ErrorModel && (mode == LOAD_MODE || mode == REFRESH_MODE)) {
            failedLayout.setVisibility(View.VISIBLE);
            failedText.setText(R.string.register_login_neterror);
        } else if (object instanceof ErrorModel && mode == MORE_MODE) {
            Toast.makeText(context, R.string.register_login_neterror, Toast.LENGTH_SHORT).show();
        } else if (mode == LOAD_MODE || mode == REFRESH_MODE) {

            pageNum = 1;
            // 第一次请求获取数据后展示数据
            model = (SearchModel) object;
            if (model.getResult() == 0) {
                boolean ishasNext = false;
                // The page count is total over TOTAL_COUNT, rounded up; if TOTAL_COUNT were 10, a
                // total of 25 gives 3 pages, so page 1 has a next page and load-more is turned on.
                ishasNext = (pageNum < (model.getTotal() % TOTAL_COUNT > 0 ? model.getTotal()
                        / TOTAL_COUNT + 1 : model.getTotal()
                        / TOTAL_COUNT));

                if (ishasNext) {
                    xlistview.setPullLoadEnable(true);
                } else {
                    xlistview.setPullLoadEnable(false);
                }

                // Stores the data version that came back with the first page.
                DataVersionSharedPreference.refreshDataVersion(context, model.getDataversion());
                // An empty list passes the key to the refined query screen and closes this
                // activity; a null list only shows the no-data layout.
                if (model.getData() != null && model.getData().size() == 0) {
                    no_dataLayout.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(context, RefinedQueryActivity.class);
                    // A null key is sent as an empty string.
                    String name = searchKey == null ? "" : searchKey;
                    intent.putExtra("entname", name);
                    startActivity(intent);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }

                } else if (model.getData() != null && model.getData().size() > 0) {
                    // The toast reports getTotalNum, which is a different field from the getTotal
                    // used for paging.
                    CustomToast.getToast().toastShow(context, String.format(getString(R.string.find_for_you), model.getTotalNum() + ""), Gravity.BOTTOM);
                    adapter.refresh(model.getData());
                    // Posts the adapter's list after the refresh, so listeners see what the
                    // adapter now holds.
                    EventBus.getDefault().post(new SearchListDataEvent(adapter.mlist));
                } else {
                    no_dataLayout.setVisibility(View.VISIBLE);
                }

            } else {
                // A non-zero result code is shown as no data rather than as a network error.
                no_dataLayout.setVisibility(View.VISIBLE);
            }

        } else if (mode == MORE_MODE) {

            model = (SearchModel) object;

            if (model.getResult() == 0) {
                // Only a page that arrives moves pageNum on; a failed one is asked for again.
                pageNum++;
                boolean ishasNext = false;
                // Checked against the new pageNum; with 25 items and a TOTAL_COUNT of 10,
                // load-more stays on after page 2 (2 < 3) and turns off after page 3.
                ishasNext = (pageNum < (model.getTotal() % TOTAL_COUNT > 0 ? model.getTotal()
                        / TOTAL_COUNT + 1 : model.getTotal()
                        / TOTAL_COUNT));
                if (ishasNext) {
                    xlistview.setPullLoadEnable(true);
                } else {
                    xlistview.setPullLoadEnable(false);
                }

                if (model.getData() != null) {
                    adapter.addData(model.getData());
                    // After addData, the adapter's list is posted again, so the map can redraw its
                    // markers from it.
                    EventBus.getDefault().post(new SearchListDataEvent(adapter.mlist));
                }
            } else {
                // A non-zero result while loading more is reported with the same message as a
                // network error.
                Toast.makeText(context, R.string.register_login_neterror, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRefresh() {
        // A second pull while one request is in flight is ignored.
        if (!isRefreshOrLoadMore) {
            isRefreshOrLoadMore = true;
            // A refresh always asks for page 1; updateView handles its result in the same branch
            // as the first load, which resets pageNum.
            helper.update(userinfo.getUserid(), searchKey, 1);
            asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, helper);
            dataPool.execute(asyncTask, REFRESH_MODE);//执行请求
            showLoadDialog();
        }
    }

    @Override
    public void onLoadMore() {
        if (!isRefreshOrLoadMore) {
            isRefreshOrLoadMore = true;
            // Asks for the page after the last one shown; pageNum itself is only advanced in
            // updateView.
            helper.update(userinfo.getUserid(), searchKey, pageNum + 1);
            asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, helper);
            dataPool.execute(asyncTask, MORE_MODE);//执行请求
            showLoadDialog();
        }
    }

    private void onLoadFinish() {
        xlistview.stopRefresh();
        xlistview.stopLoadMore();
    }

}
