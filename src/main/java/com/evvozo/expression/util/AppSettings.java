/*
 * Keeps user settings and sync flags behind a single instance, in the private preferences file
 * "saveInfo". init must run before getInstance, which throws a RuntimeException otherwise. A later
 * init call is ignored, so the Context passed first is the one whose file is used. Each setter
 * writes one key and commits it at once, and each getter returns its own default when the key is
 * absent.
 */
package com.evvozo.expression.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设置项
 *
 */
public class AppSettings {

	/**
	 * Static although the constructor assigns it; init builds at most one instance, so it is set
	 * only once.
	 */
	private static SharedPreferences preferences;
	private static AppSettings instance;
	private static SharedPreferences.Editor editor;
	//saved key
	private String keyNotification = "shared_key_setting_notification";
	private String keySoundEffect = "shared_key_setting_soundeffect";
	private String keySound = "shared_key_setting_sound";
	private String keyVibrate = "shared_key_setting_vibrate";
	private String keySpeaker = "shared_key_setting_speaker";
	
	private static String keyChatroomOwnerLeave = "shared_key_setting_chatroom_owner_leave";
	private static String keyDeleteMessagesOnExitGroup = "shared_key_setting_delete_messages_when_exit_group";
	private static String keyAutoAcceptGroupInvitation = "shared_key_setting_auto_accept_group_invitation";
	private static String keyGroupsSynced = "SHARED_KEY_SETTING_GROUPS_SYNCED";
	//群组同步
	private static String keyContactSynced = "SHARED_KEY_SETTING_CONTACT_SYNCED";
	//好友同步
	private static String keyBlacklistSynced = "SHARED_KEY_SETTING_BALCKLIST_SYNCED";
	//黑名单同步
	private static String keyCurrentUsername = "SHARED_KEY_CURRENTUSER_USERNAME";
	//环信的用户名
	private static String keyCurrentPhonenum = "SHARED_KEY_CURRENTUSER_PHONENUM";
	//自己的用户名
	private static String keyCurrentNick = "SHARED_KEY_CURRENTUSER_NICK";
	//自己的昵称
	private static String keyCurrentAvatar = "SHARED_KEY_CURRENTUSER_AVATAR";
	//自己的头像
	
	private AppSettings(Context context){
		preferences = context.getSharedPreferences("saveInfo", Context.MODE_PRIVATE);
		editor = preferences.edit();
	}
	
	/**
	 * Synchronized so two threads calling it at the same time cannot each build an instance.
	 */
	public synchronized static void init(Context context){
		if(instance == null){
			instance = new AppSettings(context);
		}
	}
	
	/**
	 * Synchronized like init, so it sees the instance that init assigned.
	 */
	public synchronized static AppSettings getInstance(){
		if(instance == null){
			throw new RuntimeException("please init first!");
		}
		return instance;
	}
	
	/**
	 * Notification, sound effect, sound, vibrate, speaker and the three group and chatroom options
	 * default to true when unset. The three sync flags default to false.
	 */
	public void setNotificationEnabled(boolean enabled){
		editor.putBoolean(keyNotification, enabled);
		// commit writes to disk on the calling thread before it returns; its success result is not
		// checked here.
		editor.commit();
	}
	
	public boolean isNotificationEnabled(){
		return preferences.getBoolean(keyNotification, true);
	}
	
	public void setSoundEffectEnabled(boolean enabled){
		editor.putBoolean(keySoundEffect, enabled);
		editor.commit();
	}
	
	public boolean isSoundEffectEnabled(){
		return preferences.getBoolean(keySoundEffect, true);
	}
	
	public void setSoundEnabled(boolean enabled){
		editor.putBoolean(keySound, enabled);
		editor.commit();
	}
	
	public boolean isSoundEnabled(){
		return preferences.getBoolean(keySound, true);
	}
	
	public void setVibrateEnabled(boolean enabled){
		editor.putBoolean(keyVibrate, enabled);
		editor.commit();
	}
	
	public boolean isVibrateEnabled(){
		return preferences.getBoolean(keyVibrate, true);
	}
	
	public void setSpeakerEnabled(boolean enabled){
		editor.putBoolean(keySpeaker, enabled);
		editor.commit();
	}
	
	public boolean isSpeakerEnabled(){
		return preferences.getBoolean(keySpeaker, true);
	}
	
	public void setChatroomOwnerLeave(boolean enabled){
		editor.putBoolean(keyChatroomOwnerLeave, enabled);
		editor.commit();
	}
	
	public boolean isChatroomOwnerLeave(){
		return preferences.getBoolean(keyChatroomOwnerLeave, true);
	}
	
	public void setDeleteMessagesWhenExitGroup(boolean enabled){
		editor.putBoolean(keyDeleteMessagesOnExitGroup, enabled);
		editor.commit();
	}
	
	public boolean isDeleteMessagesWhenExitGroup(){
		return preferences.getBoolean(keyDeleteMessagesOnExitGroup, true);
	}
	
	public void setAutoAcceptGroupInvitation(boolean enabled){
		editor.putBoolean(keyAutoAcceptGroupInvitation, enabled);
		editor.commit();
	}
	
	public boolean isAutoAcceptGroupInvitation(){
		return preferences.getBoolean(keyAutoAcceptGroupInvitation, true);
	}
	
	public void setGroupsSynced(boolean synced){
		editor.putBoolean(keyGroupsSynced, synced);
		editor.commit();
	}
	
	public boolean isGroupsSynced(){
		// A fresh file reports groups as not synced until setGroupsSynced(true) has been called.
		return preferences.getBoolean(keyGroupsSynced, false);
	}
	
	public void setContactSynced(boolean synced){
		editor.putBoolean(keyContactSynced, synced);
		editor.commit();
	}
	
	public boolean isContactSynced(){
		return preferences.getBoolean(keyContactSynced, false);
	}
	
	public void setBlacklistSynced(boolean synced){
		editor.putBoolean(keyBlacklistSynced, synced);
		editor.commit();
	}
	
	public boolean isBlacklistSynced(){
		return preferences.getBoolean(keyBlacklistSynced, false);
	}
	
	public void setCurrentUsername(String username){
		editor.putString(keyCurrentUsername, username);
		editor.commit();
	}
	
	public String getCurrentUsername(){
		// Returns null, not an empty string, when nothing has been saved, so callers must handle
		// null; getCurrentPhonenum does the same.
		return preferences.getString(keyCurrentUsername, null);
	}
	
	public void setCurrentPhonenum(String phonenum){
		editor.putString(keyCurrentPhonenum, phonenum);
		editor.commit();
	}
	
	public String getCurrentPhonenum(){
		return preferences.getString(keyCurrentPhonenum, null);
	}
}
