/*
 * Application subclass that runs once per process before any activity. It stores itself in a
 * static field that getApp() returns and builds the SetSpUtil preferences helper. It then
 * configures the global ImageLoader with a disk cache under mAppPath, and installs CrashHandler
 * unless DEVELOPER_MODE is true.
 */
package com.evvozo.expression;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.evvozo.expression.util.CrashHandler;
import com.evvozo.expression.util.SetSpUtil;
import com.nostra13.universalimageloader.cache.disc.impl.FileCountLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

public class MyApplication extends Application {

	 // 调试模式
	public static boolean DEVELOPER_MODE = false;
	// 缓存文件路径
	public static String mAppPath = Environment.getExternalStorageDirectory()+ "/abcEmoji/";
	// 访问类型
	public static int access_type = 0;
	
	public float pixWidth;
	public float pixHeight;

	private static MyApplication instance = null;
	private SetSpUtil spUtil = null;

	/**
	 * Builds the helper lazily from the application context; onCreate already fills spUtil, so
	 * this branch only runs if that has not happened yet.
	 */
	public SetSpUtil getSetSp() {
		if (spUtil == null) {
			spUtil = new SetSpUtil(instance.getApplicationContext());
		}
		return spUtil;
	}

	public static MyApplication getApp() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		spUtil = new SetSpUtil(instance.getApplicationContext());
		initImageLoader(getApplicationContext());
		if (! DEVELOPER_MODE) {
			CrashHandler.getInstance().init(getApplicationContext());
		}
	}


	/**
	 * Uses one worker thread below normal priority, FIFO order, one decoded size per image in
	 * memory and hashed file names. The disc cache keeps at most 500 files under mAppPath/.cache.
	 * ImageLoader must be initialised before any display call, which is why onCreate runs this
	 * first.
	 */
	public static void initImageLoader(Context context) {
		// 缩略图缓存 500 个 文件
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(1).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.discCache(
						new FileCountLimitedDiscCache(new File(mAppPath,
								".cache"), 500)).build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}

}
