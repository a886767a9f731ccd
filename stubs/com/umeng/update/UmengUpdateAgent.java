// Stand-in for Umeng's update service (not rebuilt): every check answers "no update" (status 1) to the listener set.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	private static UmengUpdateListener listener;

	public static void update(Context context) {
		// Answers at once; Umeng's asks its server first.
		if (listener != null) {
			listener.onUpdateReturned(1);
		}
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener l) {
		listener = l;
	}
}
