/*
 * Base for fragments that fetch data in the background. onCreate registers the fragment on the
 * default EventBus and runs initData, which creates the task pool and a DataServiceHelper whose
 * postExecute forwards each result to updateView. Subclasses start requests by executing a
 * DataJsonAsyncTask on dataPool with the request mode as the first extra argument, and override
 * updateView to branch on that mode. A single shared loading dialog is shown around requests and
 * closed by the base updateView.
 */
package com.cn.melvono.jusfoun.ui.fragmen;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.melvono.jusfoun.R;

import de.greenrobot.event.EventBus;
import netlib.helper.DataServiceHelper;
import netlib.net.DataAsyncTaskPool;
import netlib.net.DataJsonAsyncTask;

/**
 * 带网络请求的 Fragment 基类: onCreate 中 initData, onCreateView 中 initViews 后 initWidgetActions;
 * 请求结果交给 updateView(结果, mode)
 */
public abstract class BaseJusfounFragment extends BaseFragment {

    protected DataJsonAsyncTask asyncTask;

    protected DataAsyncTaskPool dataPool;

    protected DataServiceHelper dataServiceHelper;

    private Dialog loadDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initViews(inflater, container, savedInstanceState);
        initWidgetActions();
        return view;
    }

    @Override
    protected void initData() {
        dataPool = new DataAsyncTaskPool();
        dataServiceHelper = new DataServiceHelper() {
            @Override
            public void preExecute() {
            }

            @Override
            public Object doInBackground(Object... params) {
                return null;
            }

            @Override
            public void postExecute(String TAG, Object result, Object... params) {
                // The first extra param is cast to Integer and used as the mode, so every execute
                // must pass an Integer in that position.
                updateView(result, (Integer) params[0]);
            }
        };
    }

    @Override
    protected void initWidgetActions() {
    }

    /**
     * 请求返回, 失败时 result 为 ErrorModel
     */
    protected void updateView(Object result, int mode) {
        hideLoadDialog();
    }

    protected void showLoadDialog() {
        // Returns early when the fragment is detached or its activity is finishing, since a dialog
        // cannot be shown on a finishing window.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The dialog is created once and reused, so repeated calls show the same dialog.
        if (loadDialog == null) {
            loadDialog = new Dialog(getActivity(), R.style.my_dialog);
            loadDialog.setContentView(R.layout.load_dialog);
        }
        loadDialog.show();
    }

    protected void hideLoadDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
        hideLoadDialog();
        super.onDestroy();
    }
}
