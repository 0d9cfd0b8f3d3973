/*
 * Shows the about screen: the app's version name, a customer-service number, and three rows that
 * open the company introduction, the disclaimer or the official website. versionName and the
 * dialog are built in initData and used by the listeners set in initWidgetActions, so initData
 * must run first. The introduction and disclaimer rows open AboutWebActvity with a type extra,
 * while the website row hands an ACTION_VIEW intent to whichever app handles the URL. Tapping the
 * number shows a CallPhoneDialog whose right button places the call.
 */
package com.cn.melvono.jusfoun.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.ui.dialog.CallPhoneDialog;
import com.cn.melvono.jusfoun.ui.view.BackAndRightTitleView;

import netlib.util.AppUtil;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

	private BackAndRightTitleView titleView;
	/** 版本号显示 */
	private TextView versionNameText;
	private TextView service_center;// 客服电话
	private RelativeLayout introduct_layout;// 简介
	private RelativeLayout disclaimer_layout;// 免责
	private RelativeLayout officialWeb_layout;// 官方网站

	private CallPhoneDialog dialog;

	private String versionName;

	@Override
	protected void initData() {
		super.initData();
		versionName = AppUtil.getVersionName(context);
		// Created once and reused for every tap on the number; each tap replaces its callback
		// before showing it.
		dialog = new CallPhoneDialog(context, R.style.my_dialog);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_about);
		titleView = (BackAndRightTitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.about_me_title);
		titleView.setLeftImage(R.drawable.icon_back);

		service_center = (TextView) findViewById(R.id.service_center);
		versionNameText = (TextView) findViewById(R.id.VersionNameText);
		introduct_layout = (RelativeLayout) findViewById(R.id.introduct_layout);
		disclaimer_layout = (RelativeLayout) findViewById(R.id.disclaimer_layout);
		officialWeb_layout = (RelativeLayout) findViewById(R.id.officialWeb_layout);
	}

	@Override
	protected void initWidgetActions() {
		// For a version name of "1.2.0" this shows "1.2.0版".
		versionNameText.setText(versionName + "版");
		introduct_layout.setOnClickListener(listener);
		disclaimer_layout.setOnClickListener(listener);
		officialWeb_layout.setOnClickListener(listener);
		service_center.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.setImageVisiable(true);
				dialog.setListener(new CallPhoneDialog.callBack() {
					@Override
					public void onRightClick() {
						// ACTION_CALL dials at once without the dialer's confirmation screen, and
						// Android requires the CALL_PHONE permission for it.
						Intent intent = new Intent("android.intent.action.CALL");
						intent.setData(Uri.parse("tel:4001234567"));
						startActivity(intent);
					}

					@Override
					public void onLeftClick() {

					}
				});
				dialog.show();
			}
		});
	}

	/**
	 * One listener serves all three rows, and the id of the tapped view chooses which intent is
	 * built.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent();
			switch (arg0.getId()) {
				case R.id.introduct_layout:
					intent.setClass(context, AboutWebActvity.class);
					intent.putExtra(AboutWebActvity.TYPE, AboutWebActvity.INTRODUCT);
					break;
				case R.id.disclaimer_layout:
					intent.setClass(context, AboutWebActvity.class);
					intent.putExtra(AboutWebActvity.TYPE, AboutWebActvity.DISCLAIMER);
					break;
				case R.id.officialWeb_layout:
					// Reads the same string resource that AboutWebActvity loads for OFFICIALWEB,
					// but this intent opens the page in an external app and not in that activity.
					Uri uri = Uri.parse(getString(R.string.office_webview_url));
					intent.setAction("android.intent.action.VIEW");
					intent.setData(uri);
					intent.putExtra(AboutWebActvity.TYPE, AboutWebActvity.OFFICIALWEB);
					break;
				default:
					break;
			}
			startActivity(intent);
		}
	};

}
