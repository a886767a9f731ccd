/*
 * Static helpers for the emoji screens: a spinner dialog built in code, MD5 names, reading a
 * stream to bytes and bitmap decoding. The unit, network and folder calls only delegate to
 * DensityUtil.
 */
package com.evvozo.expression.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * The emoji app's helpers: loading dialog, bitmaps, md5 names; units, network and folders go to DensityUtil.
 */
public class MoMaUtil {

	/** A dialog in the given style showing a spinner and msg. */
	public static Dialog createLoadingDialog(Context context, String msg, int style) {
		// The layout keeps LinearLayout's default horizontal orientation, so the message sits to
		// the right of the spinner.
		LinearLayout layout = new LinearLayout(context);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(msg);
		layout.addView(text);
		Dialog dialog = new Dialog(context, style);
		dialog.setContentView(layout);
		return dialog;
	}

	public static int dip2px(Context context, int dp) {
		return DensityUtil.dip2px(context, dp);
	}

	public static boolean isNetworkAvailable(Context context) {
		return DensityUtil.isNetworkConnected(context);
	}

	public static void delFolder(String path) {
		DensityUtil.deleteFiles(path);
	}

	/** Lowercase hex md5 of s: the name the server gives each picture. */
	public static String generatemd5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			// Signum 1 reads the digest as a non-negative number, and %032x pads it to all 32 hex
			// digits; for example, a digest starting with byte 0x0a still prints as "0a…".
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			// MD5 and UTF-8 are required on every Java platform; a null s also ends here, as a
			// NullPointerException wrapped in this unchecked exception.
			throw new IllegalStateException(e);
		}
	}

	public static byte[] inputStreamToByte(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Copies in 4 KB reads until read returns -1 at the end of the stream.
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		// The stream is closed here after a full read; if read throws, the exception goes to the
		// caller with the stream still open.
		in.close();
		return out.toByteArray();
	}

	public static Bitmap readBitMapFromIs(InputStream in) {
		// decodeStream returns null when the data can't be decoded.
		return BitmapFactory.decodeStream(in);
	}

	public static Bitmap readBitMapFromResource(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public static Bitmap readBitMapFromSDcard(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
