/*
 * A thin facade: each setting or sync flag is read from and written to the AppSettings singleton,
 * with several methods renamed on the way. getContactList reads ChatCache instead. The class holds
 * no state of its own besides the settings reference.
 */
package com.evvozo.expression.model;

import android.content.Context;

import com.evvozo.expression.chat.ChatCache;
import com.evvozo.expression.util.AppSettings;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;
import java.util.Map;

/**
 * Chat settings and sync state, kept in AppSettings' preferences; contacts from the chat cache.
 */
public class McModel {
	private final AppSettings settings;

	public McModel(Context context) {
		// init runs before getInstance, which the settings field needs, and each new McModel calls
		// init again.
		AppSettings.init(context);
		settings = AppSettings.getInstance();
	}

	/**
	 * Names differ from AppSettings': this reads isChatroomOwnerLeave, and isBacklistSynced reads
	 * isBlacklistSynced.
	 */
	public boolean isChatroomOwnerLeaveAllowed() {
		return settings.isChatroomOwnerLeave();
	}

	public boolean isDeleteMessagesAsExitGroup() {
		return settings.isDeleteMessagesWhenExitGroup();
	}

	public boolean isAutoAcceptGroupInvitation() {
		return settings.isAutoAcceptGroupInvitation();
	}

	public boolean isGroupsSynced() {
		return settings.isGroupsSynced();
	}

	public void setGroupsSynced(boolean synced) {
		settings.setGroupsSynced(synced);
	}

	public boolean isContactSynced() {
		return settings.isContactSynced();
	}

	public void setContactSynced(boolean synced) {
		settings.setContactSynced(synced);
	}

	public boolean isBacklistSynced() {
		return settings.isBlacklistSynced();
	}

	public void setBlacklistSynced(boolean synced) {
		settings.setBlacklistSynced(synced);
	}

	/**
	 * The map comes straight from ChatCache, and this class keeps no contacts of its own.
	 */
	public Map<String, EaseUser> getContactList() {
		return ChatCache.getInstance().getContacts();
	}

	/**
	 * The number is kept as a String in the settings, read and written through getCurrentPhonenum
	 * and setCurrentPhonenum.
	 */
	public String getCurrentPhoneNum() {
		return settings.getCurrentPhonenum();
	}

	public void setCurrentPhoneNum(String phoneNum) {
		settings.setCurrentPhonenum(phoneNum);
	}

	public boolean getSettingMsgNotification() {
		return settings.isNotificationEnabled();
	}

	public boolean getSettingMsgSound() {
		return settings.isSoundEnabled();
	}

	public boolean getSettingMsgVibrate() {
		return settings.isVibrateEnabled();
	}

	public boolean getSettingSoundEffect() {
		return settings.isSoundEffectEnabled();
	}

	public void setSettingSoundEffect(boolean enabled) {
		settings.setSoundEffectEnabled(enabled);
	}

	public void setSettingMsgSound(boolean enabled) {
		settings.setSoundEnabled(enabled);
	}

	public void setSettingMsgVibrate(boolean enabled) {
		settings.setVibrateEnabled(enabled);
	}

	/**
	 * The speaker setting has only a getter here, and nothing in this class changes it.
	 */
	public boolean getSettingMsgSpeaker() {
		return settings.isSpeakerEnabled();
	}

	public List<String> getDisabledIds() {
		return null;
	}

	public List<String> getDisabledGroups() {
		return null;
	}
}
