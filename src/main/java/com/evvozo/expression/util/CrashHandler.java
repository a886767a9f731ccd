/*
 * Installs a single instance as the process-wide uncaught exception handler, which writes a crash
 * report and then ends the process. init must be called with a Context before any crash, because
 * the report and the kill step both use that Context; init also keeps the handler it replaces. On
 * a crash, handleException puts the app version and the Build fields into deviceInfo.
 * saveCrashReport then writes these, with the stack trace and cause chain, to a timestamped log
 * file when external storage is available.
 */
package com.evvozo.expression.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * The handler in place before init. It runs only when handleException returns false, which
	 * happens only for a null Throwable.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	private static CrashHandler instance = new CrashHandler();
	private Context context;
	/**
	 * Never cleared, so a key collected again overwrites its earlier value instead of being added
	 * twice.
	 */
	private Map<String, String> deviceInfo = new HashMap<String, String>();
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	// 保证只有一个CrashHandler实例
	private CrashHandler() {

	}

	/** 获取CrashHandler实例 */
	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler(); // 获得默认的UncaughtExceptionHandler
		Thread.setDefaultUncaughtExceptionHandler(this); // 设置该CrashHandler为程序的默认处理器
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// When the report was handled, or no earlier handler exists, the process pauses 3000 ms,
		// saves analytics through onKillProcess and is then killed.
		if (!handleException(ex) && defaultHandler != null) {
			// 如果没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e("CrashHandler", "error : " + e);
			}
			MobclickAgent.onKillProcess(context); //保存友盟日志
			Process.killProcess(Process.myPid());
			System.exit(0);
		}
	}

	private boolean handleException(Throwable e) {
		if (e == null) {
			return false;
		} else {
			collectDeviceInfo(context);
			saveCrashReport(e);
			return true;
		}
	}

	/**
	 * 收集设备参数信息
	 * @param context
	 */
	public void collectDeviceInfo(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// A null versionName is stored as the literal text "null".
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("CrashHandler", "an error occured when collect package info," + e);
		}
		// Build's fields are static, so get(null) reads them. A field whose value is null throws
		// on toString, and the catch skips that field only.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
				Log.d("CrashHandler", field.getName() + " : " + field.get(null));
			} catch (Exception ex) {
				Log.e("CrashHandler", "an error occured when collect crash info," + ex);
			}
		}
	}

	/**
	 * Returns the file name when the write succeeded and also when no storage was available. It
	 * returns null only if an exception was thrown while writing.
	 */
	private String saveCrashReport(Throwable ex) {
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}

		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append(result);
		try {
			long timestamp = System.currentTimeMillis();
			// The file name combines the formatted date with the millisecond timestamp, so two
			// crashes within the same second still get different names.
			String fileName = "crash-" + dateFormat.format(new Date()) + "-" + timestamp + ".log";
			if (DensityUtil.isSdCardAvailable()) {
				String crashPath = DensityUtil.getStorageDir(context,"/logcat/").getPath();
				FileOutputStream fos = new FileOutputStream(crashPath + "/" + fileName);
				// getBytes uses the platform default charset.
				fos.write(sb.toString().getBytes());
				fos.close();
			}
			return fileName;
		} catch (Exception e) {
			Log.e("CrashHandler", "an error occured while writing file...," + e);
		}
		return null;
	}

}
