/*
 * Shows the signed-in user's favorites as a paged, pull-to-refresh list of companies. Tapping a
 * row opens WebContentActivity for that company, and a long-press asks for confirmation before
 * deleting it. Every request goes through a helper wrapped in a DataJsonAsyncTask and runs on
 * dataPool with a mode, and updateView branches on that same mode to apply the result. pageNum,
 * the isRefreshOrLoadMore busy flag and wantToDeleteModel carry state from a request to its
 * result. Favorite-change events posted elsewhere make the list reload its first page.
 */
package com.cn.melvono.jusfoun.ui.fragmen;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.melvono.jusfoun.JusfounBigDataApplication;
import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.constant.JusfounConstant;
import com.cn.melvono.jusfoun.service.model.FavoriteListModel;
import com.cn.melvono.jusfoun.service.model.FavoriteModel;
import com.cn.melvono.jusfoun.service.model.NODataModel;
import com.cn.melvono.jusfoun.service.model.UserLoginModel;
import com.cn.melvono.jusfoun.service.net.DeleteMyFavoriteHelper;
import com.cn.melvono.jusfoun.service.net.NewGetFavoriteHelper;
import com.cn.melvono.jusfoun.service.sharepreference.DataVersionSharedPreference;
import com.cn.melvono.jusfoun.ui.activity.WebContentActivity;
import com.cn.melvono.jusfoun.ui.adapter.NewFavoriteAdapter;
import com.cn.melvono.jusfoun.ui.constant.QueryBuilderConstant;
import com.cn.melvono.jusfoun.ui.constant.WebContentConstant;
import com.cn.melvono.jusfoun.ui.dialog.CallPhoneDialog;
import com.cn.melvono.jusfoun.ui.event.AddToFavoriteEvent;
import com.cn.melvono.jusfoun.ui.event.DeleteFavoriteEvent;
import com.cn.melvono.jusfoun.ui.event.IEvent;
import com.cn.melvono.jusfoun.ui.view.XListView;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

import netlib.model.ErrorModel;
import netlib.net.DataJsonAsyncTask;

/**
 * 我的收藏列表的Fragment
 */
public class CollectTimeFragment extends BaseViewPagerFragment implements
        XListView.IXListViewListener, JusfounConstant, WebContentConstant, QueryBuilderConstant {

    /**
     * Type code sent with every favorites query; load, refresh and load-more all pass it.
     */
    private static final String COLLECT_TYPE = "b";
    private XListView xlistview;
    /**
     * Set by onRefresh and onLoadMore and cleared in updateView, so a second pull is ignored until
     * the first result, success or error, comes back; getMyFavorite neither checks nor sets it.
     */
    private boolean isRefreshOrLoadMore = false;//是否处于加载中
    /**
     * Last page shown: reset to 1 on every load or refresh result, and onLoadMore requests pageNum
     * + 1.
     */
    private int pageNum = 1;
    private RelativeLayout failedLayout;
    private TextView failedText;
    private RelativeLayout no_favorite_layout;
    private NewFavoriteAdapter adapter;
    private NewGetFavoriteHelper getFavoriteHelper;
    private DeleteMyFavoriteHelper deleteHelper;
    /**
     * Mode for delete requests, handed to dataPool.execute and matched again in updateView next to
     * the load, refresh and more modes.
     */
    private static final int DELETE_MODE = 1001;
    /**
     * Row picked by the last long-press; when a delete succeeds, updateView removes whatever
     * object this holds at the time the result arrives.
     */
    private FavoriteListModel wantToDeleteModel;
    private UserLoginModel userInfo;
    /**
     * Stays empty unless initData finds a non-empty user id; favorite queries send it.
     */
    private String userId = "";
    private CallPhoneDialog dialog;

    /**
     * Creates the request helpers and the confirm dialog and reads the current user once, so
     * userId does not follow a later login.
     */
    @Override
    protected void initData() {
        super.initData();
        getFavoriteHelper = new NewGetFavoriteHelper(context);
        deleteHelper = new DeleteMyFavoriteHelper(context);
        userInfo = JusfounBigDataApplication.getUserInfo();
        dialog = new CallPhoneDialog(context, R.style.my_dialog);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserid())) {
            userId = userInfo.getUserid();
        }
    }

    public static CollectTimeFragment getInstance() {
        CollectTimeFragment fragment = new CollectTimeFragment();
        return fragment;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_time, container, false);
        xlistview = (XListView) view.findViewById(R.id.xlistview);
        failedLayout = (RelativeLayout) view.findViewById(R.id.net_error_layout);
        no_favorite_layout = (RelativeLayout) view.findViewById(R.id.no_data_layout);
        // failedText is looked up inside the error layout, so that layout must contain this id.
        failedText = (TextView) failedLayout.findViewById(R.id.failedText);
        return view;
    }

    @Override
    protected void initWidgetActions() {
        // Load-more starts off and is switched on only once a result reports more pages than have
        // been shown.
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(true);
        xlistview.setXListViewListener(this);
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows tagged with the adapter's ViewHolder carry a model; taps on any other
                // view are ignored.
                if (view.getTag() instanceof NewFavoriteAdapter.ViewHolder) {

                    NewFavoriteAdapter.ViewHolder holder = (NewFavoriteAdapter.ViewHolder) view.getTag();
                    FavoriteListModel model = holder.xmodel;

                    Intent intent = new Intent(context, WebContentActivity.class);
                    Bundle bundle = new Bundle();
                    // WebContentActivity gets the id and name inside a Bundle stored under the
                    // SelectModel extra, not as top-level extras.
                    bundle.putString("ent_id", model.getEnt_id());
                    bundle.putString("entname", model.getEntname());
                    intent.putExtra("SelectModel", bundle);
                    startActivity(intent);
                }
            }
        });

        xlistview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (view.getTag() instanceof NewFavoriteAdapter.ViewHolder) {
                    NewFavoriteAdapter.ViewHolder holder = (NewFavoriteAdapter.ViewHolder) view.getTag();
                    wantToDeleteModel = holder.xmodel;
                    // The one dialog is reused, so its texts and listener are set again on every
                    // long-press; only the right-hand button deletes.
                    dialog.setText("提示", "确定要将该企业从收藏中删除吗？");
                    dialog.setButtonText("取消", "确定");
                    dialog.setListener(new CallPhoneDialog.callBack() {
                        @Override
                        public void onLeftClick() {
                        }

                        @Override
                        public void onRightClick() {
                            deleteMyFavorite(wantToDeleteModel.getEnt_id(), wantToDeleteModel.getFavoriteId());
                        }
                    });
                    dialog.show();
                }
                // Returning true consumes the long-press so it does not also fire onItemClick.
                return true;
            }
        });

        failedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error panel retries the first page through getMyFavorite.
                getMyFavorite();
            }
        });

        adapter = new NewFavoriteAdapter(context);
        xlistview.setAdapter(adapter);
    }

    @Override
    protected void updateView(Object object, int mode) {
        // Stops both pull indicators and clears the busy flag and both overlay panels before
        // branching, so every result, errors included, allows pulling again.
        super.updateView(object, mode);
        onLoadFinish();
        isRefreshOrLoadMore = false;
        failedLayout.setVisibility(View.GONE);
        no_favorite_layout.setVisibility(View.GONE);
        // Errors on the first page replace the list with the retry panel; errors on load-more or
        // delete only show a toast and keep the current rows.
        if (object instanceof ErrorModel && (mode == LOAD_MODE || mode == REFRESH_MODE)) {
            failedLayout.setVisibility(View.VISIBLE);
            failedText.setText(R.string.register_login_neterror);
        } else if (object instanceof ErrorModel && (mode == MORE_MODE || mode == DELETE_MODE)) {
            Toast.makeText(context, R.string.register_login_neterror, Toast.LENGTH_SHORT).show();
        } else {
            if (mode == LOAD_MODE || mode == REFRESH_MODE) {
                Log.d("TAG", "加载成功！");
                // A fresh first page resets paging whatever was loaded before.
                pageNum = 1;
                FavoriteModel model = (FavoriteModel) object;

                boolean nextPage = false;
                // Page count is the total divided by TOTAL_COUNT, rounded up: a total of 25 with
                // TOTAL_COUNT 10 gives 3 pages, so load-more is enabled from page 1; a total of 20
                // gives 2 pages, and load-more turns off on page 2.
                if (pageNum < (model.getTotal() % TOTAL_COUNT > 0 ? model.getTotal() / TOTAL_COUNT + 1 : model.getTotal() / TOTAL_COUNT)) {
                    nextPage = true;
                } else {
                    nextPage = false;
                }

                if (nextPage) {
                    xlistview.setPullLoadEnable(true);
                } else {
                    xlistview.setPullLoadEnable(false);
                }
                // The data version is stored before the result code is checked.
                DataVersionSharedPreference.refreshDataVersion(context, model.getDataversion());
                if (model.getResult() == 0) {
                    if (model.getData() != null && model.getData().size() > 0) {
                        adapter.refresh(model.getData());
                    } else {
                        // An empty result still refreshes the adapter so stale rows disappear,
                        // then the empty-state panel is shown.
                        adapter.refresh(new ArrayList<FavoriteListModel>());
                        no_favorite_layout.setVisibility(View.VISIBLE);
                        failedLayout.setVisibility(View.GONE);
                    }
                }
            } else if (mode == MORE_MODE) {
                FavoriteModel model = (FavoriteModel) object;
                if (model.getResult() == 0) {
                    // pageNum advances only when a load-more page arrives. A failed load-more
                    // leaves it and load-more unchanged, so the same page is requested again.
                    pageNum++;
                    boolean nextPage = false;
                    // Same rounded-up page count, compared with the page that was just added.
                    if (pageNum < (model.getTotal() % TOTAL_COUNT > 0 ? model.getTotal() / TOTAL_COUNT + 1 : model.getTotal() / TOTAL_COUNT)) {
                        nextPage = true;
                    } else {
                        nextPage = false;
                    }

                    if (nextPage) {
                        xlistview.setPullLoadEnable(true);
                    } else {
                        xlistview.setPullLoadEnable(false);
                    }

                    if (model.getData() != null && model.getData().size() > 0) {
                        adapter.addData(model.getData());
                    }
                } else {
                    Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else if (mode == DELETE_MODE) {
                NODataModel model = (NODataModel) object;
                if (model.getResult() == 0) {
                    /**删除成功，从本地删除此条数据*/
                    adapter.deleteData(wantToDeleteModel);
                    // Posts type 2 so other screens can react; onEvent here does not handle type
                    // 2, so this fragment does not reload after its own delete.
                    EventBus.getDefault().post(new DeleteFavoriteEvent(2));
                    // Deleting the last row switches to the empty-state panel.
                    if (adapter.getCount() <= 0) {
                        no_favorite_layout.setVisibility(View.VISIBLE);
                        failedLayout.setVisibility(View.GONE);
                    }
                    Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /*********************************************
     * 删除我的收藏
     *********************************************/
    private void deleteMyFavorite(String entId, String id) {
        // Sends the favorite's enterprise id and favorite id; the response comes back to
        // updateView under DELETE_MODE.
        deleteHelper.update(userInfo.getUserid(), "delete", entId, id);
        asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, deleteHelper);
        dataPool.execute(asyncTask, DELETE_MODE);
        showLoadDialog();
    }

    /*********************************************
     * 获取我的收藏
     *********************************************/
    private void getMyFavorite() {
        // Always asks for page 1 under LOAD_MODE and, unlike onRefresh, ignores the busy flag.
        getFavoriteHelper.update(userId, 1, COLLECT_TYPE);
        asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, getFavoriteHelper);
        dataPool.execute(asyncTask, LOAD_MODE);
        showLoadDialog();
    }

    @Override
    public void onRefresh() {
        Log.d("TAG", "刷新数据");
        // Skipped while a refresh or load-more is still running; otherwise requests page 1 under
        // REFRESH_MODE.
        if (!isRefreshOrLoadMore) {
            isRefreshOrLoadMore = true;
            getFavoriteHelper.update(userId, 1, COLLECT_TYPE);
            asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, getFavoriteHelper);
            dataPool.execute(asyncTask, REFRESH_MODE);
            showLoadDialog();
        }

    }

    @Override
    public void onLoadMore() {
        if (!isRefreshOrLoadMore) {
            isRefreshOrLoadMore = true;
            // Requests the page after pageNum; pageNum itself advances only when that page
            // arrives.
            getFavoriteHelper.update(userId, pageNum + 1, COLLECT_TYPE);
            asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, getFavoriteHelper);
            dataPool.execute(asyncTask, MORE_MODE);
            showLoadDialog();
        }
    }

    /**
     * Stops both indicators because updateView handles refresh and load-more results alike.
     */
    private void onLoadFinish() {
        xlistview.stopRefresh();
        xlistview.stopLoadMore();
    }

    @Override
    protected void refreshData() {
        // Reloads the first page.
        getMyFavorite();
    }


    @Override
    public void onEvent(IEvent event) {
        super.onEvent(event);
        if (event instanceof DeleteFavoriteEvent) {
            // Types 1, 3 and 4 reload the list; type 2 is the one this fragment posts after its
            // own delete, and that row has already been removed locally.
            if (((DeleteFavoriteEvent) event).getEventType() == 1 || ((DeleteFavoriteEvent) event).getEventType() == 3
                    || ((DeleteFavoriteEvent) event).getEventType() == 4) {
                // Reloads only when getIsInit() returns false.
                if (!getIsInit()) {
                    getMyFavorite();
                }
            }
        } else if (event instanceof AddToFavoriteEvent) {
            // A favorite added elsewhere reloads the first page under the same getIsInit() check.
            if (!getIsInit()) {
                Log.d("TAG", "添加收藏后，刷新列表");
                getMyFavorite();
            }
        }
    }
}
