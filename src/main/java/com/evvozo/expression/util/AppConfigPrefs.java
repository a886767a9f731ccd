/*
 * Stores a key version, a splash version and a labels string in a named private SharedPreferences
 * file. Each setter commits synchronously through the editor made in the constructor. Each getter
 * reads straight from the file and returns 0 or an empty string when the key is absent.
 */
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
	 * The editor belongs to this instance, so its writes always go to this instance's own file.
	 */
	private SharedPreferences.Editor editor;

	public AppConfigPrefs(Context context, String configPrefsName) {
		preferences = context.getSharedPreferences(configPrefsName,Context.MODE_PRIVATE);
		editor = preferences.edit();
	}
	
	public void setKeyVersion(int keyVersion) {
		editor.putInt("keyVersion", keyVersion);
		editor.commit();// 真正提交
	}
	
	public int getKeyVersion() {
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
