/*
 * Application entry point that sets up process-wide services at start and hands out shared objects
 * that are created on first use. onCreate stores the static context and instance, initialises
 * McHelper, loads the sound effects and, unless debugMode is set, initialises the crash handler.
 * The database session, sensitive word filter and both preference stores are built on first
 * request under the instance lock and reused after that. The per-user store is named from the
 * logged-in user id, and clearUserData drops it so a later request builds a new one. Sounds are
 * played by small integer keys that map to SoundPool ids.
 */
package com.evvozo.expression;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.evvozo.expression.model.DaoMaster;
import com.evvozo.expression.model.DaoSession;
import com.evvozo.expression.model.InitPlantBean;
import com.evvozo.expression.sensitive.SensitiveWordFilter;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.util.AppConfigPrefs;
import com.evvozo.expression.util.AppSettings;
import com.evvozo.expression.util.CrashHandler;
import com.evvozo.expression.util.GameStatePrefs;
import com.mob.MobApplication;

import java.util.HashMap;

public class McApplication extends MobApplication {
	/**
	 * Set in onCreate before initSoundPool, which loads every sound resource through this context.
	 */
	public static Context appContext;
	private static McApplication instance;
	DaoMaster daoMaster;
	DaoSession daoSession;

	public static String appKey;
	public static String appSecret;
	SensitiveWordFilter sensitiveWordFilter;
	GameStatePrefs userSharedInfo;
	AppConfigPrefs sysSharedInfo;
	//初始化植物
	public InitPlantBean initPlant;
	//soundpool
	private SoundPool soundPool;
	/**
	 * Read only at start: onCreate uses it to skip the crash handler, and McHelper.init passes it
	 * to the chat client's debug mode.
	 */
	public static boolean debugMode=false;
	public static int maxEmojiCount=74;
	public final String usernameKey = "username";
	/**
	 * Maps the app's sound keys 1 to 17 to the ids that SoundPool.load returns; playSound looks
	 * its key up here.
	 */
	HashMap<Integer, Integer> soundIdMap = new HashMap<Integer, Integer>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Both statics are assigned before McHelper.init and initSoundPool run, so code reached
		// from them can already use appContext and getInstance.
		appContext = this;
		instance = this;

		//初始化配置
		McHelper.getInstance().init(appContext);
		// 初始化 SoundPool
		initSoundPool(this);
		if (!debugMode) {
			initHelper(getApplicationContext());
		}
	}

	private void initHelper(Context context) {
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(context);
	}

	/**
	 * Builds the master and a single session on the first call and returns that same session
	 * afterwards; synchronized so two first calls at once cannot open two sessions.
	 */
	public synchronized DaoSession getDaoSession() {
		if (daoSession == null) {
			daoMaster = createDaoMaster();
			daoSession = daoMaster.newSession();
		}
		return daoSession;
	}

	public int playSound(int key, int loop) {
		// -1 is returned when effects are off or the pool is missing, so callers can tell that no
		// stream was started.
		int result = -1;
		if (AppSettings.getInstance().isSoundEffectEnabled()) {
			// 播放声音
			AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Plays at the music stream's current level, for example current 6 of max 15 gives 0.4
			// on both channels.
			float volume = streamVolumeCurrent / streamVolumeMax;
			if (soundPool != null) {
				// key must be one of the keys loaded in initSoundPool, because an unknown key
				// gives null, and unboxing it into play's int argument throws. loop follows
				// SoundPool: 0 plays once and -1 repeats until stopped.
				result = soundPool.play(soundIdMap.get(key), volume, volume, 1, loop, 1f);
			}
		}
		return result;
	}

	public void stopSound(int streamID) {
		// Guarded the same way as playSound: nothing is stopped while effects are disabled or when
		// there is no pool.
		if (AppSettings.getInstance().isSoundEffectEnabled() && soundPool != null) {
			soundPool.stop(streamID);
		}
	}

	@SuppressLint("NewApi")
	public void initSoundPool(Context content) {
		// SoundPool.Builder needs API 21. Older devices use the constructor instead, with the same
		// limit of five streams on the music stream.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			SoundPool.Builder builder = new SoundPool.Builder();
			// 传入音频数量
			builder.setMaxStreams(5);
			// AudioAttributes是一个封装音频各种属性的方法
			AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
			// 设置音频流的合适的属性
			attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
			// 加载一个AudioAttributes
			builder.setAudioAttributes(attrBuilder.build());
			soundPool = builder.build();
		} else {
			//设置最多可容纳5个音频流
			soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		}
		// 将音频资源放置到SoundPool 中
		soundIdMap.put(1, soundPool.load(appContext, R.raw.bomb, 1));
		// load returns an id at once while decoding continues in the background, so the map is
		// filled before the sounds are actually ready to play.
		soundIdMap.put(2, soundPool.load(appContext, R.raw.chuizi, 1));
		soundIdMap.put(3, soundPool.load(appContext, R.raw.abool, 1));
		soundIdMap.put(4, soundPool.load(appContext, R.raw.caobiao, 1));
		soundIdMap.put(5, soundPool.load(appContext, R.raw.fire, 1));
		soundIdMap.put(6, soundPool.load(appContext, R.raw.laba, 1));
		soundIdMap.put(7, soundPool.load(appContext, R.raw.baozou, 1));
		soundIdMap.put(8, soundPool.load(appContext, R.raw.fail, 1));
		soundIdMap.put(9, soundPool.load(appContext, R.raw.laugh, 1));
		soundIdMap.put(10, soundPool.load(appContext, R.raw.plant, 1));
		soundIdMap.put(11, soundPool.load(appContext, R.raw.music, 1));
		soundIdMap.put(12, soundPool.load(appContext, R.raw.magic, 1));
		soundIdMap.put(13, soundPool.load(appContext, R.raw.sleep2, 1));
		soundIdMap.put(14, soundPool.load(appContext, R.raw.mission_oncemore, 1));
		soundIdMap.put(15, soundPool.load(appContext, R.raw.touchfish, 1));
		soundIdMap.put(16, soundPool.load(appContext, R.raw.mission_toolate, 1));
		soundIdMap.put(17, soundPool.load(appContext, R.raw.chengjiu, 1));
	}

	/**
	 * Opens, or creates, the expressiondb database as writable through the generated dev helper.
	 * The null check keeps a single master even if this is reached again.
	 */
	private synchronized DaoMaster createDaoMaster() {
		if (daoMaster == null) {
			DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(getApplicationContext(),
					"expressiondb", null);
			daoMaster = new DaoMaster(helper.getWritableDatabase());
		}
		return daoMaster;
	}

	/**
	 * 实例化操作通过此方法
	 */
	public static McApplication getInstance() {
		// Null until onCreate has run.
		return instance;
	}

	public synchronized SensitiveWordFilter getSensitiveWordFilter() {
		if (sensitiveWordFilter == null) {
			sensitiveWordFilter = new SensitiveWordFilter();
		}
		return sensitiveWordFilter;
	}

	public synchronized GameStatePrefs getUserSharedInfo() {
		if (userSharedInfo == null) {
			// The file name depends on who is logged in at the first request, for example user id
			// 42 gives 42_sharedinfo. String concatenation turns a null id into null_sharedinfo.
			String username = UserSession.getInstance(this).getLoggedUserId();
			String shareinfoName = username + "_sharedinfo";
			userSharedInfo = new GameStatePrefs(this, shareinfoName);
		}
		return userSharedInfo;
	}

	public synchronized AppConfigPrefs getSysSharedInfo() {
		if (sysSharedInfo == null) {
			sysSharedInfo = new AppConfigPrefs(this, "sys_sharedinfo");
		}
		return sysSharedInfo;
	}
	
	/**
	 * Uses the cached per-user store if one exists and clears its share accounts. The field is
	 * then nulled so the next getUserSharedInfo builds a store named for whoever is logged in at
	 * that time.
	 */
	public void clearUserData() {
		UserSession.getInstance(this).clearLoggedUser();
		userSharedInfo = getUserSharedInfo();
		userSharedInfo.clearShareSdkAccounts();
		
		userSharedInfo = null;
	}
}
