/*
 * Converts dp to pixels with the display density, rounding to nearest by adding 0.5 before
 * truncating; toPixels only delegates.
 */
package com.evvozo.expression.ui.widget.guide;

import android.content.Context;

/**
 * 引导层用的尺寸换算：dp 转像素。
 */
public class GuideDimens {

	public static int of(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int toPixels(Context context, int dp) {
		return of(context, dp);
	}
}
