/*
 * Saves, restores and clears a QqkjAccessToken in one SharedPreferences file under the keys
 * openid, token and expiresTime.
 */
package com.evvozo.expression.keep;

import android.content.Context;
import android.content.SharedPreferences;

public class QqkjAccessTokenKeeper {
	public static void clear(Context context) {
		// MODE_APPEND is used for the same file name in every method here.
		SharedPreferences.Editor editor = context.getSharedPreferences("com_qqkj_sdk_android", Context.MODE_APPEND).edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * The refresh token is not written, so a token read back always has an empty refresh token.
	 */
	public static void keepAccessToken(Context context, QqkjAccessToken token) {
		SharedPreferences.Editor editor = context.getSharedPreferences("com_qqkj_sdk_android", Context.MODE_APPEND).edit();
		editor.putString("openid", token.getOpenId());
		editor.putString("token", token.getToken());
		editor.putLong("expiresTime", token.getExpiresTime());
		editor.commit();
	}

	public static QqkjAccessToken readAccessToken(Context context) {
		QqkjAccessToken token = new QqkjAccessToken();
		SharedPreferences pre = context.getSharedPreferences("com_qqkj_sdk_android", Context.MODE_APPEND);
		// Missing keys give an empty token and expiry 0, which isSessionValid reports as invalid
		// because the token is empty.
		token.setToken(pre.getString("token", ""));
		token.setExpiresTime(pre.getLong("expiresTime", 0L));
		token.setOpenId(pre.getString("openid", ""));
		return token;
	}

}
