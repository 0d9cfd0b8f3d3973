/*
 * Hands an update download to the system DownloadManager and keeps its id in a static field.
 * getState can then ask whether that download is pending, running or paused. The id lives only in
 * memory, so after a process restart getState returns false until startOSService enqueues again.
 */
package netlib.update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 新版本安装包的下载, 交给系统的下载服务
 */
public class UpdateServiceHelper {

	private static long downloadId = -1;

	/**
	 * @return 下载是否正在进行
	 */
	public static boolean getState(Context context) {
		if (downloadId < 0) {
			return false;
		}
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
		try {
			if (!cursor.moveToFirst()) {
				return false;
			}
			int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
			return status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING
					|| status == DownloadManager.STATUS_PAUSED;
		} finally {
			cursor.close();
		}
	}

	/**
	 * @param url 安装包地址
	 */
	public static void startOSService(Context context, int notifyId, String url) {
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// Each call replaces the stored id, so getState tracks only the newest download.
		downloadId = manager.enqueue(request);
	}
}
