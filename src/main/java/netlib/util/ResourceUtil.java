/*
 * Keeps one instance holding the application context and replaces it only when a caller's
 * application context differs.
 */
package netlib.util;

import android.content.Context;

/**
 * 应用资源的访问入口
 */
public class ResourceUtil {

	private static ResourceUtil instance;

	private final Context context;

	private ResourceUtil(Context context) {
		this.context = context;
	}

	public static ResourceUtil getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		if (instance == null || instance.context != appContext) {
			instance = new ResourceUtil(appContext);
		}
		return instance;
	}
}
