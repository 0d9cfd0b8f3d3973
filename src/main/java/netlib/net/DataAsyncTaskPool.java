/*
 * Runs tasks on the shared AsyncTask thread pool, so several requests can run at the same time.
 */
package netlib.net;

import android.os.AsyncTask;

/**
 * 并行执行请求任务, params 原样交回 DataServiceHelper.postExecute
 */
public class DataAsyncTaskPool {

	public void execute(DataJsonAsyncTask task, Object... params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
