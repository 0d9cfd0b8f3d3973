/*
 * Carries one request from a BaseJsonHelper through the network and the local cache to the
 * DataServiceHelper callbacks. On the worker thread, doInBackground builds a sorted query and uses
 * the URL plus query as the cache key. Depending on DataMode, it reads the cache before or after
 * the server call. request turns network failures into error-code strings, and parse turns those,
 * blank replies and unparsable text into an ErrorModel. The execute params are stored so that
 * onPostExecute can hand them back along with the tag and the model.
 */
package netlib.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import netlib.constant.BaseReturnCodeConstant;
import netlib.db.DataDBUtil;
import netlib.helper.BaseJsonHelper;
import netlib.helper.DataServiceHelper;
import netlib.model.BaseModel;
import netlib.model.ErrorModel;
import netlib.util.ErrorCodeUtil;

/**
 * 执行一个接口请求: 后台线程请求并解析, 结果在主线程交给 DataServiceHelper.postExecute。
 * 失败、超时或空的返回都得到 ErrorModel, 不会是 null
 */
public class DataJsonAsyncTask extends AsyncTask<Object, Void, Object> implements BaseReturnCodeConstant {

	private static final int DEFAULT_TIMEOUT = 15000;

	private String tag;
	private DataServiceHelper dataServiceHelper;
	private BaseJsonHelper helper;
	private DataMode dataMode;
	private boolean isSave;
	private Object[] params;

	public DataJsonAsyncTask(String tag, DataServiceHelper dataServiceHelper, BaseJsonHelper helper) {
		this(tag, dataServiceHelper, helper, DataMode.SERVER, false);
	}

	/**
	 * @param isSave 请求成功后是否写入本地缓存
	 */
	public DataJsonAsyncTask(String tag, DataServiceHelper dataServiceHelper, BaseJsonHelper helper,
			DataMode dataMode, boolean isSave) {
		this.tag = tag;
		this.dataServiceHelper = dataServiceHelper;
		this.helper = helper;
		this.dataMode = dataMode;
		this.isSave = isSave;
	}

	@Override
	protected void onPreExecute() {
		dataServiceHelper.preExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		this.params = params;
		dataServiceHelper.doInBackground(params);
		String url = helper.createReqUrl();
		HashMap<String, String> map = helper.createReqParams();
		String query = buildQuery(map);
		String key = url + query;
		DataDBUtil db = DataDBUtil.getInstance(helper.getContext());
		// LOCAL_SERVER answers from the cache without any network call. If the cached text fails
		// to parse, it falls through to the server.
		if (dataMode == DataMode.LOCAL_SERVER) {
			String local = db.getJson(key);
			if (local != null) {
				Object model = parse(local);
				if (!(model instanceof ErrorModel)) {
					return model;
				}
			}
		}
		String response = request(url, query, map);
		Object model = parse(response);
		// An ErrorModel is never saved: it either takes this branch or fails isSuccess with result
		// -1. Under SERVER_LOCAL, a cached row that also fails to parse still yields an
		// ErrorModel.
		if (model instanceof ErrorModel && dataMode == DataMode.SERVER_LOCAL) {
			String local = db.getJson(key);
			if (local != null) {
				model = parse(local);
			}
		} else if (isSave && isSuccess(model)) {
			db.saveJson(key, response);
		}
		return model;
	}

	@Override
	protected void onPostExecute(Object result) {
		dataServiceHelper.postExecute(tag, result, params);
	}

	private boolean isSuccess(Object model) {
		// Models that are not a BaseModel count as success. A BaseModel counts only with result 0,
		// so a reply with result 1 reaches the caller but is not cached.
		return !(model instanceof BaseModel) || ((BaseModel) model).getResult() == 0;
	}

	private Object parse(String response) {
		if (response == null || TextUtils.isEmpty(response.trim())) {
			return ErrorCodeUtil.getError(response);
		}
		Object model;
		try {
			// A RuntimeException counts the same as a null result. ErrorCodeUtil then keeps the
			// code if the text is one of the strings that request returns.
			model = helper.parseJson(response);
		} catch (RuntimeException e) {
			model = null;
		}
		return model == null ? ErrorCodeUtil.getError(response) : model;
	}

	/**
	 * 请求服务器, 返回内容; 失败时返回错误码
	 */
	private String request(String url, String query, HashMap<String, String> map) {
		HttpURLConnection conn = null;
		try {
			boolean form = helper.getRequestMode() == RequestMode.FORM_MODE;
			conn = (HttpURLConnection) new URL(form ? url : url + query).openConnection();
			// Both timeouts are in milliseconds and are read from these parameter names, default
			// 15000. Since buildQuery sends every non-null entry, these names also go to the
			// server.
			conn.setConnectTimeout(timeout(map, "connection_timeout"));
			conn.setReadTimeout(timeout(map, "socket_timeout"));
			if (form) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return CONNECTION_FAIL;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (SocketTimeoutException e) {
			return TIME_OUT_EXCEPTION;
		} catch (IOException e) {
			return CONNECTION_FAIL;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private int timeout(HashMap<String, String> map, String name) {
		if (map != null && !TextUtils.isEmpty(map.get(name))) {
			return Integer.parseInt(map.get(name));
		}
		return DEFAULT_TIMEOUT;
	}

	/**
	 * 参数按名称排序拼成 k=v&k=v, 值为 null 的参数不发送
	 */
	private String buildQuery(HashMap<String, String> map) {
		StringBuilder sb = new StringBuilder();
		if (map == null) {
			return "";
		}
		try {
			// Copying into a TreeMap sorts by key, so the same parameters always give the same
			// query and cache key, whatever order the HashMap iterates in.
			for (Map.Entry<String, String> entry : new TreeMap<String, String>(map).entrySet()) {
				if (entry.getValue() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
