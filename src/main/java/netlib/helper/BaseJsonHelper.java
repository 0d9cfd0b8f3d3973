/*
 * Subclasses describe one server call: its URL, its parameter map, a parser from reply text to a
 * model, a request JSON string and the request mode. DataJsonAsyncTask uses the context to reach
 * its cache.
 */
package netlib.helper;

import android.content.Context;

import java.util.HashMap;

import netlib.net.RequestMode;

/**
 * 一个接口的请求描述: 地址、参数、请求方式以及返回内容的解析
 */
public abstract class BaseJsonHelper {

	protected Context context;

	public BaseJsonHelper(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public abstract String createReqUrl();

	public abstract HashMap<String, String> createReqParams();

	/**
	 * Returning null or throwing a RuntimeException makes DataJsonAsyncTask turn the reply into an
	 * ErrorModel.
	 */
	public abstract Object parseJson(String responseJson);

	public abstract String createReqJson();

	/**
	 * 默认 GET, 参数拼接在地址之后
	 */
	public RequestMode getRequestMode() {
		return RequestMode.GET_MODE;
	}
}
