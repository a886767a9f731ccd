/*
 * Encodes a bitmap as PNG bytes, which PNG keeps lossless whatever the quality; the bitmap is
 * recycled only after compress has read its pixels.
 */
package com.evvozo.expression.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

	/** The bitmap as PNG bytes (WeChat thumbData); recycles it when asked. */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) {
			bmp.recycle();
		}
		return out.toByteArray();
	}
}
