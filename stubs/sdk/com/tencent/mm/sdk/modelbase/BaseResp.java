// Stand-in for the outside WeChat SDK: own code, written from the app's calls; not the vendor's code.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

	/**
	 * Only three codes here; WeChat's list also has ERR_COMM, ERR_SENT_FAILED and ERR_UNSUPPORT.
	 */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	public String errStr;
}
