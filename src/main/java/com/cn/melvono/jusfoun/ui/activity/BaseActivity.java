/*
 * Serves as the base for activities: it registers on EventBus, builds a task pool and a
 * DataServiceHelper whose postExecute forwards every request result to updateView, and manages one
 * shared loading dialog. A subclass starts a request by creating a DataJsonAsyncTask with
 * dataServiceHelper, running it in dataPool with an int mode and calling showLoadDialog; the base
 * updateView then hides the dialog.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.ui.event.FinishAllActivityEvent;
import com.cn.melvono.jusfoun.ui.event.IEvent;

import de.greenrobot.event.EventBus;
import netlib.helper.DataServiceHelper;
import netlib.net.DataAsyncTaskPool;
import netlib.net.DataJsonAsyncTask;

/**
 * Activity 基类: onCreate 中依次调用 initData、initViews、initWidgetActions;
 * 请求结果在主线程交给 updateView(结果, 请求时传入的 mode)
 */
public abstract class BaseActivity extends FragmentActivity {

	protected Activity context;

	protected String TAG;

	protected DataJsonAsyncTask asyncTask;

	protected DataAsyncTaskPool dataPool;

	protected DataServiceHelper dataServiceHelper;

	private Dialog loadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		TAG = getClass().getSimpleName();
		// Registered before the init hooks so events can arrive from the start; onDestroy
		// unregisters.
		EventBus.getDefault().register(this);
		initData();
		initViews();
		initWidgetActions();
	}

	/**
	 * 数据初始化
	 */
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
				// params[0] is cast to Integer, so every request must pass an int mode first; a
				// missing or non-Integer value fails here.
				updateView(result, (Integer) params[0]);
			}
		};
	}

	/**
	 * 界面初始化, 由子类调用 setContentView
	 */
	protected abstract void initViews();

	/**
	 * 控件事件
	 */
	protected abstract void initWidgetActions();

	/**
	 * 请求返回, 失败时 result 为 ErrorModel
	 */
	protected void updateView(Object result, int mode) {
		// Subclasses that override this must call super, or the loading dialog stays open.
		hideLoadDialog();
	}

	protected void showLoadDialog() {
		// A dialog shown on a finishing activity would outlive its window, so nothing is shown
		// then.
		if (isFinishing()) {
			return;
		}
		// Created once and reused for every later request.
		if (loadDialog == null) {
			loadDialog = new Dialog(this, R.style.my_dialog);
			loadDialog.setContentView(R.layout.load_dialog);
		}
		loadDialog.show();
	}

	protected void hideLoadDialog() {
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	/**
	 * 退出登录时关闭所有界面
	 */
	public void onEvent(IEvent event) {
		// Every IEvent subtype arrives here; only FinishAllActivityEvent closes the activity.
		if (event instanceof FinishAllActivityEvent) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		hideLoadDialog();
		super.onDestroy();
	}
}
