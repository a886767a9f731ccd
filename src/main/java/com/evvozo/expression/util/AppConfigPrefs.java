package com.evvozo.expression.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 版本相关数据的对应存储
 * 
 */
@SuppressLint("CommitPrefEdits")
public class AppConfigPrefs {
	private SharedPreferences preferences;
	/**
	 * The editor is static, so a later instance built with another file name redirects the writes
	 * of earlier instances to that file.
	 */
	private static SharedPreferences.Editor editor;

	public AppConfigPrefs(Context context, String configPrefsName) {
		preferences = context.getSharedPreferences(configPrefsName,Context.MODE_PRIVATE);
		editor = preferences.edit();
	}
	
	public void setKeyVersion(int keyVersion) {
		editor.putInt("keyVersion", keyVersion);
		editor.commit();// 真正提交
	}
	
	public int getKeyVersion() {
		// The version values default to 0, so any stored version above 0 counts as newer.
		return preferences.getInt("keyVersion",0);
	}
	
	public void setLabels(String labels){
		editor.putString("labels", labels);
		editor.commit();
	}
	
	public String getLabels(){
		return preferences.getString("labels", "");
	}
	
	public void setSplashVersion(int splashVersion) {
		editor.putInt("splashVersion", splashVersion);
		editor.commit();// 真正提交
	}

	public int getSplashVersion() {
		return preferences.getInt("splashVersion", 0);
	}
}
