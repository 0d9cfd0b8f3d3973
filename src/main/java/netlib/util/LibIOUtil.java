/*
 * Returns the images folder under the external cache, or under the internal cache when external is
 * unavailable, creating it if missing.
 */
package netlib.util;

import android.content.Context;

import java.io.File;

/**
 * 本地文件路径
 */
public class LibIOUtil {

	/**
	 * 图片缓存目录
	 */
	public static String getImagePath(Context context) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		File images = new File(dir, "images");
		images.mkdirs();
		return images.getAbsolutePath();
	}
}
