/*
 * Stores a coin total and three int version codes in the private "coin_sp" SharedPreferences file.
 * Every setter opens its own editor and commits synchronously; every getter returns 0 when its key
 * is absent, including after clearAll.
 */
package com.evvozo.expression.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences操作类
 */
public class CoinSpUtil {
	public static final String TOTALCOIN = "totalCoin";
	// 引用系统的偏好存储器
	private SharedPreferences prefs;

	/** 构造方法 */
	public CoinSpUtil(Context context) {
		prefs = context.getSharedPreferences("coin_sp", Context.MODE_PRIVATE);
	}

	/** 清除所有偏好数据 */
	public void clearAll() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		// commit writes before returning, and its boolean success result is discarded here.
		editor.commit();
	}

	public int getPf_versionCode() {
		return prefs.getInt("pf_versionCode", 0);
	}

	public void setPf_versionCode(int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("pf_versionCode", value);
		editor.commit();
	}

	/**
	 * Holds the last value getTotalCoin read; setTotalCoin writes only to prefs and leaves this
	 * field unchanged.
	 */
	private int cachedTotalCoin;

	public int getTotalCoin() {
		cachedTotalCoin = prefs.getInt(TOTALCOIN, 0);
		return cachedTotalCoin;
	}

	public void setTotalCoin(int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(TOTALCOIN, value);
		editor.commit();
	}

	public int getWxpy_versionCode() {
		return prefs.getInt("wxpy_versionCode", 0);
	}

	public void setWxpy_versionCode(int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("wxpy_versionCode", value);
		editor.commit();
	}

	public int getWxpyq_versionCode() {
		return prefs.getInt("wxpyq_versionCode", 0);
	}

	public void setWxpyq_versionCode(int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("wxpyq_versionCode", value);
		editor.commit();
	}

}
