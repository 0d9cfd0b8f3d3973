/*
 * Shows the signed-in user's saved companies in a pull-to-refresh list, opening a detail page on
 * tap and offering removal on long press. Each network request builds a DataJsonAsyncTask around a
 * helper and hands it to the inherited dataPool with a mode constant. updateView later receives
 * the result with that same mode and branches on it to load, refresh, append or delete. Shared
 * fields tie the steps together: pageNum tracks the last page appended, isRefreshOrLoadMore blocks
 * overlapping pull actions, and wantToDeleteModel carries the long-pressed row into the delete
 * result.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.constant.JusfounConstant;
import com.cn.melvono.jusfoun.service.model.FavoriteListModel;
import com.cn.melvono.jusfoun.service.model.FavoriteModel;
import com.cn.melvono.jusfoun.service.model.NODataModel;
import com.cn.melvono.jusfoun.service.model.UserLoginModel;
import com.cn.melvono.jusfoun.service.net.DeleteMyFavoriteHelper;
import com.cn.melvono.jusfoun.service.net.FavoriteHelper;
import com.cn.melvono.jusfoun.service.sharepreference.DataVersionSharedPreference;
import com.cn.melvono.jusfoun.service.sharepreference.UserInfoSharePreferences;
import com.cn.melvono.jusfoun.ui.adapter.FavoriteAdapter;
import com.cn.melvono.jusfoun.ui.dialog.CallPhoneDialog;
import com.cn.melvono.jusfoun.ui.view.BackAndRightTitleView;
import com.cn.melvono.jusfoun.ui.view.XListView;

import java.util.ArrayList;

import netlib.model.ErrorModel;
import netlib.net.DataJsonAsyncTask;

public class FavoriteActivity extends BaseActivity implements JusfounConstant, XListView.IXListViewListener {

    /**
     * Local request modes, kept apart from the LOAD, REFRESH and MORE modes used in updateView so
     * the delete result can be told apart from the list results.
     */
    private static final int DELETE_MODE = 10;
    private static final int REFRESH_CODE = 20;

    private XListView xlistview;
    private RelativeLayout failedLayout, no_favorite_layout;
    private TextView failedText;
    private BackAndRightTitleView titleView;

    private UserLoginModel userInfo;
    private FavoriteHelper helper;
    private DeleteMyFavoriteHelper deleteHelper;
    /**
     * Set before a pull refresh or load-more request and cleared in updateView, so repeated pulls
     * start no second request until a result arrives; getMyFavorite does not check or set it.
     */
    private boolean isRefreshOrLoadMore = false;

    /**
     * Number of the last page shown; reset to 1 on every full load and raised by one after each
     * successful load-more.
     */
    private int pageNum = 1;
    private FavoriteAdapter adapter;
    private CallPhoneDialog dialog;
    /**
     * Held from the long press until the delete result arrives, because updateView removes this
     * exact object from the adapter's list.
     */
    private FavoriteListModel wantToDeleteModel;

    @Override
    protected void initData() {
        super.initData();
        helper = new FavoriteHelper(context);
        deleteHelper = new DeleteMyFavoriteHelper(context);
        userInfo = UserInfoSharePreferences.getUserInfo(context);
        dialog = new CallPhoneDialog(context, R.style.my_dialog);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_favorite);
        titleView = (BackAndRightTitleView) findViewById(R.id.titleView);
        titleView.setLeftImage(R.drawable.icon_back);

        titleView.setTitle("我的收藏");

        xlistview = (XListView) findViewById(R.id.xlistview);
        failedLayout = (RelativeLayout) findViewById(R.id.failed_layout);
        no_favorite_layout = (RelativeLayout) findViewById(R.id.no_favoriteLayout);
        failedText = (TextView) findViewById(R.id.failedText);
    }

    @Override
    protected void initWidgetActions() {
        // Load-more starts disabled and is switched on only when updateView finds another page
        // beyond pageNum.
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(true);
        xlistview.setXListViewListener(this);
        adapter = new FavoriteAdapter(context);
        xlistview.setAdapter(adapter);
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows whose tag is the adapter's ViewHolder carry a model; other rows, such
                // as list headers or footers, fall through and are ignored.
                if (view.getTag() instanceof FavoriteAdapter.ViewHolder) {
                    FavoriteListModel selectModel = ((FavoriteAdapter.ViewHolder) view.getTag()).xmodel;
                    Intent intent = new Intent(context, WebContentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ent_id", selectModel.getEnt_id());
                    bundle.putString("entname", selectModel.getEntname());
                    intent.putExtra("SelectModel", bundle);
                    // Started for a result so that a RESULT_OK return with REFRESH_CODE reloads
                    // the list in onActivityResult.
                    startActivityForResult(intent, REFRESH_CODE);
                }
            }
        });

        xlistview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (view.getTag() instanceof FavoriteAdapter.ViewHolder) {
                    wantToDeleteModel = ((FavoriteAdapter.ViewHolder) view.getTag()).xmodel;
                    dialog.setText("提示", "确定要将该企业从收藏中删除吗？");
                    dialog.setButtonText("取消", "确定");
                    dialog.setListener(new CallPhoneDialog.callBack() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            // Reads the field rather than a local, so it deletes whichever row was
                            // long-pressed last.
                            deleteMyFavorite(wantToDeleteModel.getEnt_id(), wantToDeleteModel.getFavoriteId());
                        }
                    });
                    dialog.show();
                }
                // Returning true consumes the long press, so no click is also delivered for the
                // same touch.
                return true;
            }
        });
        getMyFavorite();
    }

    // 请求我的收藏列表
    private void getMyFavorite() {
        // Always requests page 1; the dialog is shown after the task is queued, and updateView's
        // super call is expected to close it.
        helper.update(userInfo.getUserid(), 1);
        asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, helper);
        dataPool.execute(asyncTask, LOAD_MODE);
        showLoadDialog();
    }

    // 删除企业收藏
    private void deleteMyFavorite(String entid, String favoriteid) {
        deleteHelper.update(userInfo.getUserid(), "delete", entid, favoriteid);
        asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, deleteHelper);
        dataPool.execute(asyncTask, DELETE_MODE);
        showLoadDialog();
    }

    @Override
    protected void updateView(Object object, int mode) {
        super.updateView(object, mode);
        // Stops both the refresh header and the load-more footer whatever the mode, so neither
        // spinner is left running after an error.
        onLoadFinish();
        isRefreshOrLoadMore = false;
        failedLayout.setVisibility(View.GONE);
        no_favorite_layout.setVisibility(View.GONE);

        // Errors on a full load or refresh replace the list with the failure layout, while errors
        // on load-more or delete only show a toast and keep the current rows.
        if (object instanceof ErrorModel && (mode == LOAD_MODE || mode == REFRESH_MODE)) {
            failedLayout.setVisibility(View.VISIBLE);
            failedText.setText(R.string.register_login_neterror);
        } else if (object instanceof ErrorModel && (mode == MORE_MODE || mode == DELETE_MODE)) {//加载更多数据和删除收藏
            Toast.makeText(context, R.string.register_login_neterror, Toast.LENGTH_SHORT).show();
        } else if (mode == LOAD_MODE || mode == REFRESH_MODE) {//首次加载和下拉刷新
            Log.d("TAG", "加载成功！");
            // A full load or refresh always restarts at page 1, discarding any pages appended
            // earlier.
            pageNum = 1;
            FavoriteModel model = (FavoriteModel) object;
            boolean isHaveNextPage = false;
            int totalPage = 0;
            // Ceiling division of the total count by the page size TOTAL_COUNT. For example, with
            // a page size of 10, a total of 25 gives 25 % 10 = 5 > 0, so totalPage = 2 + 1 = 3; a
            // total of 20 gives exactly 2; a total of 0 gives 0.
            if (model.getTotal() % TOTAL_COUNT > 0) {
                totalPage = model.getTotal() / TOTAL_COUNT + 1;
            } else {
                totalPage = model.getTotal() / TOTAL_COUNT;
            }

            // With pageNum at 1, load-more is enabled only when totalPage is 2 or more; an empty
            // result (totalPage 0) leaves it off.
            if (pageNum < totalPage) {
                isHaveNextPage = true;
            } else {
                isHaveNextPage = false;
            }
            if (isHaveNextPage) {
                xlistview.setPullLoadEnable(true);
            } else {
                xlistview.setPullLoadEnable(false);
            }
            // The data version is saved from every successful full load, even when the result code
            // is not 0.
            DataVersionSharedPreference.refreshDataVersion(context, model.getDataversion());
            // A non-zero result code leaves the adapter and both layouts untouched, so the
            // previously shown rows stay on screen.
            if (model.getResult() == 0) {
                if (model.getData() != null && model.getData().size() > 0) {
                    adapter.refresh(model.getData());
                } else {
                    // Clears the adapter with an empty list, not null, so the list shows no stale
                    // rows behind the empty-state layout.
                    adapter.refresh(new ArrayList<FavoriteListModel>());
                    no_favorite_layout.setVisibility(View.VISIBLE);
                    failedLayout.setVisibility(View.GONE);
                }
            }
        } else if (mode == MORE_MODE) {//加载更多数据
            // The next-page check runs before pageNum is raised below, so it compares against the
            // page number from before this response.
            FavoriteModel model = (FavoriteModel) object;
            boolean isHaveNextPage = false;
            int totalPage = 0;
            if (model.getTotal() % TOTAL_COUNT > 0) {
                totalPage = model.getTotal() / TOTAL_COUNT + 1;
            } else {
                totalPage = model.getTotal() / TOTAL_COUNT;
            }

            if (pageNum < totalPage) {
                isHaveNextPage = true;
            } else {
                isHaveNextPage = false;
            }
            if (isHaveNextPage) {
                xlistview.setPullLoadEnable(true);
            } else {
                xlistview.setPullLoadEnable(false);
            }
            if (model.getResult() == 0) {
                // pageNum is raised on any zero result code, even when the returned data is empty.
                pageNum += 1;
                if (model.getData() != null && model.getData().size() > 0) {
                    adapter.addData(model.getData());
                }
            }
        } else if (mode == DELETE_MODE) {
            NODataModel model = (NODataModel) object;
            if (model.getResult() == 0) {
                // Removes the row locally, relying on the object held in wantToDeleteModel,
                // instead of reloading the list from the server.
                adapter.mlist.remove(wantToDeleteModel);
                adapter.notifyDataSetChanged();
                Log.d("TAG", "adapter.getcount" + adapter.getCount());
                // Deleting the last remaining row switches to the empty-state layout.
                if (adapter.getCount() <= 0) {
                    no_favorite_layout.setVisibility(View.VISIBLE);
                    failedLayout.setVisibility(View.GONE);
                }
                // Both success and failure show the server's message text.
                Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRefresh() {
        Log.d("TAG", "刷新数据");
        // Ignores the pull while a refresh or load-more is still pending; the flag is cleared in
        // updateView on any result.
        if (!isRefreshOrLoadMore) {
            isRefreshOrLoadMore = true;
            helper.update(userInfo.getUserid(), 1);
            asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, helper);
            dataPool.execute(asyncTask, REFRESH_MODE);
            showLoadDialog();
        }
    }

    @Override
    public void onLoadMore() {
        if (!isRefreshOrLoadMore) {
            isRefreshOrLoadMore = true;
            // Asks for the page after the last one shown; pageNum itself changes only when the
            // result arrives in MORE_MODE.
            helper.update(userInfo.getUserid(), pageNum + 1);
            asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, helper);
            dataPool.execute(asyncTask, MORE_MODE);
            showLoadDialog();
        }
    }

    private void onLoadFinish() {
        xlistview.stopRefresh();
        xlistview.stopLoadMore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("TAG", "onActivityResult");
        // Any result other than RESULT_OK leaves the list as it is; only REFRESH_CODE triggers a
        // full reload.
        if (resultCode != RESULT_OK) {
            Log.d("TAG", "RESULT_OK");
        } else {
            Log.d("TAG", "requestCode" + requestCode);
            switch (requestCode) {
                case REFRESH_CODE:
                    getMyFavorite();
                    break;
            }
        }
    }
}
