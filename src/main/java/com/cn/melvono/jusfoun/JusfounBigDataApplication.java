/*
 * Sets up process-wide services at app start and then holds shared app state in static fields.
 * onCreate stores the instance, initializes SDKInitializer and the ImageLoader singleton, and
 * tells MobclickAgent whether to catch uncaught exceptions. The static helpers work through that
 * stored context or static caches: a one-time guide flag kept in SharedPreferences, a device id
 * and the logged-in user model, each loaded lazily. onCreate must run before any helper that uses
 * the context.
 */
package com.cn.melvono.jusfoun;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.cn.melvono.jusfoun.service.model.UserLoginModel;
import com.cn.melvono.jusfoun.service.sharepreference.UserInfoSharePreferences;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import netlib.util.LibIOUtil;
import netlib.util.PhoneUtil;

public class JusfounBigDataApplication extends Application {

	/**
	 * Assigned in onCreate; setIsShowTip and judgeIsShowTip call methods on it, so they throw
	 * NullPointerException while it is still null.
	 */
	public static Context application = null ;

	//判断是否需要显示首次点击事件
	public static boolean isFirstClick ;

	public static final String FROM_PHONETYPE = "from=Android";

	private static  String PHONE_DEVICE_ID;

	private static UserLoginModel mUserInfo = null;
	/**
	 * SharedPreferences名称
	 */
	private static final String SHAREDPREFERENCES_NAME = "first_tip";
	@Override
	public void onCreate() {
		super.onCreate();

		application = this;
		SDKInitializer.initialize(getApplicationContext());
		initConfig();

		String debug = this.getResources().getString(R.string.debug);

		// Only the exact string "true" turns crash capture off; any other value, such as "TRUE",
		// turns it on.
		if(debug.equals("true")){
			MobclickAgent.setCatchUncaughtExceptions(false);
		}else{
			MobclickAgent.setCatchUncaughtExceptions(true);
		}//进行崩溃日志捕获
	}

	/**
	 * 将显示引导提示为已显示
	 *
	 */
	public static void setIsShowTip(){
		SharedPreferences perferences = application.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = perferences.edit();
		editor.putBoolean("OneClick_v48", true);
		// commit writes synchronously and returns whether it succeeded; that result is dropped
		// here.
		editor.commit();
	}

	/**
	 * 判断上次是否在此版本中已显示过首次点击事件引导页
	 *
	 */
	public static void judgeIsShowTip(){
		SharedPreferences perferences = application.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
		// The default is false, so isFirstClick stays false until setIsShowTip has stored true
		// under the same key.
		isFirstClick= perferences.getBoolean("OneClick_v48", false);
	}

	public  static String getDeviceId_2(){
		// An empty or null result is not kept, so the lookup runs again on the next call.
		if(TextUtils.isEmpty(PHONE_DEVICE_ID)) {
			PHONE_DEVICE_ID = PhoneUtil.getIMEI(application);
		}
		return PHONE_DEVICE_ID;
	}

	public static UserLoginModel getUserInfo() {
		Log.d("TAG","~~~~~~~~~~~~~~~~~~~~~~");
		// If the stored lookup returns null, every later call reads the preferences again.
		if(mUserInfo==null) mUserInfo=UserInfoSharePreferences.getUserInfo(application);
		return mUserInfo;
	}

	public static void deleteUserInfo(){
		// Only the in-memory copy is cleared, so the next getUserInfo reloads it through
		// UserInfoSharePreferences.
		if(mUserInfo!=null)mUserInfo=null;

	}

	public static void setUserInfo(UserLoginModel pUserInfo) {
		mUserInfo = pUserInfo;
	}

	/**
	 * 初始化配置
	 */
	public void initConfig() {
		initImageLoader(this);
	}

	/**
	 * 图片初始化
	 *
	 * @param context
	 */
	public void initImageLoader(Context context) {
		// LIFO runs the most recently queued image load first; 50 * 1024 * 1024 is 52,428,800
		// bytes.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY)
				 // 当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
				.denyCacheImageMultipleSizesInMemory()
				.diskCache(new UnlimitedDiscCache(new File(LibIOUtil.getImagePath(context))))
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024) // 50 Mb sd卡(本地)缓存的最大值
				.threadPoolSize(5)
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// 初始化ImageLoader
		ImageLoader.getInstance().init(config);
	}
}
