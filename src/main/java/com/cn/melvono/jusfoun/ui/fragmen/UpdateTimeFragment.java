/*
 * Shows a pull-to-refresh list of favorite entries, fetched page by page with type "a", and lets a
 * long press delete one after a confirm dialog. initData builds the request helpers and reads the
 * user id, initViews inflates the layout, and initWidgetActions wires the list listeners and the
 * adapter. Each request goes to dataPool with a mode code (load, refresh, more or delete), and
 * updateView branches on that mode and on whether the result is an ErrorModel. pageNum,
 * isRefreshOrLoadMore and wantToDeleteModel carry state between the request methods and
 * updateView, and bus events can trigger a reload.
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
 * 最近更新
 */
public class UpdateTimeFragment extends BaseViewPagerFragment implements XListView.IXListViewListener,
        JusfounConstant, WebContentConstant, QueryBuilderConstant {

    private XListView xlistview;
    private NewFavoriteAdapter adapter;
    private NewGetFavoriteHelper getFavoriteHelper;

    /**
     * Guards onRefresh and onLoadMore so only one of them is in flight. updateView clears it on
     * every result, including delete results and errors.
     */
    private boolean isRefreshOrLoadMore = false;
    /**
     * Last page shown, starting at 1. A successful load or refresh resets it to 1, and only a
     * successful load-more advances it.
     */
    private int pageNum = 1;
    private static final String COLLECT_UPDATE_TYPE = "a";
    private UserLoginModel userInfo;
    private RelativeLayout failedLayout, no_favorite_layout;
    private TextView failedText;
    private String userId = "";

    private DeleteMyFavoriteHelper deleteHelper;
    /**
     * Mode code for delete requests. It must differ from LOAD_MODE, REFRESH_MODE and MORE_MODE,
     * because updateView picks its branch by this value.
     */
    private final static int DELETE_MODE = 1001;
    /**
     * Row picked by the last long press. The confirm callback and the delete branch of updateView
     * both read it when they run, not when the row was pressed.
     */
    private FavoriteListModel wantToDeleteModel;
    private CallPhoneDialog dialog;

    @Override
    protected void initData() {
        super.initData();
        getFavoriteHelper = new NewGetFavoriteHelper(context);
        deleteHelper = new DeleteMyFavoriteHelper(context);
        userInfo = JusfounBigDataApplication.getUserInfo();
        dialog = new CallPhoneDialog(context, R.style.my_dialog);
        // userId stays "" when no user is logged in or the id is empty. Every page request sends
        // it as is.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserid())) {
            userId = userInfo.getUserid();
        }
    }

    public static UpdateTimeFragment getInstance() {
        UpdateTimeFragment fragment = new UpdateTimeFragment();
        return fragment;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_time, container, false);
        xlistview = (XListView) view.findViewById(R.id.xlistview);
        failedLayout = (RelativeLayout) view.findViewById(R.id.net_error_layout);
        no_favorite_layout = (RelativeLayout) view.findViewById(R.id.no_data_layout);
        failedText = (TextView) failedLayout.findViewById(R.id.failedText);
        return view;
    }

    @Override
    protected void initWidgetActions() {
        // Load-more stays off until a first page reports more pages.
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(true);
        xlistview.setXListViewListener(this);
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows whose tag is not a NewFavoriteAdapter.ViewHolder are ignored.
                if (view.getTag() instanceof NewFavoriteAdapter.ViewHolder) {
                    FavoriteListModel model = ((NewFavoriteAdapter.ViewHolder) view.getTag()).xmodel;
                    Intent intent = new Intent(context, WebContentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ent_id", model.getEnt_id());
                    bundle.putString("entname", model.getEntname());
                    intent.putExtra("SelectModel", bundle);
                    startActivity(intent);
                }
            }
        });
        xlistview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (view.getTag() instanceof NewFavoriteAdapter.ViewHolder) {
                    wantToDeleteModel = ((NewFavoriteAdapter.ViewHolder) view.getTag()).xmodel;
                    dialog.setText("提示", "确定要将该企业从收藏中删除吗？");
                    dialog.setButtonText("取消", "确定");
                    dialog.setListener(new CallPhoneDialog.callBack() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            // Reads the wantToDeleteModel field rather than a captured copy.
                            deleteMyFavorite(wantToDeleteModel.getEnt_id(), wantToDeleteModel.getFavoriteId());
                        }
                    });
                    dialog.show();
                }
                // Returning true consumes the long press, so onItemClick does not also fire for
                // it.
                return true;
            }
        });
        failedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error layout retries from page 1.
                getMyFavorite();
            }
        });
        adapter = new NewFavoriteAdapter(context);
        xlistview.setAdapter(adapter);
    }

    @Override
    protected void updateView(Object object, int mode) {
        super.updateView(object, mode);
        // Both indicators are stopped whatever the mode, including delete results.
        onLoadFinish();
        isRefreshOrLoadMore = false;
        // Both overlays are hidden first, so each branch below only turns on the one it needs.
        failedLayout.setVisibility(View.GONE);
        no_favorite_layout.setVisibility(View.GONE);

        // An error on a first page covers the list with the error layout. An error on load-more or
        // delete only shows a toast and keeps the rows.
        if (object instanceof ErrorModel && (mode == LOAD_MODE || mode == REFRESH_MODE)) {
            failedLayout.setVisibility(View.VISIBLE);
            failedText.setText(R.string.register_login_neterror);
        } else if (object instanceof ErrorModel && (mode == MORE_MODE || mode == DELETE_MODE)) {
            Toast.makeText(context, R.string.register_login_neterror, Toast.LENGTH_SHORT).show();
        } else if (mode == LOAD_MODE || mode == REFRESH_MODE) {
            Log.d("TAG", "加载成功！");
            pageNum = 1;
            FavoriteModel model = (FavoriteModel) object;

            // Page count is total divided by TOTAL_COUNT, rounded up. With TOTAL_COUNT 10 and
            // total 25: 25 % 10 = 5 > 0, so there are 3 pages and 1 < 3 turns load-more on. A
            // total of 20 gives 2 pages, and a total of 0 gives 0 pages, which turns it off.
            boolean hasNextPage = pageNum < (model.getTotal() % TOTAL_COUNT > 0 ? model.getTotal() / TOTAL_COUNT + 1 : model.getTotal() / TOTAL_COUNT) ? true : false;

            if (hasNextPage) {
                xlistview.setPullLoadEnable(true);
            } else {
                xlistview.setPullLoadEnable(false);
            }
            //刷新本地dataversion
            DataVersionSharedPreference.refreshDataVersion(context, model.getDataversion());
            // A non-zero result leaves the rows and overlays unchanged and shows no message.
            if (model.getResult() == 0) {
                if (model.getData() != null && model.getData().size() > 0) {
                    adapter.refresh(model.getData());
                } else {
                    // An empty list replaces the old rows before the empty layout is shown.
                    adapter.refresh(new ArrayList<FavoriteListModel>());
                    no_favorite_layout.setVisibility(View.VISIBLE);
                    failedLayout.setVisibility(View.GONE);
                }
            }
        } else if (mode == MORE_MODE) {
            FavoriteModel model = (FavoriteModel) object;
            if (model.getResult() == 0) {
                // Only a page that arrives moves pageNum on, so a failed load-more leaves pageNum
                // and load-more unchanged and the next pull asks for the same page again.
                pageNum++;
                // Same rounded-up page count, checked against the advanced pageNum. With 25
                // entries at 10 per page, after page 2 we get 2 < 3, so load-more stays on; after
                // page 3 we get 3 < 3, so it turns off.
                boolean hasNextPage = pageNum < (model.getTotal() % TOTAL_COUNT > 0 ? model.getTotal() / TOTAL_COUNT + 1 : model.getTotal() / TOTAL_COUNT) ? true : false;
                if (hasNextPage) {
                    xlistview.setPullLoadEnable(true);
                } else {
                    xlistview.setPullLoadEnable(false);
                }
                if (model.getData() != null && model.getData().size() > 0) {
                    adapter.addData(model.getData());
                }
            } else {
                // The server message is shown and pageNum is not advanced.
                Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else if (mode == DELETE_MODE) {
            NODataModel model = (NODataModel) object;
            if (model.getResult() == 0) {
                // The row is removed from the adapter locally instead of reloading the list.
                adapter.deleteData(wantToDeleteModel);
                // Posts event type 1. This fragment's onEvent reloads only for types 2, 3 and 4,
                // so its own post does not trigger a reload here.
                EventBus.getDefault().post(new DeleteFavoriteEvent(1));
                // Shows the empty layout once the last row is gone.
                if (adapter.getCount() <= 0){
                    no_favorite_layout.setVisibility(View.VISIBLE);
                    failedLayout.setVisibility(View.GONE);
                }
                Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void deleteMyFavorite(String entid, String favoriteid) {
        // The id comes from userInfo directly, not from the userId field.
        deleteHelper.update(userInfo.getUserid(),
                "delete",
                entid,
                favoriteid);
        asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, deleteHelper);
        // Tags the request with DELETE_MODE, the value the delete branch of updateView matches.
        dataPool.execute(asyncTask, DELETE_MODE);
        showLoadDialog();
    }

    /**
     * 获取收藏列表
     */
    private void getMyFavorite() {
        // Always asks for page 1 and leaves isRefreshOrLoadMore alone, so it is not held back by
        // the pull guards.
        getFavoriteHelper.update(userId, 1, COLLECT_UPDATE_TYPE);
        asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, getFavoriteHelper);
        dataPool.execute(asyncTask, LOAD_MODE);
        showLoadDialog();
    }

    @Override
    public void onRefresh() {
        Log.d("TAG", "刷新数据");
        if (!isRefreshOrLoadMore) {
            isRefreshOrLoadMore = true;

            getFavoriteHelper.update(userId, 1, COLLECT_UPDATE_TYPE);
            asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, getFavoriteHelper);
            dataPool.execute(asyncTask, REFRESH_MODE);
            showLoadDialog();
        }
    }

    @Override
    public void onLoadMore() {
        if (!isRefreshOrLoadMore) {
            isRefreshOrLoadMore = true;

            // Asks for the page after the last one shown. pageNum itself changes only when a
            // successful result arrives.
            getFavoriteHelper.update(userId, pageNum + 1, COLLECT_UPDATE_TYPE);
            asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, getFavoriteHelper);
            dataPool.execute(asyncTask, MORE_MODE);
            showLoadDialog();
        }
    }

    private void onLoadFinish() {
        // Both are stopped because a single result may end either a refresh or a load-more.
        xlistview.stopRefresh();
        xlistview.stopLoadMore();
    }

    @Override
    protected void refreshData() {
        // The base class's refresh hook reloads from page 1.
        getMyFavorite();
    }

    @Override
    public void onEvent(IEvent event) {
        super.onEvent(event);
        if (event instanceof DeleteFavoriteEvent) {//取消收藏
            // Reloads only for event types 2, 3 or 4, and only while getIsInit() returns false.
            if ((((DeleteFavoriteEvent) event).getEventType() == 2 || ((DeleteFavoriteEvent) event).getEventType() == 3 || ((DeleteFavoriteEvent) event).getEventType() == 4) && !getIsInit()) {
                getMyFavorite();
            }
        } else if (event instanceof AddToFavoriteEvent) {//添加收藏
            // Any AddToFavoriteEvent reloads under the same getIsInit() condition.
            if (!getIsInit()) getMyFavorite();
        }
    }
}
