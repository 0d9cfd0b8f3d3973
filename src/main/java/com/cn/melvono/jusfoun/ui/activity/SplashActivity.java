/*
 * Shows the launch image while a two-second delay and a version check request run side by side.
 * The handler moves on only after both have reported: handerSuc marks the delay over, and
 * netSuccese marks the check finished, failed or its update dialog answered. It then opens the
 * guide screen on a first launch, and otherwise home or login depending on the stored user. The
 * version response can also clear cached data when the server's filter number is higher than the
 * stored one, save the new version info, and show an update dialog that closes the splash for a
 * mandatory update.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.cn.melvono.jusfoun.JusfounBigDataApplication;
import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.constant.JusfounConstant;
import com.cn.melvono.jusfoun.service.model.UpdateModel;
import com.cn.melvono.jusfoun.service.model.UpdateTableModel;
import com.cn.melvono.jusfoun.service.model.UserLoginModel;
import com.cn.melvono.jusfoun.service.net.UpdateHelper;
import com.cn.melvono.jusfoun.service.sharepreference.VersionNumSharePreferences;
import com.cn.melvono.jusfoun.service.utils.DataBaseManager;
import com.cn.melvono.jusfoun.ui.dialog.CallPhoneDialog;

import netlib.db.DataDBUtil;
import netlib.model.ErrorModel;
import netlib.net.DataJsonAsyncTask;
import netlib.update.UpdateServiceHelper;
import netlib.util.AppUtil;

public class SplashActivity extends BaseActivity implements
		JusfounConstant {

	private ImageView splashImage;

	/**
	 * Kept by sendMsg: the first send creates a new Message, later sends take one from
	 * Message.obtain.
	 */
	private Message message;

	/**
	 * Loaded in init from the first_pref preferences; true when the key was never written.
	 */
	private boolean isFirstIn = true;

	/**
	 * Handler code for the end of the fixed delay.
	 */
	private int nothing = 1;

	/**
	 * Handler code for the end of the version check, whatever its outcome.
	 */
	private int loc_initdata_end_notnull = 2;

	private boolean isDestroy = false;

	private boolean netSuccese = false;

	private boolean handerSuc = false;

	private String versionCode;

	private final static int CHANGE_UPDATE_TYPE = 1;

	/**
	 * Compared with UpdateTableModel.getUpdate(); on this value either dialog button closes the
	 * splash instead of continuing.
	 */
	private final static int MUST_UPDATE_TYPE = 2;

	private final static int DELAYMILLIS = 2000;

	private CallPhoneDialog dialog;

	private UpdateHelper helper;

	private DataBaseManager dbManager;

	private UserLoginModel userInfo;

	@Override
	protected void initData() {
		super.initData();
		dbManager = new DataBaseManager(context);
		userInfo = JusfounBigDataApplication.getUserInfo();
		helper = new UpdateHelper(context);
		// Version code as text, the form the update request takes.
		versionCode = AppUtil.getVersionCode(context) + "";
		dialog = new CallPhoneDialog(context, R.style.my_dialog);
		// Stays open for the splash's life and is closed in onDestroy.
		dbManager.open();
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_splash);
		splashImage = (ImageView) findViewById(R.id.launch_image);
	}

	@Override
	protected void initWidgetActions() {
		// init runs first so isFirstIn is loaded before either handler message can lead to
		// navigation.
		init();
		checkVersion();
		Message nothingMsg = new Message();
		nothingMsg.what = nothing;
		// Whichever of this delay message and the check's message arrives second performs the
		// navigation.
		handler.sendMessageDelayed(nothingMsg, DELAYMILLIS);
	}

	// 延时结束且版本检查完成后才跳转
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == nothing) {
				handerSuc = true;
				// Delay over: navigate now only if the check already finished; for example, a
				// reply at 500 ms sets netSuccese and waits for this message at 2000 ms.
				if (netSuccese) {
					if (isFirstIn)
						gotoLaunch();
					else
						gotoHome();
				}
			} else if (msg.what == loc_initdata_end_notnull) {
				// Check finished: navigate now only if the delay already ended; otherwise the
				// delay message does it.
				netSuccese = true;
				if (handerSuc) {
					if (isFirstIn)
						gotoLaunch();
					else
						gotoHome();
				}
			}
		};
	};

	private void sendMsg(int msgtype, Bundle bundle) {
		if (message == null) {
			message = new Message();
		} else {
			message = Message.obtain();
		}
		message.what = msgtype;
		// A Bundle is attached only when given; every caller in this class passes null.
		if (bundle != null) {
			message.setData(bundle);
		}
		handler.sendMessage(message);
	}

	private  void checkVersion(){
		// Sends the current version code with platform "android"; updateView handles the reply
		// under mode 0, the same 0 passed to execute.
		helper.update(versionCode, "", "android");
		asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper,
				helper);
		dataPool.execute(asyncTask, 0);
	}

	@Override
	protected void updateView(Object object, int mode) {
		super.updateView(object, mode);
		// A failed request still counts as a finished check, so the splash goes on after the
		// toast.
		if (object instanceof ErrorModel) {
			Toast.makeText(context, "连接失败，请检查网络设置", Toast.LENGTH_SHORT)
					.show();
			sendMsg(loc_initdata_end_notnull, null);
		} else {
			if(mode == 0) {
				UpdateModel model = (UpdateModel) object;
				// A result of 0 is treated as success; any other result counts as a finished check
				// and shows the server's message.
				if (model.getResult() == 0) {
					Log.d("TAG", "updateModel:" + model.toString());
					UpdateTableModel locVersion = VersionNumSharePreferences.getVerInfo(context);
					Log.d("TAG","LocVersion:::::::"+locVersion);
					if (locVersion != null) {
						// When the server's filter number is higher, e.g. stored 3 against 4, both
						// the DataBaseManager data and the DataDBUtil list are cleared; with no
						// stored info nothing is cleared.
						if (locVersion.getFilter() < model.getVersionnumber().getFilter()) {
							dbManager.delAllData();
							DataDBUtil.getInstance(context).cleanList();
						}
					}
					// An update value above 0 shows the dialog instead of finishing the check, so
					// the splash waits for a button.
					if (model.getVersionnumber().getUpdate() > 0) {
						showNewVersion(model.getVersionnumber());
					} else {
						sendMsg(loc_initdata_end_notnull, null);
					}
					// Saved after the comparison, so the next launch compares against this reply.
					VersionNumSharePreferences.saveVerInfo(model.getVersionnumber(), context);
				} else {
					sendMsg(loc_initdata_end_notnull, null);
					Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	private void showNewVersion(final UpdateTableModel model) {
		dialog.setImageVisiable(false);
		dialog.setButtonText(model.getCacletext(), model.getUpdatetext());
		dialog.setText(model.getTitletext(), model.getDescribe());
		dialog.setOnKeyListener(keylistener);
		// Non-cancelable, with Back consumed by keylistener, so only the two buttons dismiss it.
		dialog.setCancelable(false);
		dialog.setListener(new CallPhoneDialog.callBack() {

			@Override
			public void onRightClick() {
				// Starts the download service with the update URL unless UpdateServiceHelper
				// reports it already running.
				if(!UpdateServiceHelper.getState(context)){
					UpdateServiceHelper.startOSService(context,-1,model.getUrl());
				}
				// A mandatory update closes the splash whether the user downloads or declines;
				// otherwise the button counts as a finished check.
				if(model.getUpdate() == MUST_UPDATE_TYPE ){
					finish();
				}else {
					sendMsg(loc_initdata_end_notnull, null);
				}
			}

			@Override
			public void onLeftClick() {
				if(model.getUpdate() == MUST_UPDATE_TYPE ){
					finish();
				}else {
					sendMsg(loc_initdata_end_notnull, null);
				}
			}
		});
		dialog.show();
	}

	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Consumes the first Back event only; repeats and other keys fall through to the
			// dialog.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				return true;
			} else {
				return false;
			}
		}
	};

	/**
	 * 已登录跳转到首页，否则跳转到登录页
	 */
	private void gotoHome() {
		// A null user or an empty user id is handled as not logged in.
		if(userInfo == null || TextUtils.isEmpty(userInfo.getUserid())){
			Intent intent = new Intent(context, LoginActivity.class);
			startActivity(intent);
			finish();
		}else {
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 跳转到引导页
	 */
	private void gotoLaunch() {
		Intent intent = new Intent(this, LaunchActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 读取是否首次启动
	 */
	private void init() {
		// 读取SharedPreferences中需要的数据
		SharedPreferences preferences = getSharedPreferences("first_pref", MODE_PRIVATE);

		// 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
		isFirstIn = preferences.getBoolean("isFirstIn", true);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A splash left early (Back) no longer jumps on when its delay ends.
		handler.removeCallbacksAndMessages(null);
		dbManager.close();
	}
}
