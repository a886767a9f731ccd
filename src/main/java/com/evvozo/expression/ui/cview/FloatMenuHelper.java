/*
 * Removes a floating menu view through a lazily cached window manager and resets its static state.
 */
package com.evvozo.expression.ui.cview;

import android.content.Context;
import android.view.WindowManager;

import com.evvozo.expression.McApplication;

public class FloatMenuHelper {
	private static WxFloatMenu floatMenu;
	private static WindowManager windowManager;
	private static WindowManager.LayoutParams layoutParams;
	
	private static WindowManager getWindowManager(Context context) {
		if (windowManager == null) {
			windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}
	
	public static void dismissFloatMenu() {
		// A null floatMenu makes dismissal a no-op; otherwise every static field is cleared, so
		// later lookups start fresh.
		if (floatMenu != null) {
			getWindowManager(McApplication.getInstance()).removeView(floatMenu);
			floatMenu = null;
			windowManager = null;
			layoutParams = null;
		}
	}
}
