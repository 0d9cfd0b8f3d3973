// Stand-in for the outside WeChat SDK: own code, written from the app's calls; not the vendor's code.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * The API made here accepts every request the app sends: WeChat counts as installed, sendReq
 * keeps the request in {@link #lastReq}, answers it as WeChat does by starting the app's
 * wxapi.WXEntryActivity with the reply "sent" (errCode 0), and returns true. handleIntent reads
 * a reply from the intent extras {@link #EXTRA_ERR_CODE} (int) and {@link #EXTRA_ERR_STR}
 * (String) and passes it to onResp; an intent without the code is not a reply (returns false).
 */
public class WXAPIFactory {

	public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	public static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";

	/** The last request sent through any API, or null. */
	public static BaseReq lastReq;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	/**
	 * checkSignature has no effect here; WeChat's SDK uses it to verify the installed WeChat app's
	 * signature.
	 */
	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				return true;
			}

			// Nothing is checked; WeChat's sendReq returns false for a request it rejects, such as
			// a thumbnail over 32 KB.
			@Override
			public boolean sendReq(BaseReq req) {
				lastReq = req;
				Intent reply = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
				reply.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				reply.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
				context.startActivity(reply);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (!intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
				resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
