/*
 * Selects the cache policy that DataJsonAsyncTask.doInBackground applies around the server call.
 */
package netlib.net;

/**
 * SERVER: 只请求服务器; LOCAL_SERVER: 先取本地缓存, 没有再请求服务器;
 * SERVER_LOCAL: 先请求服务器, 失败时取本地缓存
 */
public enum DataMode {
	SERVER, LOCAL_SERVER, SERVER_LOCAL
}
