/*
 * Stores app settings such as the current tab, device id, content type and screen size in the
 * private "settings_sp" SharedPreferences file. Getters read straight from prefs with a per-key
 * default, and setters commit each value in its own editor. Several setters ignore empty or zero
 * input, so those setters cannot blank a stored value, while clearAll makes every getter fall back
 * to its default.
 */
package com.evvozo.expression.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * SharedPreferences操作类
 */
public class SetSpUtil {
	/**
	 * Key names in settings_sp; renaming one orphans the value already stored under the old name.
	 */
	public static final String MOODUUID = "moodUuid";
	public static final String DEVICEID = "deviceId";
	public static final String CURRENTTABNAME = "currentTabName";
	public static final String CURRENTTABID = "currentTabId";
	public static final String VERSIONCODE = "versionCode";
	public static final String CONTENTTYPE = "contentType";
	public static final String HASNEW_XQMS = "hasnew_xqms";
	public static final String DISPLAYWIDTH = "displayWidth";
	public static final String DISPLAYHEIGHT = "displayHeight";
	// 引用系统的偏好存储器
	private SharedPreferences prefs;

	/** 构造方法 */
	public SetSpUtil(Context context) {
		prefs = context.getSharedPreferences("settings_sp", Context.MODE_PRIVATE);
	}

	/** 清除所有偏好数据 */
	public void clearAll() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
	}

	public String getMoodUuid() {
		// Falls back to the string "0" rather than an empty string when no mood uuid is stored.
		return prefs.getString(MOODUUID, "0");
	}

	public void setMoodUuid(String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(MOODUUID, value);
		editor.commit();
	}

	private String cachedDeviceId;

	public String getDeviceId() {
		cachedDeviceId = prefs.getString(DEVICEID, "");
		return cachedDeviceId;
	}

	public void setDeviceId(String value) {
		// TextUtils.isEmpty rejects both null and "", so a blank id leaves the stored one in
		// place; the same guard is used for the tab name and tab id.
		if (!TextUtils.isEmpty(value)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(DEVICEID, value);
			editor.commit();
		}
	}

	private String cachedTabName;

	public String getCurrentTabName() {
		// Without a stored name the fixed literal default is returned, paired with the default tab
		// id "myman" below.
		cachedTabName = prefs.getString(CURRENTTABNAME, "米娅Boy");
		return cachedTabName;
	}

	public void setCurrentTabName(String value) {
		if (!TextUtils.isEmpty(value)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(CURRENTTABNAME, value);
			editor.commit();
		}
	}

	private String cachedTabId;

	public String getCurrentTabId() {
		cachedTabId = prefs.getString(CURRENTTABID, "myman");
		return cachedTabId;
	}

	public void setCurrentTabId(String value) {
		if (!TextUtils.isEmpty(value)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(CURRENTTABID, value);
			editor.commit();
		}
	}

	private int cachedVersionCode;

	public int getVersionCode() {
		// Defaults to 1, unlike the version codes in CoinSpUtil, which default to 0.
		cachedVersionCode = prefs.getInt(VERSIONCODE, 1);
		return cachedVersionCode;
	}

	public void setVersionCode(int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(VERSIONCODE, value);
		editor.commit();
	}

	private int cachedContentType;

	public int getContentType() {
		cachedContentType = prefs.getInt(CONTENTTYPE, 0);
		return cachedContentType;
	}

	public void setContentType(int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(CONTENTTYPE, value);
		editor.commit();
	}

	public boolean hasNewXqms() {
		return prefs.getBoolean(HASNEW_XQMS, false);
	}

	public void setHasNewXqms(boolean hasNew) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(HASNEW_XQMS, hasNew);
		editor.commit();

	}

	private int cachedDisplayWidth;

	public int getDisplayWidth() {
		// 480 by 800 is used until a real width and height are stored.
		cachedDisplayWidth = prefs.getInt(DISPLAYWIDTH, 480);
		return cachedDisplayWidth;
	}

	public void setDisplayWidth(int value) {
		// A zero measurement is ignored so an unmeasured view cannot replace the stored or default
		// size; negative values are still written.
		if (value != 0) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(DISPLAYWIDTH, value);
			editor.commit();
		}
	}

	private int cachedDisplayHeight;

	public int getDisplayHeight() {
		cachedDisplayHeight = prefs.getInt(DISPLAYHEIGHT, 800);
		return cachedDisplayHeight;
	}

	public void setDisplayHeight(int value) {
		if (value != 0) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(DISPLAYHEIGHT, value);
			editor.commit();
		}
	}

}
