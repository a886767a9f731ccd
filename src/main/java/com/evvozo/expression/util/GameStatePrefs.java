/*
 * Keeps game state in a SharedPreferences file named by the caller, so different file names keep
 * separate states. Values are ints, strings and one boolean. Each setter commits synchronously
 * through the instance's editor, and each getter returns a default when its key is absent.
 * clearShareSdkAccounts also removes the QQ and WeChat authorisations that ShareSDK has stored.
 */
package com.evvozo.expression.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 游戏数据保存
 *
 */
public class GameStatePrefs {
	/**
	 * Each instance holds its own editor, so its setters write to the same file its getters read.
	 */
	private SharedPreferences.Editor editor;
	private SharedPreferences preferences;
	
	public GameStatePrefs(Context context,String file){
		// context.MODE_PRIVATE reads the static constant through an instance, so it is the same
		// value as Context.MODE_PRIVATE.
		preferences = context.getSharedPreferences(file, context.MODE_PRIVATE);
		editor = preferences.edit();
	}
	
	public void setMyGifts(String myGifts) {
		editor.putString("myGifts", myGifts);
		editor.commit();
	}
	
	public void setBlood(int blood){
		editor.putInt("blood", blood);
		editor.commit();
	}
	
	public int getBlood() {
		return preferences.getInt("blood", 0);
	}

	public int getSurplusBlood() {
		return preferences.getInt("surplusBlood", 0);
	}

	public void setSurplusBlood(int surplusBlood){
		editor.putInt("surplusBlood", surplusBlood);
		editor.commit();
	}
	
	public boolean isSayHello() {
		return preferences.getBoolean("isSayHello", false);
	}
	
	public void setSayHello(boolean isSayHello){
		editor.putBoolean("isSayHello", isSayHello);
		editor.commit();
	}
	
	public int getLastUpdateGuideCode() {
		// Defaults to 1, not 0, so a new file reports guide code 1.
		return preferences.getInt("lastUpdateGuideCode", 1);
	}
	
	public void setLastUpdateGuideCode(int upgradeCode){
		editor.putInt("lastUpdateGuideCode", upgradeCode);
		editor.commit();
	}
	
	public String getDeviceId() {
		// Returns an empty string when no device id has been stored.
		return preferences.getString("deviceId", "");
	}
	
	public void setDeviceId(String deviceId){
		editor.putString("deviceId", deviceId);
		editor.commit();
	}
	
	public void setGagTime(String gagTime) {
		editor.putString("gagTime", gagTime);
		editor.commit();
	}
	
	public String getGagTime() {
		return preferences.getString("gagTime", "");
	}
	public void setTaskIcon(String taskIcon) {
		editor.putString("taskIcon", taskIcon);
		editor.commit();
	}
	
	public String getTaskIcon() {
		return preferences.getString("taskIcon", "");
	}
	
	public void setRate(int rate) {
		editor.putInt("rate", rate);
		editor.commit();
	}
	
	public int getRate() {
		return preferences.getInt("rate", 0);
	}
	
	public void setGardenSeedNum(int gardenSeedNum){
		editor.putInt("gardenSeedNum", gardenSeedNum);
		editor.commit();
	}
	
	public int getGardenSeedNum(){
		return preferences.getInt("gardenSeedNum", 0);
	}
	
	
	public void setMyCoin(int myCoin){
		editor.putInt("myCoin", myCoin);
		editor.commit();
	}
	
	public int getMyCoin(){
		return preferences.getInt("myCoin", 0);
	}
	
	public void setMyMoney(int myMoney){
		editor.putInt("myMoney", myMoney);
		editor.commit();
	}
	
	public int getMyMoney(){
		return preferences.getInt("myMoney", 0);
	}
	
	public void setAppellation(String appellation) {
		editor.putString("appellation", appellation);
		editor.commit();
	}
	
	public String getAppellation() {
		// Falls back to 主人 when no appellation is stored.
		return preferences.getString("appellation", "主人");
	}
	
	/**
	 * 清除第三方绑定数据
	 */
	public void clearShareSdkAccounts() {
		try {
			//清除QQ
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			// An account is removed only when the platform exists and its authorisation is still
			// valid.
			if (qq != null && qq.isAuthValid()) {
				qq.removeAccount(true);
			}
			
			//清除微信
			Platform heChat = ShareSDK.getPlatform(Wechat.NAME);
			if (heChat != null && heChat.isAuthValid()) {
				heChat.removeAccount(true);
			}
		} catch(NullPointerException e){
			Log.e("debug", "ShareSDK空指向异常");
			// If either lookup or check throws a NullPointerException, the account is removed from
			// every platform that ShareSDK lists.
			for (Platform plat : ShareSDK.getPlatformList()) {
				plat.removeAccount(true);
			}
		}
	}
}
