/*
 * DataJsonAsyncTask calls preExecute first and doInBackground on its worker thread before building
 * the request.
 */
package netlib.helper;

/**
 * 请求的回调: preExecute 与 postExecute 在主线程执行, params 为 DataAsyncTaskPool.execute 传入的参数
 */
public interface DataServiceHelper {

	void preExecute();

	Object doInBackground(Object... params);

	void postExecute(String TAG, Object result, Object... params);
}
