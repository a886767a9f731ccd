/*
 * Singleton that sets up the chat client for the app and holds the session state that its helper
 * classes read. init builds client options from McModel and initialises EaseUI. Only when that
 * succeeds does it register the UI providers, the connection, group, contact and message
 * listeners, and the notifiers. Those helpers call back into package fields such as context,
 * easeUI, model and the sync flags. Incoming messages arrive through McMessageListener and become
 * conversation records, balance updates and notifications. Logout goes through LogoutCallback,
 * whose reset clears sync state, caches and per-user data.
 */
package com.evvozo.expression;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.evvozo.expression.chat.CallNotifier;
import com.evvozo.expression.chat.ChatCache;
import com.evvozo.expression.chat.ChatHistoryCleaner;
import com.evvozo.expression.domain.InviteMessage;
import com.evvozo.expression.domain.RobotUser;
import com.evvozo.expression.model.ConversationExt;
import com.evvozo.expression.model.ConversationExtDao;
import com.evvozo.expression.model.McModel;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.ui.MainActivity;
import com.evvozo.expression.util.AppSettings;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.util.EMLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 环信初始化
 */
public class McHelper {
	/**
	 * EMEventListener
	 */
	protected EMMessageListener messageListener = null;

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static McHelper instance = null;

	/**
	 * Assigned at the start of init, before createOptions, which reads settings through getModel.
	 */
	McModel model = null;
	private Map<String, EaseUser> contactCache;
	private Map<String, RobotUser> robotCache;

	/**
	 * Set to true when a sync task is started so that a second call returns early; reset sets both
	 * back to false.
	 */
	boolean groupSyncing;
	boolean contactSyncing;
	private boolean groupsSyncedFlag=false;
	/**
	 * Stops registerSyncListeners from adding a second group and contact listener; reset clears
	 * it.
	 */
	private boolean listenersRegistered;

	Context context = null;
	/**
	 * Restored from the model in initState. McConnectionListener reads these flags to decide what
	 * to sync on reconnect.
	 */
	boolean groupsSynced = false;
	boolean contactSynced = false;
	boolean blacklistSynced = false;
	private boolean syncFinished = false;
	/**
	 * Created empty in initState, and the notify methods iterate over these lists, so those
	 * methods need init to have succeeded first.
	 */
	private List<SyncListener> syncListeners;
	private List<SyncListener> pendingSyncListeners;
	private List<SyncListener> blacklistSyncListeners;

	EaseUI easeUI;
	private String currentPhoneNum;
	/**
	 * 全局广播
	 */
	LocalBroadcastManager broadcastManager;
	/**
	 * Created in initNotifiers; handleInviteMessage builds one itself if it is still null.
	 */
	ChatHistoryCleaner notificationHelper;
	CallNotifier callNotifier;
	private EMConnectionListener connectionListener;

	private McHelper() {
	}

	public static synchronized McHelper getInstance() {
		if (instance == null) {
			instance = new McHelper();
		}
		return instance;
	}

	/**
	 * init McHelper
	 *
	 * @param context application context
	 */
	public void init(Context context) {
		//init model
		model = new McModel(context);
		//init im options
		EMOptions options = createOptions();

		//create easeui object
		if (EaseUI.getInstance().init(context, options)) {
			// Everything from here on runs only when EaseUI.init returns true. Otherwise context,
			// easeUI, the providers and the listeners all stay unset.
			this.context = context;
			// 初始化Debug模式
			EMClient.getInstance().setDebugMode(McApplication.debugMode);
			// Must be assigned before registerProviders, which installs the adapters on this
			// instance.
			easeUI = EaseUI.getInstance();
			//init provider
			registerProviders();

			AppSettings.init(context);
			initState();

			// 初始化全局广播及通知器
			broadcastManager = LocalBroadcastManager.getInstance(this.context);
			initNotifiers();
		}
	}

	/**
	 * Runs before this.context is set and reads only the model. Friend invitations are not
	 * accepted automatically, read receipts are on, and delivery receipts are off.
	 */
	private EMOptions createOptions() {
		Log.d("McHelper", "init HuanXin Options");
		EMOptions options = new EMOptions();
		// 是否自动接受好友邀请
		options.setAcceptInvitationAlways(false);
		// 开启已读回执
		options.setRequireAck(true);
		// 关闭送达回执
		options.setRequireDeliveryAck(false);
		//允许聊天室owner leave
		options.allowChatroomOwnerLeave(getModel().isChatroomOwnerLeaveAllowed());
		//退出群组时是否删除聊天记录
		options.setDeleteMessagesAsExitGroup(getModel().isDeleteMessagesAsExitGroup());
		//设置是否自动接受加群邀请
		options.setAutoAcceptGroupInvitation(getModel().isAutoAcceptGroupInvitation());
		return options;
	}

	/**
	 * Each adapter keeps this helper and reads its fields only when EaseUI asks, so later changes
	 * to model or context are seen.
	 */
	protected void registerProviders() {
		easeUI.setUserProfileProvider(new UserProfileAdapter(this));
		easeUI.setSettingsProvider(new SettingsAdapter(this));
		easeUI.setEmojiconInfoProvider(new EmojiconInfoAdapter(this));
		easeUI.getNotifier().setNotificationInfoProvider(new NotificationInfoAdapter(this));
	}

	/**
	 * Reloads the sync flags persisted by the model, so a restart keeps earlier sync results until
	 * reset clears them. It then attaches the connection, sync and message listeners.
	 */
	protected void initState() {
		syncListeners = new ArrayList<SyncListener>();
		pendingSyncListeners = new ArrayList<SyncListener>();
		blacklistSyncListeners = new ArrayList<SyncListener>();
		
		groupsSynced = model.isGroupsSynced();
		contactSynced = model.isContactSynced();
		blacklistSynced = model.isBacklistSynced();
		connectionListener = new McConnectionListener(this);
		EMClient.getInstance().addConnectionListener(connectionListener);
		registerSyncListeners();
		registerMessageListener();
	}
	
	private void initNotifiers() {
		notificationHelper = new ChatHistoryCleaner(context);
		callNotifier = new CallNotifier(context);
	}

	public void registerSyncListeners() {
		if (!listenersRegistered) {
			EMClient.getInstance().groupManager().addGroupChangeListener(new GroupChangeListener(this));
			EMClient.getInstance().contactManager().setContactListener(new ContactEventListener(this));
			listenersRegistered = true;
		}
	}

	/**
	 * Saves the invite, sets status 1 through the cleaner, then vibrates and plays the tone with
	 * no specific message.
	 */
	void handleInviteMessage(InviteMessage msg) {
		if(notificationHelper == null){
			notificationHelper = new ChatHistoryCleaner(context);
		}
		notificationHelper.saveInviteMessage(msg);
		notificationHelper.updateStatus(1);
		// 振动和响铃
		getNotifier().viberateAndPlayTone(null);
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed because context is the context passed to init rather than
	 * an activity; MainActivity receives conflict=true.
	 */
	protected void onConflict() {
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("conflict", true);
		context.startActivity(intent);
	}

	protected void onAccountRemoved() {
		/**
		 * Called when the account is removed from the server
		 */
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("account_removed", true);
		context.startActivity(intent);
	}
	
    /**
     * Profiles come from UserSession, and callers such as NotificationInfoAdapter check the result
     * for null.
     */
    EaseUser getEaseUser(String username) {
    	EaseUser easeUser=UserSession.getInstance(context).getEaseUser(username);
        return easeUser;
    }

	protected void registerMessageListener() {
		messageListener = new McMessageListener(this);
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
	}

	/**
	 * 收到普通消息
	 *
	 * @param message
	 */
	public void handleNormalMessage(EMMessage message) {
		EMLog.d("McHelper", "收到普通消息");
		//主动接收了普通消息
		if (message.getBooleanAttribute("is_response_sayhello", false)) {
			// A reply to a say-hello ends the greeting state. The sender's conversation record is
			// loaded or created, marked as not in say-hello, given type 0, stamped with the
			// current time and upserted.
			ConversationExtDao dao = McApplication.getInstance().getDaoSession().getConversationExtDao();
			ConversationExt ext = dao.load(message.getFrom());
			if (ext == null) {
				ext = new ConversationExt();
			}
			ext.setConversationId(message.getFrom());
			ext.setInSayHello(false);
			ext.setConversationType(0);
			ext.setCreateTime(new Date());
			dao.insertOrReplace(ext);
		}
		//收到推送更新豌豆或金币
		String type = message.getStringAttribute("type", "0");
		// type defaults to "0", which matches no branch. 1001 carries the seed total and 1002 the
		// gold coin total; each is written to the loaded plant owner, when one exists, and always
		// to the per-user prefs. 1006 sets the VIP status to Y.
		if (type.equals("1001")) {
			int seed = message.getIntAttribute("totalSeed", 0);
			//更新植物豌豆
			if (McApplication.getInstance().initPlant != null) {
				McApplication.getInstance().initPlant.getOwner().setSeed(seed);
			}
			// The value is stored even when the attribute was absent, in which case 0 is written.
			McApplication.getInstance().getUserSharedInfo().setMyMoney(seed);
		} else if ("1002".equals(type)) {
			int gold = message.getIntAttribute("totalGoldCoin", 0);
			//更新植物金币
			if (McApplication.getInstance().initPlant != null) {
				McApplication.getInstance().initPlant.getOwner().setGoldCoin(gold);
			}
			McApplication.getInstance().getUserSharedInfo().setMyCoin(gold);
		} else if("1006".equals(type)){
			UserSession.getInstance(context).updateVipStatus("Y");
		}
	}

	/**
	 * 收到透传消息
	 *
	 * @param message
	 */
	public void handleCmdMessage(EMMessage message) {
		EMLog.d("McHelper", "收到透传消息");
		//获取消息body
		EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
		// The cast expects a command body, which holds because only
		// McMessageListener.onCmdMessageReceived calls this.
		final String action = cmdMsgBody.action();//获取自定义action
		EMLog.d("McHelper", String.format("透传消息：action:%s,message:%s", action, message.toString()));

		// action_sayhello turns the command into a locally saved incoming text message. It is
		// flagged is_sayhello and given a random id and SUCCESS status, and the sender's
		// conversation is marked as in say-hello. handleNormalMessage clears that mark when a
		// reply flagged is_response_sayhello arrives.
		if (action.equals("action_sayhello")) {
			EMMessage sayHelloMessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
			sayHelloMessage.setFrom(message.getFrom());
			sayHelloMessage.setAttribute("is_sayhello", true);
			String content = message.getStringAttribute("msg_content", "");
			EMTextMessageBody body = new EMTextMessageBody(content);
			sayHelloMessage.addBody(body);
			sayHelloMessage.addBody(body);
			sayHelloMessage.setMsgId(UUID.randomUUID().toString());
			sayHelloMessage.setStatus(EMMessage.Status.SUCCESS);
			EMClient.getInstance().chatManager().saveMessage(sayHelloMessage);
			//收到透传的打招呼请求，设置来自打招呼中
			ConversationExtDao dao = McApplication.getInstance().getDaoSession().getConversationExtDao();
			ConversationExt ext = dao.load(message.getFrom());
			if (ext == null) {
				ext = new ConversationExt();
			}
			ext.setConversationId(message.getFrom());
			ext.setInSayHello(true);
			ext.setConversationType(0);
			ext.setCreateTime(new Date());
			dao.insertOrReplace(ext);
		} else if (action.equals("action_cmd_ts")) {
			// 收到消息，通知栏弹出提醒
			getNotifier().onNewMsg(message);
		}
	}

	/**
	 * check是否已经登录过;
	 *
	 * @return
	 */
	public boolean isLoggedInBefore() {
		return EMClient.getInstance().isLoggedInBefore();
	}

	/**
	 * 登出操作
	 *
	 * @param unbindDeviceToken 是否解绑定设备令牌(SDK不再推送此设备的消息)
	 * @param callback          callback
	 */
	public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
		Log.d("McHelper", "logout: " + unbindDeviceToken);
		// The wrapper runs reset before forwarding the result to callback, which may be null.
		EMClient.getInstance().logout(unbindDeviceToken, new LogoutCallback(this, callback));
	}

	/**
	 * get notification helper
	 */
	public EaseNotifier getNotifier(){
		// Works only after a successful init has set easeUI.
		return easeUI.getNotifier();
	}

	public McModel getModel() {
		return model;
	}


	/**
	 * A null argument empties the current map in place instead of dropping it, so any holder of
	 * the old reference sees it emptied. A non-null argument replaces the reference.
	 */
	public void setContactCache(Map<String, EaseUser> contactCache) {
		if (contactCache == null) {
			if (this.contactCache != null) {
				this.contactCache.clear();
			}
		} else {
			this.contactCache = contactCache;
		}

	}


	public Map<String, EaseUser> getContactList() {
		// Loaded from the model once the client has a login. Before that, a new empty Hashtable is
		// returned on every call and never stored, so writes to it are not kept.
		if (isLoggedInBefore() && contactCache == null) {
			contactCache = model.getContactList();
		}
		return contactCache == null ? new Hashtable<String, EaseUser>() : contactCache;
	}

	public void setCurrentPhoneNum(String phoneNum) {
		this.currentPhoneNum = phoneNum;
		this.model.setCurrentPhoneNum(phoneNum);
	}

	public String getCurrentPhoneNum() {
		// Falls back to the model once. A null from the model leaves the field null, so the next
		// call asks the model again.
		if (this.currentPhoneNum == null) {
			this.currentPhoneNum = model.getCurrentPhoneNum();
		}
		return this.currentPhoneNum;
	}

	public void setRobotCache(Map<String, RobotUser> robotCache) {
		this.robotCache = robotCache;
	}


	/**
	 * The flag check and the flag set both sit inside the lock, so two callers cannot start two
	 * tasks. A call made during a sync returns without running or answering its callback.
	 */
	public synchronized void syncGroups(final EMCallBack callback) {
		if (groupSyncing) {
			return;
		}
		groupSyncing = true;
		new GroupsSyncTask(this, callback).start();
	}

	public void notifySyncListeners(boolean success) {
		for (SyncListener listener : syncListeners) {
			listener.onSyncResult(success);
		}
	}

	/**
	 * Starts a BlacklistSyncTask unless one is already flagged as running, and passes it the
	 * callback.
	 */
	public void syncContacts(final EMValueCallBack<List<String>> callback) {
		if (contactSyncing) {
			return;
		}
		contactSyncing = true;
		new BlacklistSyncTask(this, callback).start();
	}


	public void notifyBlacklistSyncListeners(boolean success) {
		for (SyncListener listener : blacklistSyncListeners) {
			listener.onSyncResult(success);
		}
	}

	public boolean isContactSynced() {
		return contactSynced;
	}

	/**
	 * 标记同步已完成
	 */
	public synchronized void markSyncFinished() {
		// Idempotent: the flag only ever moves from false to true here, and reset sets it back.
		if (syncFinished) {
			return;
		}
		syncFinished = true;
	}

	/**
	 * Called from LogoutCallback on both outcomes. It clears the in-memory and persisted sync
	 * flags so the next login syncs again, allows listener registration again, then clears user
	 * data, the contact and robot caches and the chat cache.
	 */
	synchronized void reset() {
		groupSyncing = false;
		groupsSyncedFlag=false;
		contactSyncing = false;
		model.setGroupsSynced(false);
		model.setContactSynced(false);
		model.setBlacklistSynced(false);

		groupsSynced = false;
		contactSynced = false;
		blacklistSynced = false;
		syncFinished = false;
		listenersRegistered = false;
		
		McApplication.getInstance().clearUserData();
		setContactCache(null);
		setRobotCache(null);
		ChatCache.getInstance().clear();
	}

	/**
	 * Lets EaseUI track visible activities; McMessageListener reads that through
	 * hasForegroundActivies to decide whether to notify.
	 */
	public void pushActivity(Activity activity) {
		easeUI.pushActivity(activity);
	}

	public void popActivity(Activity activity) {
		easeUI.popActivity(activity);
	}
}
