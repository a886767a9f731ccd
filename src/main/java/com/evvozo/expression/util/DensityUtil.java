/*
 * Static helpers: unit conversion from the display metrics, choosing and creating a storage
 * directory, recursive deletion, connectivity checks and the ANDROID_ID setting.
 */
package com.evvozo.expression.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;

/**
 * Screen units, the app's storage directories, network state and the device id.
 */
public class DensityUtil {

	public static int dip2px(Context context, float dp) {
		// Rounds to nearest by adding 0.5 before the cast; for example, 3dp at density 1.5 is 4.5
		// + 0.5, which gives 5. Negative values round toward zero instead, since the cast
		// truncates.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int sp2px(Context context, float sp) {
		// scaledDensity includes the user's font size setting, so text sizes follow it.
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * The directory sub (e.g. "/.exp/1003") under the app's external files, else its internal files; created if missing.
	 */
	public static File getStorageDir(Context context, String sub) {
		// getExternalFilesDir can return null even with the card mounted; the internal files
		// directory is the fallback then.
		File root = isSdCardAvailable() ? context.getExternalFilesDir(null) : null;
		File dir = new File(root != null ? root : context.getFilesDir(), sub);
		// The result of mkdirs is ignored, so the same File comes back whether the directory
		// already existed, was created or could not be made.
		dir.mkdirs();
		return dir;
	}

	/**
	 * Deletes the directory at path with all it holds.
	 */
	public static void deleteFiles(String path) {
		File file = new File(path);
		// listFiles returns null for a plain file or a missing path, which ends the recursion
		// there.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFiles(child.getPath());
			}
		}
		// Children are removed first because File.delete won't remove a non-empty directory;
		// failed deletes are not reported.
		file.delete();
	}

	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isWifi(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Checks only the active network's type, not whether it is connected.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
