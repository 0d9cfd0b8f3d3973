/*
 * Activity that receives WeChat SDK callbacks. initViews creates the API with the app key and
 * hands it the launching intent, and the SDK then calls onResp, which shows the share result in a
 * long toast and closes the activity.
 */
package com.cn.melvono.jusfoun.wxapi;

import android.widget.Toast;

import com.cn.melvono.jusfoun.R;
import com.cn.melvono.jusfoun.ui.activity.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onReq(BaseReq baseReq) {
	}

	@Override
	public void onResp(BaseResp baseResp) {
		String result = "";
		// Success, user cancel and auth denied each get a fixed message; any other code shows the
		// raw code and the error string on two lines.
		switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "发送成功";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "取消发送";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "发送被拒绝";
			break;
		default:
			result = "发送返回" + baseResp.errCode + "\n" + baseResp.errStr;
			break;
		}
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		// Finishing here means the activity only stays open long enough to handle the callback.
		finish();
	}

	@Override
	protected void initViews() {
		api = WXAPIFactory.createWXAPI(context, getString(R.string.weixin_key), false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void initWidgetActions() {

	}
}
