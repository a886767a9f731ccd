/*
 * Runs the main screen of a plant-raising game: it draws the current plant, its stats and its pot
 * and ground, and opens dialogs for props, coin exchange, daily sign-in, level-ups and screenshot
 * sharing. All plant data is read from and written back to the shared
 * McApplication.getInstance().initPlant, and player totals go to the shared user info, so other
 * screens see the same state. onCreate runs initViews, then initData, then registerReceivers;
 * initData sets the density fields and then calls refreshUi, which rebuilds the plant image or
 * animations through refreshPlant. Server calls go through GameHttpClient with callback objects
 * that receive this activity, and the non-private methods such as showPowerDialog, updateStats and
 * postRefresh are the entry points those callbacks and listeners can reach. Listeners added in
 * onResume are removed in onStop, and receivers registered in onCreate are unregistered in
 * onDestroy.
 */
package com.evvozo.expression.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvozo.expression.McApplication;
import com.evvozo.expression.McHelper;
import com.evvozo.expression.R;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.adapter.SignGridAdapter;
import com.evvozo.expression.http.GameHttpClient;
import com.evvozo.expression.model.MyAmritaBean;
import com.evvozo.expression.model.MyFertilizerBean;
import com.evvozo.expression.model.MyPowerBean;
import com.evvozo.expression.model.PetUpgradeBean;
import com.evvozo.expression.model.SignBean;
import com.evvozo.expression.model.SignGridBean;
import com.evvozo.expression.model.User;
import com.evvozo.expression.ui.widget.CircleImageView;
import com.evvozo.expression.ui.widget.PetBubbleManager;
import com.evvozo.expression.ui.widget.PropsTextProgressBar;
import com.evvozo.expression.ui.widget.TextProgressBar;
import com.evvozo.expression.ui.widget.anim.AnimationBuilder;
import com.evvozo.expression.ui.widget.anim.AssetSource;
import com.evvozo.expression.ui.widget.anim.Frame;
import com.evvozo.expression.ui.widget.anim.FrameGroup;
import com.evvozo.expression.ui.widget.anim.FrameLoader;
import com.evvozo.expression.ui.widget.guide.GuideDimens;
import com.evvozo.expression.ui.widget.guide.GuideManager;
import com.evvozo.expression.util.DensityUtil;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;
import com.loopj.android.http.RequestParams;
import com.nineoldandroids.animation.ObjectAnimator;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;

public class MainActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Request codes for startActivityForResult; onActivityResult handles none of them, so they
	 * only tag the launched screens.
	 */
	private static final int REQUEST_OPEN_MOVE_TO_GARDEN = 1000;
	private static final int REQUEST_OPEN_FLOWER_SHOP = 1001;
	private static final int REQUEST_OPEN_PET_MENU_INFO = 1002;
	private static final int REQUEST_OPEN_PERSONAL = 1003;
	private static final int REQUEST_OPEN_SET = 1004;
	/**
	 * REQUEST_OPEN_SET is also the code startScan uses when it opens RadarScanActivity.
	 */
	private static final int REQUEST_OPEN_SJRW = 1005;
	private static final int REQUEST_OPEN_RANK = 1006;
	private static final int REQUEST_OPEN_MAGIC_GRID = 1007;


	/**
	 * Display width in pixels, read from the default display's metrics in initData.
	 */
	int screenWidth;

	ImageView headerImage;

	ImageView potImage;

	TextView nameText;

	TextView levelText;

	PropsTextProgressBar growthBar;

	PropsTextProgressBar bloodBar;

	TextView surplusCupText;

	FrameLayout bottomPanel;

	ImageButton fertilizerButton;

	/** 植物的显示图片区域 */
	ImageView petImage;

	View shadowView;

	ImageView groundImage;

	/** 环形进度条 */
	ColorfulRingProgressView ringProgress;

	/** 环形进度条的动画 */
	ObjectAnimator percentAnimator;

	LinearLayout moveToGardenButton;


	/** 道具效果区域 */
	LinearLayout effectLayout;

	CircleImageView effectIcon;

	TextView effectText;

	TextProgressBar primaryStatBar;

	TextProgressBar secondaryStatBar;

	ImageButton messageButton,waterButton, avatarButton;

	/** 植物配置数据 */
	Properties plantProperties;

	/**
	 * Prints prices and counts with at most two decimals and no trailing zeros; for example 12.5
	 * prints "12.5", 8.0 prints "8" and 1.256 prints "1.26".
	 */
	DecimalFormat priceFormat = new DecimalFormat("########.##");

	/** 宠物idle状态的动画 */
	AnimationDrawable idleAnimation;

	/** 宠物feed状态的动画 */
	AnimationDrawable feedAnimation;

	/** 宠物idle状态的资源 */
	AnimationBuilder idleAnimationBuilder;

	/** 宠物feed状态的资源 */
	AnimationBuilder feedAnimationBuilder;

	/** 屏幕密度 */
	int densityDpi = -1;

	/** 喂食动画播放时长 */
	int animationDuration = 0;

	/** 定时更新植物数据的时间间隔 */
	int refreshIntervalMs = 1000 * 60;

	/**
	 * Posted to uiHandler one minute after initData; addGrowth posts it at once on a level-up, and
	 * onDestroy removes it.
	 */
	RefreshTask refreshTask = new RefreshTask(this);
	
	Handler uiHandler = new Handler();

	/** 上次点击的时间 */
	private long lastClickTime;

	/** 提示用户移到花园 */
	private boolean moveHintPending = true;

	/** 肚子饿不饿 **/
	private boolean hungerHintShown = false;

	/** 屏幕快照 */
	Bitmap screenshot;

	/**
	 * Ratio of the 320 dpi design density to the device density; for example 0.5 on a 640 dpi
	 * screen, so design sizes are divided by it to get pixels.
	 */
	float densityScale;

	/**
	 * Loaded once on the first prop effect in onNewIntent and reused for the amrita, blood and
	 * fertilizer effects; onDestroy cancels it.
	 */
	Animation floatAnimation;

	/**
	 * Set after the conflict dialog is shown and saved under "isConflict"; while it is true,
	 * onResume skips refreshMenuIcons.
	 */
	public boolean conflicted = false;

	/**
	 * Set after the account-removed dialog is shown and saved under "account_removed"; onCreate
	 * reads it back to log out and return to login.
	 */
	private boolean accountRemoved = false;

	private LocalBroadcastManager localBroadcastManager;

	/**
	 * Registered with the local broadcast manager for contact and group change actions.
	 */
	private BroadcastReceiver contactReceiver;

	/**
	 * Registered with the global context for the main-refresh action, so it must be unregistered
	 * in onDestroy.
	 */
	RefreshReceiver refreshReceiver;

	/**
	 * Guards showConflictDialog, so a repeated conflict intent does not show the dialog again.
	 */
	private boolean conflictShown;

	private boolean accountRemovedShown;

	/**
	 * Created on first use and reused on later conflicts.
	 */
	AlertDialog.Builder conflictBuilder;

	AlertDialog.Builder accountRemovedBuilder;

	/** 升级窗口 */
	AlertDialog levelUpDialog;

	AlertDialog shareDialog;

	/**
	 * Image view of the level-up or share dialog, whichever of them assigned it most recently.
	 */
	ImageView dialogImage;

	AlertDialog amritaDialog;

	LinearLayout amritaUseButton;

	TextView amritaPriceText;

	TextView amritaConfirmText;

	ProgressBar amritaProgress;

	AlertDialog powerDialog;

	PropsTextProgressBar powerBar;

	ImageView powerThumb;

	TextView powerName;

	TextView powerDescription;

	TextView powerPriceText;

	LinearLayout powerUseButton;

	ProgressBar powerProgress;

	AlertDialog fertilizerDialog;

	PropsTextProgressBar fertilizerBar;

	TextView fertilizerTimeText;

	ImageView fertilizerThumb;

	TextView fertilizerName;

	TextView fertilizerDescription;

	TextView fertilizerBoostText;

	TextView fertilizerPriceText;

	TextView fertilizerEnableText;

	ProgressBar fertilizerProgress;

	AlertDialog exchangeDialog;

	TextView coinCountText;

	EditText exchangeInput;

	TextView exchangeTip;

	/**
	 * 金币:种子的兑换比率
	 */
	int exchangeRate;

	/**
	 * Stays null until showFeedGuide starts a guide; while it is set, onWindowFocusChanged does
	 * not resume the pet bubbles.
	 */
	GuideManager guideHelper;

	/** 签到弹窗 */
	AlertDialog signInDialog;

	/** 签到的格子 */
	GridView signGrid;

	CountDownTimer countDownTimer;

	int counter = 0;

	/** 消息监听器 **/
	EMMessageListener messageListener = new ChatMessageListener(this);

	/** 主人的名字 **/
	String masterName = "主人";

	/** 连按两次后退键退出程序的间隔 **/
	long backPressIntervalMs = 1500;

	/** 上次按下返回按钮的时间毫秒数 */
	long lastBackPressTime = 0;

	/** 音频池的id */
	int soundStreamId;

	/** 执行动画的任务 */
	ActionTask actionTask = new ActionTask(this);

	/** 执行动画的Handler */
	Handler actionHandler = new Handler();

	/** 连续快速点击的最小时间间隔 */
	private int clickIntervalMs = 500;

	/** 上一次的等级 */
	int lastLevel;

	/**
	 * Level and state that the current plant image was built for, so refreshPlant can skip a
	 * rebuild; both start at 0.
	 */
	int lastState;

	/**
	 * Stores both logout flags so a recreated activity can send the user back to login instead of
	 * rebuilding the plant screen.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("isConflict", conflicted);
		outState.putBoolean("account_removed", accountRemoved);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The account-removed case is checked first and also logs out with the flag true; the
		// conflict case only leaves for login, because showConflictDialog has already logged out.
		if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
			McHelper.getInstance().logout(true, null);
			finish();
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
			finish();
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}

		// Every view setup reads initPlant, so without a plant the activity finishes before any
		// layout is set.
		if (McApplication.getInstance().initPlant != null) {
			initViews();
			initData();
			registerReceivers();
		} else {
			finish();
		}
	}

	/**
	 * Binds the layout views to fields; only the pet image, the ring and the move-to-garden button
	 * get listeners here.
	 */
	private void initViews() {
		setContentView(R.layout.activity_main);

		headerImage = (ImageView) findViewById(R.id.iv_header_img);
		potImage = (ImageView) findViewById(R.id.iv_pot);
		nameText = (TextView) findViewById(R.id.tv_pet_name);
		levelText = (TextView) findViewById(R.id.tv_lvl);
		growthBar = (PropsTextProgressBar) findViewById(R.id.ptbp_experience);
		bloodBar = (PropsTextProgressBar) findViewById(R.id.ptbp_blood);
		surplusCupText = (TextView) findViewById(R.id.tv_surplus_cup);
		bottomPanel = (FrameLayout) findViewById(R.id.fl_bottom_panel);
		fertilizerButton = (ImageButton) findViewById(R.id.ib_fertilizer);
		petImage = (ImageView) findViewById(R.id.iv_pet);
		petImage.setOnClickListener(this);
		shadowView = findViewById(R.id.v_shadow);
		groundImage = (ImageView) findViewById(R.id.iv_ground);

		ringProgress = (ColorfulRingProgressView) findViewById(R.id.ring_progress);
		// The ring is made long-clickable with a touch listener; onTouch returns false, so the
		// view still handles the touch itself.
		ringProgress.setLongClickable(true);
		ringProgress.setOnTouchListener(this);

		// Attaches the speech-bubble helper to the pet image; onDestroy releases it.
		PetBubbleManager.getInstance().bind(this, petImage);

		moveToGardenButton = (LinearLayout) findViewById(R.id.ll_remove);
		moveToGardenButton.setOnClickListener(this);

		effectLayout = (LinearLayout) findViewById(R.id.ll_effect);
		effectIcon = (CircleImageView) findViewById(R.id.civ_effect);
		effectText = (TextView) findViewById(R.id.tv_effect);

		primaryStatBar = (TextProgressBar) findViewById(R.id.tpb_satiety);
		secondaryStatBar = (TextProgressBar) findViewById(R.id.tpb_mood);

		waterButton = (ImageButton) findViewById(R.id.ib_water);
		messageButton = (ImageButton) findViewById(R.id.ib_message);
		avatarButton = (ImageButton) findViewById(R.id.ib_avatar);
	}

	/**
	 * Loads the exchange rate and the owner's title, draws the stats, sets the density fields,
	 * builds the plant view and starts the minute refresh and the sign-in request.
	 */
	private void initData() {
		exchangeRate = McApplication.getInstance().getUserSharedInfo().getRate();
		masterName = McApplication.getInstance().getUserSharedInfo().getAppellation();

		loadGroundImage();
		refreshStats();
		loadAvatar();

		// A launch intent can carry a conflict or account-removed flag; at most one dialog is
		// shown, and conflict wins when both are set.
		if (getIntent().getBooleanExtra("conflict", false) && !conflictShown) {
			showConflictDialog();
		} else if (getIntent().getBooleanExtra("account_removed", false) && !accountRemovedShown) {
			showAccountRemovedDialog();
		}

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;

		// densityDpi must be set before refreshUi below, since refreshPlant divides 320 by it.
		densityDpi = metrics.densityDpi;
		densityScale = 320f / densityDpi;

		// The pot width is 254 design pixels scaled to the device; at 480 dpi densityScale is
		// about 0.667, so the width becomes 381 pixels.
		int avatarWidth = (int)(254f / densityScale);
		RelativeLayout.LayoutParams potParams = (RelativeLayout.LayoutParams)potImage.getLayoutParams();
		potParams.width = avatarWidth;

		// Difficulty above 1 shows the name in gold, otherwise in white.
		if (McApplication.getInstance().initPlant.getDifficultLevel() > 1) {
			nameText.setTextColor(Color.parseColor("#ffc602"));
		} else {
			nameText.setTextColor(Color.parseColor("#ffffff"));
		}

		// The first refreshUi builds the plant image; the refresh task then repeats one minute
		// later.
		refreshUi();
		uiHandler.postDelayed(refreshTask, refreshIntervalMs);
		requestSignInList();
	}

	/**
	 * Redraws both stat bars from the stored user info: coins go on the primary bar, and the
	 * stored money value goes on the secondary bar.
	 */
	final void refreshStats() {
		primaryStatBar.setText(McApplication.getInstance().getUserSharedInfo().getMyCoin());
		secondaryStatBar.setText(McApplication.getInstance().getUserSharedInfo().getMyMoney());
		primaryStatBar.postInvalidate();
		secondaryStatBar.postInvalidate();
	}

	/**
	 * Uses the application context with a full disk cache and shows the default avatar while the
	 * image loads.
	 */
	private void loadAvatar() {
		String avatarUrl = UserSession.getInstance(this).getLoggedUser().getHeadImgURL();
		Glide.with(getApplicationContext()).load(avatarUrl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.avatar).into(avatarButton);
	}

	/**
	 * Shows the new totals and stores them, with the water count saved as money, so the next
	 * refreshStats shows the same numbers.
	 */
	void updateStats(int waterCount, int coinCount) {
		primaryStatBar.setText(coinCount);
		secondaryStatBar.setText(waterCount);
		primaryStatBar.postInvalidate();
		secondaryStatBar.postInvalidate();
		McApplication.getInstance().getUserSharedInfo().setMyMoney(waterCount);
		McApplication.getInstance().getUserSharedInfo().setMyCoin(coinCount);
	}

	/**
	 * Shows a pending server-reported level-up at most once by clearing it after the dialog opens.
	 */
	private void applyUpgrade() {
		PetUpgradeBean upgrade = McApplication.getInstance().initPlant.getUpgraded();
		if (upgrade != null) {
			showLevelUpDialog(upgrade.getOldLevel(), upgrade.getNewLevel());
			McApplication.getInstance().initPlant.setUpgraded(null);
		}
	}

	/**
	 * Resumes the pet bubbles whenever the window regains focus, unless a guide has been started.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus && guideHelper == null) {
			PetBubbleManager.getInstance().resume();
		}
	}

	/**
	 * Caches the plant's property file on the first call; later calls return that cache whatever
	 * varietyId they pass.
	 */
	private Properties loadPlantProperties(String varietyId) {
		if (plantProperties == null) {
			plantProperties = new Properties();
			File dirFile = DensityUtil.getStorageDir(this, "/.exp/" + varietyId);
			try {
				FileInputStream inStream = new FileInputStream(new File(dirFile, "plant_p"));
				// If the file is missing or unreadable, the error is printed and the empty
				// Properties stays cached, so later key lookups return null.
				plantProperties.load(inStream);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return plantProperties;
	}

	/**
	 * Rebuilds the pet image for the plant's level and state. State 0 gets one static bitmap;
	 * state 3 and every other state get an idle loop and a one-shot feed animation built from
	 * frame lists named in the property file.
	 */
	private void refreshPlant() {
		// The pot is reloaded on every call, even when the plant image is skipped below.
		loadPotImage();

		int level = McApplication.getInstance().initPlant.getLevel();
		int state = McApplication.getInstance().initPlant.getState();
		// A rebuild happens only when level or state changes; because both fields start at 0, a
		// plant first seen at level 0 in state 0 skips the image setup here.
		if (lastLevel == level && lastState == state) {
			return;
		}

		lastLevel = level;
		lastState = state;

		// Frees the previous builders before new ones replace them.
		if (idleAnimationBuilder != null) {
			idleAnimationBuilder.release();
		}

		if (feedAnimationBuilder != null) {
			feedAnimationBuilder.release();
		}

		String varietyId = McApplication.getInstance().initPlant.getVarietyId();
		Properties properties = loadPlantProperties(varietyId);
		// Levels above 4 reuse the level-4 art, so level 7 reads the keys ending in "_4_".
		if (level > 4) {
			level = 4;
		}

		if (state == 0) {
			// State 0 reads keys ending in "_d" for the image file name and "_d_m" for an optional
			// bottom offset.
			String imageName = properties.getProperty("plant_" + varietyId + "_" + level + "_d");
			String margin = properties.getProperty("plant_" + varietyId + "_" + level + "_d_m");
			int m = 0;
			// A missing or empty margin key leaves the offset at 0; a value that is not a number
			// throws here, outside the try block.
			if (!TextUtils.isEmpty(margin)) {
				m = Integer.parseInt(margin.trim());
			}

			try {
				File dirFile = DensityUtil.getStorageDir(this, "/.exp/" + varietyId);
				FileInputStream inStream = new FileInputStream(new File(dirFile, imageName));
				Bitmap b = BitmapFactory.decodeStream(inStream);
				b.setDensity(320);
				BitmapDrawable d = new BitmapDrawable(getResources(), b);
				petImage.setImageDrawable(d);

				// 重新设置margin
				RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams)petImage.getLayoutParams();
				// The bottom margin is 167 design pixels minus the configured offset, both scaled.
				// At 480 dpi the scale is about 0.667, so with m = 30 the margin is 250.5 − 45,
				// which truncates to 205.
				float scale = 320f / densityDpi;

				// Failures while reading or decoding the image are swallowed, so the previous
				// drawable and margin stay as they were.
				int bottom = (int)(167f / scale + (0f - m / scale));

				containerParams.setMargins(0, 0, 0, bottom);
			} catch (Exception e) {
			}

			return;
		}


		String[] normalPlant;
		String[] feedPlant;
		String margin;
		// State 3 uses the "_s_" keys and all other non-zero states use "_h_": "_n" lists the idle
		// frames, "_t" the feed frames and "_m" the offset. Both frame-list keys must be present,
		// since their values are trimmed directly.
		if (state == 3) {
			normalPlant = properties.getProperty("plant_" + varietyId + "_" + level + "_s_n").trim().split(",");
			feedPlant = properties.getProperty("plant_" + varietyId + "_" + level + "_s_t").trim().split(",");
			margin = properties.getProperty("plant_" + varietyId + "_" + level + "_s_m");
		} else {
			normalPlant = properties.getProperty("plant_" + varietyId + "_" + level + "_h_n").trim().split(",");
			feedPlant = properties.getProperty("plant_" + varietyId + "_" + level + "_h_t").trim().split(",");
			margin = properties.getProperty("plant_" + varietyId + "_" + level + "_h_m");
		}

		int m = 0;
		if (!TextUtils.isEmpty(margin)) {
			m = Integer.parseInt(margin.trim());
		}

		// The idle and feed lists share one source and one loader; each valid id adds the loader's
		// next group, so the groups keep the order of the list.
		AssetSource source = new AssetSource(this, varietyId);
		FrameLoader loader = new FrameLoader(source);

		List<FrameGroup> normalGroups = new ArrayList<FrameGroup>();
		for (String resourceId : normalPlant) {
			if (loader.isValid(resourceId)) {
				FrameGroup frameGroup = loader.nextGroup();
				normalGroups.add(frameGroup);
			}
		}

		// Each builder is kept in a field so the next rebuild or onDestroy can release its
		// resources.
		idleAnimationBuilder = new AnimationBuilder(source);
		idleAnimationBuilder.setDensity(320);
		idleAnimation = idleAnimationBuilder.build(normalGroups, getResources());
		// If no animation can be built, the activity finishes, because the pet view would have
		// nothing to show.
		if (idleAnimation == null) {
			finish();
			Toast.makeText(this, "Unable to create animation", Toast.LENGTH_SHORT).show();
			return;
		}
		// The idle animation loops; the feed animation below plays once, and actionTask runs after
		// its summed frame time.
		idleAnimation.setOneShot(false);

		List<FrameGroup> feedGroups = new ArrayList<FrameGroup>();
		for (String id : feedPlant) {
			if (loader.isValid(id)) {
				FrameGroup frameGroup = loader.nextGroup();
				feedGroups.add(frameGroup);
			}
		}

		feedAnimationBuilder = new AnimationBuilder(source);
		feedAnimationBuilder.setDensity(320);
		feedAnimation = feedAnimationBuilder.build(feedGroups, getResources());
		if (feedAnimation == null) {
			finish();
			Toast.makeText(this, "Unable to create animation", Toast.LENGTH_SHORT).show();
			return;
		}
		feedAnimation.setOneShot(true);

		// Same scale as the static branch: 320 divided by the device dpi.
		float scale = 320f / densityDpi;

		// The bottom margin is computed from the first frame of the first idle group, so the idle
		// list must yield at least one group.
		FrameGroup firstGroup = normalGroups.get(0);
		Frame firstFrame = firstGroup.getFrames().get(0);
		// Visible height of the first frame after removing both offsets. At 320 dpi (scale 1), a
		// frame of height 400 with y = 20 and x = 10 gives 370.
		int frameOffset = (int)(firstFrame.getSize().height / scale - firstFrame.getOffset().y.value / scale - firstFrame.getOffset().x.value / scale);
		// 167 minus the frame height minus the configured offset; in the example above with m = 0
		// this is 167 − 370 = −203, which pulls the view down.
		int bottom = (int)(0 - frameOffset - m / scale + 167f / scale);

		RelativeLayout.LayoutParams petViewParams = (RelativeLayout.LayoutParams)petImage.getLayoutParams();
		petViewParams.setMargins(0, 0, 0, bottom);

		// The feed time adds up every feed frame and is used to delay actionTask until the
		// one-shot feed animation ends. The sum starts from zero on each rebuild.
		animationDuration = 0;
		for (int i = 0; i < feedAnimation.getNumberOfFrames(); i++) {
			animationDuration += feedAnimation.getDuration(i);
		}

		// The idle loop is shown right away; PlantAnimationStarter is posted to run on the view's
		// message queue after this call returns.
		petImage.setImageDrawable(idleAnimation);
		idleAnimation.start();
		petImage.post(new PlantAnimationStarter(this));
	}

	/**
	 * Contact and group changes arrive through the app-local broadcast manager, and the
	 * main-refresh action through a global receiver; unregisterReceivers undoes both.
	 */
	private void registerReceivers() {
		// 注册一个好友和群聊state变化的BroadcastReceiver
		localBroadcastManager = LocalBroadcastManager.getInstance(MainActivity.this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_contact_changed");
		intentFilter.addAction("action_group_changed");
		contactReceiver = new ContactReceiver(MainActivity.this);
		localBroadcastManager.registerReceiver(contactReceiver, intentFilter);

		refreshReceiver = new RefreshReceiver(this);
		IntentFilter filter = new IntentFilter("com.evvozo.expression.main_refresh");
		registerReceiver(refreshReceiver, filter);
	}

	/**
	 * 往植物上添加成长值
	 */
	void addGrowth(int growth) {
		// 当前的总成长值
		int oldGrowthProgress = (int)McApplication.getInstance().initPlant.getGrowth();
		// 当前等级下的成长值
		int levelGrowth = (int)(oldGrowthProgress - McApplication.getInstance().initPlant.getStartGrowth());
		// 当前等级的最大成长值
		int levelGrowthMax = (int)(McApplication.getInstance().initPlant.getEndGrowth() - McApplication.getInstance().initPlant.getStartGrowth());
		// 预期的成长值
		int willLevelGrowth = levelGrowth + growth;
		// The total growth is stored before the bar is updated, so the refresh task posted below
		// sees the new value.
		McApplication.getInstance().initPlant.setGrowth(oldGrowthProgress + growth);
		
		// Crossing the level's end fills the bar, runs the refresh at once instead of waiting for
		// the minute, and shows a one-step level-up. For example, with start 100, end 200, total
		// 180 and growth 30, the level's share is 80 + 30 = 110, which is more than the range of
		// 100.
		if (willLevelGrowth > levelGrowthMax) {
			growthBar.setProgress(levelGrowthMax);
			
			if(uiHandler != null){
				// Removing the callback first keeps a single pending refresh before it is posted
				// for immediate run.
				uiHandler.removeCallbacks(refreshTask);
			}
			uiHandler.post(refreshTask);
			
			// Only one level is added even when the growth would span several levels.
			int oldLevel = McApplication.getInstance().initPlant.getLevel();
			showLevelUpDialog(oldLevel, oldLevel + 1);
		} else {
			growthBar.setProgress(willLevelGrowth);
		}
	}

	/**
	 * 刷新植物和界面
	 */
	public void refreshUi() {
		// The plant is rebuilt before the pending upgrade dialog opens, and both run before the
		// bars are redrawn.
		refreshPlant();
		applyUpgrade();

		// Maximum and remaining blood are copied into user info, so that stored values follow the
		// plant.
		int blood = (int)McApplication.getInstance().initPlant.getVariety().getBlood();
		int surplusBlood = (int)McApplication.getInstance().initPlant.getSurplusBlood();
		
		McApplication.getInstance().getUserSharedInfo().setBlood(blood);
		McApplication.getInstance().getUserSharedInfo().setSurplusBlood(surplusBlood);

		String petName = McApplication.getInstance().initPlant.getName();
		int level = McApplication.getInstance().initPlant.getLevel();
		// 当前经验
		int growth = (int)((int)McApplication.getInstance().initPlant.getGrowth() - McApplication.getInstance().initPlant.getStartGrowth());
		// 升级最大经验
		int maxGrowth = (int)(McApplication.getInstance().initPlant.getEndGrowth() - McApplication.getInstance().initPlant.getStartGrowth());
		// Remaining cups show as a badge only when positive; the text is set even when the badge
		// is hidden.
		int surplusCup = McApplication.getInstance().initPlant.getSurplusCup();

		nameText.setText(petName);
		levelText.setText("Lv" + level);
		growthBar.setMax(maxGrowth);
		growthBar.setProgress(growth);

		bloodBar.setMax(blood);
		bloodBar.setProgress(surplusBlood);

		if (surplusCup > 0) {
			surplusCupText.setVisibility(View.VISIBLE);
		} else {
			surplusCupText.setVisibility(View.GONE);
		}
		surplusCupText.setText("" + surplusCup);

		// In state 0 the move button always shows; it opens the amrita offer there, and using
		// amrita sets the state to 1.
		if (McApplication.getInstance().initPlant.getState() == 0) {
			moveToGardenButton.setVisibility(View.VISIBLE);
		} else {
			// States 2 and 3 share one hunger flag, so only the first of them reached in this
			// activity's life shows a bubble.
			if (McApplication.getInstance().initPlant.getState() == 2) {
				if (!hungerHintShown) {
					hungerHintShown = true;
					PetBubbleManager.getInstance().showBubble(masterName + "~宝宝好饿！一点力气都没有了，可不可以给我喂点水~");
				}
			} else if (McApplication.getInstance().initPlant.getState() == 3) {
				if (!hungerHintShown) {
					hungerHintShown = true;
					PetBubbleManager.getInstance().showBubble(masterName + "~宝宝饿的都生病了，可不可以给我喂点水~");
				}
			}
			
			// The move hint bubble appears once per activity, the first time moving to the garden
			// is allowed.
			if (McApplication.getInstance().initPlant.isCanMoveToGraden()) {
				moveToGardenButton.setVisibility(View.VISIBLE);

				if (moveHintPending) {
					PetBubbleManager.getInstance().showBubble("点击小铲子可以将我移到花园，我会每天给" + masterName + "结种子！");
					moveHintPending = false;
				}

			} else {
				moveToGardenButton.setVisibility(View.GONE);
			}

			// The greeting with variety and name is shown once; the flag is stored in user info,
			// so it stays off on later launches.
			if (McApplication.getInstance().getUserSharedInfo().isSayHello()) {
				// do nothing
			} else {
				String variety = McApplication.getInstance().initPlant.getVariety().getName();
				String petName2 = McApplication.getInstance().initPlant.getName();
				McApplication.getInstance().getUserSharedInfo().setSayHello(true);
				PetBubbleManager.getInstance().showBubble(String.format("我是一株%s，我的名字叫%s，我很乖的，%s一定会喜欢我的！", variety, petName2, masterName));
			}
		}
	}

	/**
	 * Plays the feed sound, swaps the idle loop for the one-shot feed animation and schedules
	 * actionTask for when the feed frames finish. Both animations must already be built, which
	 * refreshPlant does for every non-zero state.
	 */
	void playFeedAnimation(boolean needScan, View view) {
		soundStreamId = McApplication.getInstance().playSound(4, 0);
		
		idleAnimation.stop();
		petImage.setImageDrawable(feedAnimation);
		feedAnimation.start();

		actionHandler.postDelayed(actionTask, animationDuration);
		// With needScan set, startScan runs right away while the feed animation plays.
		if (needScan) {
			startScan();
		}
	}

	/**
	 * Treats a click within 500 ms of the previous click as a repeat. The time is saved even for
	 * rejected clicks, so taps every 400 ms are all dropped after the first.
	 */
	private boolean isDoubleClick() {
		long time = System.currentTimeMillis();
		boolean result = time - lastClickTime < clickIntervalMs;
		lastClickTime = time;
		return result;
	}

	@Override
	public void onClick(View v) {
		// Repeat clicks are dropped before any sound or action.
		if (isDoubleClick()) {
			return;
		}

		switch (v.getId()) {
		case R.id.ptb_find:
			soundStreamId = McApplication.getInstance().playSound(1, 0);
			openPage(2);
			break;

		// For a plant in state 0 this asks for the amrita offer; in other states it asks for
		// confirmation, and the confirm listener continues the move.
		case R.id.ll_remove: // 移动到花园
			soundStreamId = McApplication.getInstance().playSound(1, 0);
			if(McApplication.getInstance().initPlant.getState() == 0) {
				requestAmritaInfo();
			} else {
				SweetAlertDialog alertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
				alertDialog.setTitleText("温馨提示");
				alertDialog.setContentText("植物已成熟是否移到花园");
				alertDialog.show();
				alertDialog.setCancelText("取消").setConfirmText("确定").setConfirmClickListener(new MoveToGardenConfirmListener(this));
			}
			break;

		// Touching the pet plays the feed animation and may start a scan, but not in state 0,
		// where no feed animation is built.
		case R.id.v_pet_touch:
			if (McApplication.getInstance().initPlant.getState() != 0) {
				playFeedAnimation(true, v);
			}
			
			break;

		case R.id.ll_text_blood:
			soundStreamId = McApplication.getInstance().playSound(1, 0);
			getPower(v);
			break;

		case R.id.rl_coin_counter: // 金币
			soundStreamId = McApplication.getInstance().playSound(1, 0);
			startActivity(new Intent(this, RechargeActivity.class));
			break;

		case R.id.ll_text_growth:
			soundStreamId = McApplication.getInstance().playSound(1, 0);
			getFertilizer(v);
			break;

		case R.id.ib_fertilizer:
			soundStreamId = McApplication.getInstance().playSound(1, 0);
			getFertilizer(v);
			break;

		case R.id.ib_fill_coin: // 兑换
			soundStreamId = McApplication.getInstance().playSound(1, 0);
			showExchangeDialog();
			break;

		case R.id.ib_flower_shop:
			soundStreamId = McApplication.getInstance().playSound(1, 0);
			openPage(0);
			break;

		case R.id.ib_message:
			soundStreamId = McApplication.getInstance().playSound(1, 0);
			openPage(3);
			break;
			
		case R.id.ib_water:
			soundStreamId = McApplication.getInstance().playSound(1, 0);
			openPage(1);
			break;
			
		case R.id.ib_avatar:
			soundStreamId = McApplication.getInstance().playSound(1, 0);
			openPage(6);
			break;
			
		case R.id.ib_chat_back:
			soundStreamId = McApplication.getInstance().playSound(1, 0);
			openPage(7);
			break;
			
		case R.id.ib_message_back:
			soundStreamId = McApplication.getInstance().playSound(1, 0);
			openPage(8);
			break;

		case R.id.tv_pet_name:
			soundStreamId = McApplication.getInstance().playSound(1, 0);
			startActivity(new Intent(this, VipActivity.class));
			break;

		case R.id.ib_award:
			soundStreamId = McApplication.getInstance().playSound(1, 0);
			openPage(4);
			break;

		case R.id.ib_task:
			soundStreamId = McApplication.getInstance().playSound(1, 0);
			openPage(5);
			break;
			
		case R.id.ib_share:
			soundStreamId = McApplication.getInstance().playSound(1, 0);
			captureAndShare(v);
			break;

		default:
			break;
		}
	}

	/**
	 * Sends the move request with the session token and app version; MoveToGardenCallback handles
	 * the reply.
	 */
	final void requestMoveToGarden() {
		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(this).getToken());
		params.put("version", getVersionCode());
		GameHttpClient.get("/game/moveToGarden", params, new MoveToGardenCallback(this));
	}

	/**
	 * Maps a page number to a screen: 0 shop, 1 garden, 2 pet menu, 3 messages, 4 personal, 5
	 * settings, 6 the avatar's target screen, 7 ranking, 8 magic grid. Any other number does
	 * nothing.
	 */
	public void openPage(int v) {
		switch (v) {
		case 0:// 花店
			startActivityForResult(new Intent(this, FlowerShopActivity.class), REQUEST_OPEN_FLOWER_SHOP);
			break;

		case 1:// 花园
			startActivityForResult(new Intent(this, GardenActivity.class), REQUEST_OPEN_MOVE_TO_GARDEN);
			break;

		case 2:
			startActivityForResult(new Intent(this, PetMenuInfoActivity.class), REQUEST_OPEN_PET_MENU_INFO);
			break;

		// Messages is the only page opened without a request code.
		case 3:// 消息
			startActivity(new Intent(this, MessageActivity.class));
			break;

		case 4:// 自己的信息
			startActivityForResult(new Intent(this, PersonalActivity.class), REQUEST_OPEN_PERSONAL);
			break;

		case 5: // 设置页面
			startActivityForResult(new Intent(this, SetActivity.class), REQUEST_OPEN_SET);
			break;

		case 6:
			startActivityForResult(new Intent(this, SjrwActivity.class), REQUEST_OPEN_SJRW);
			break;

		case 7: // 排行
			startActivityForResult(new Intent(this, RankActivity.class), REQUEST_OPEN_RANK);
			break;

		case 8:
			startActivityForResult(new Intent(this, MagicGridActivity.class), REQUEST_OPEN_MAGIC_GRID);
			break;

		default:
			break;
		}
	}

	/**
	 * Drives the press-and-hold fill of the ring: pressing animates its percent from 0 to 100 over
	 * 1.2 s, and letting go early winds it back to 0.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The stream id is kept so ACTION_UP can stop this sound.
			soundStreamId = McApplication.getInstance().playSound(3, 0);
			Log.i("TEST", "ACTION_DOWN");
			// 重置
			if (percentAnimator != null && percentAnimator.isRunning()) {
				// A running fill is cancelled so a new press always starts from 0.
				percentAnimator.cancel();
			}
			
			if (surplusCupText.getVisibility() == View.VISIBLE) {
				surplusCupText.setVisibility(View.GONE);
			}

			// The animator sets the view's "percent" property through its setter;
			// PercentUpdateListener is notified on each step.
			percentAnimator = ObjectAnimator.ofFloat(v, "percent", 0, 100);
			percentAnimator.setInterpolator(new DecelerateInterpolator());
			percentAnimator.setDuration(1200);
			percentAnimator.start();
			percentAnimator.addUpdateListener(new PercentUpdateListener(this));
			break;

		case MotionEvent.ACTION_UP:
			McApplication.getInstance().stopSound(soundStreamId);
			
			Log.i("TEST", "ACTION_UP");
			float currentPercent = ringProgress.getPercent();
			Log.i("TEST", "Percent=" + currentPercent + " ,");
			// Releasing before 100 rewinds linearly from the current value in 300 ms; for example,
			// at 60 the ring runs from 60 to 0. At 100 the ring stays full and no end listener is
			// attached.
			if (percentAnimator != null && percentAnimator.isRunning() && currentPercent != 100) {
				percentAnimator.cancel();
				percentAnimator = ObjectAnimator.ofFloat(v, "percent", ringProgress.getPercent(), 0);
				percentAnimator.setInterpolator(new LinearInterpolator());
				percentAnimator.setDuration(300);
				percentAnimator.start();
				percentAnimator.addListener(new PercentEndListener(this));
			}
			break;

		default:
			break;
		}

		// Returning false leaves the event unconsumed, so the view's own long-click handling still
		// runs.
		return false;
	}

	/**
	 * 刷新菜单图标的状态
	 */
	public void refreshMenuIcons() {
		// The message and garden buttons switch to their marked images when there are unread chat
		// messages or garden seeds.
		if (getUnreadCount() > 0) {
			messageButton.setImageResource(R.drawable.ck_zj2);
		} else {
			messageButton.setImageResource(R.drawable.ck_zj);
		}
		
		if (McApplication.getInstance().getUserSharedInfo().getGardenSeedNum() > 0) {
			waterButton.setImageResource(R.drawable.ck_hy2);
		} else {
			waterButton.setImageResource(R.drawable.ck_hy);
		}
	}

	/**
	 * Sends a feed request with food set to water; FeedCallback handles the reply.
	 */
	public void feedWater(final String foodType) {
		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(this).getToken());
		params.put("version", getVersionCode());
		params.put("food", "water");
		GameHttpClient.get("/game/feed", params, new FeedCallback(this));
	}

	/**
	 * Unread count summed by the chat SDK over all conversations.
	 */
	public int getUnreadCount() {
		return EMClient.getInstance().chatManager().getUnreadMsgsCount();
	}

	private void showConflictDialog() {
		// The shown flag is set first, so this dialog is not shown again for later intents even if
		// building it fails.
		conflictShown = true;
		// Logs out with the flag false before the dialog appears; the dialog's confirm listener
		// handles what happens next.
		McHelper.getInstance().logout(false, null);
		String st = getResources().getString(R.string.Logoff_notification);
		if (!MainActivity.this.isFinishing()) {
			try {
				// The builder is kept and reused; the dialog cannot be cancelled, so the user must
				// confirm.
				if (conflictBuilder == null) conflictBuilder = new AlertDialog.Builder(MainActivity.this);
				conflictBuilder.setTitle(st);
				conflictBuilder.setMessage(R.string.connect_conflict);
				conflictBuilder.setPositiveButton(R.string.ok, new ConflictConfirmListener(this));
				conflictBuilder.setCancelable(false);
				conflictBuilder.create().show();
				// Set only after show succeeds; it is saved in onSaveInstanceState and blocks
				// refreshMenuIcons in onResume.
				conflicted = true;
			} catch (Exception e) {
				EMLog.e("MainActivity", "---------color conflictBuilder error" + e.getMessage());
			}

		}

	}

	private void showAccountRemovedDialog() {
		// Same pattern as showConflictDialog, but for an account removed on the server.
		accountRemovedShown = true;
		McHelper.getInstance().logout(false, null);
		String st5 = getResources().getString(R.string.Remote_account_logoff_notification);
		if (!MainActivity.this.isFinishing()) {
			try {
				if (accountRemovedBuilder == null) accountRemovedBuilder = new AlertDialog.Builder(MainActivity.this);
				accountRemovedBuilder.setTitle(st5);
				accountRemovedBuilder.setMessage(R.string.em_user_remove_account_msg);
				accountRemovedBuilder.setPositiveButton(R.string.ok, new AccountRemovedConfirmListener(this));
				accountRemovedBuilder.setCancelable(false);
				accountRemovedBuilder.create().show();
				// Saved under "account_removed", so a recreated activity logs out again with the
				// flag true and returns to login.
				accountRemoved = true;
			} catch (Exception e) {
				EMLog.e("MainActivity", "---------color userRemovedBuilder error" + e.getMessage());
			}

		}

	}

	/**
	 * Handles intents sent to the running activity: logout flags first, then an "action" extra
	 * reporting a prop use, a pot change or a ground change.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if (intent.getBooleanExtra("conflict", false) && !conflictShown) {
			showConflictDialog();
		} else if (intent.getBooleanExtra("account_removed", false) && !accountRemovedShown) {
			showAccountRemovedDialog();
		}

		String action = intent.getStringExtra("action");
		if ("ck_prop".equals(action)) {
			// 点击道具
			String type = intent.getStringExtra("type");
			String thumb = intent.getStringExtra("thumb");
			// −1 marks a missing effect amount; the blood and fertilizer branches then do nothing.
			int effectNum = intent.getIntExtra("effectNum", -1);

			// Amrita revives the plant: the state is set to 1 and refreshUi rebuilds the
			// animations and hints for that state.
			if ("amrita".equals(type)) {
				// 仙露
				Glide.with(this).load(thumb).centerCrop().placeholder(R.drawable.icon_cht).diskCacheStrategy(DiskCacheStrategy.ALL).into(effectIcon);
				effectText.setText("使用仙露，立即复活");
				// 装载动画
				if (floatAnimation == null) {
					floatAnimation = AnimationUtils.loadAnimation(this, R.anim.float_animation);
				}
				effectLayout.setVisibility(View.VISIBLE);
				effectLayout.startAnimation(floatAnimation);
				McApplication.getInstance().initPlant.setState(1);
				refreshUi();

			} else if ("blood".equals(type)) {
				// 体力值
				if (effectNum != -1) {
					// Blood is added without a cap; for example, 40 remaining plus 20 gives 60
					// even if the maximum is 50.
					int bloodCount = (int)McApplication.getInstance().initPlant.getSurplusBlood() + effectNum;
					bloodBar.setProgress(bloodCount);
					McApplication.getInstance().initPlant.setSurplusBlood(bloodCount);
					Glide.with(this).load(thumb).centerCrop().placeholder(R.drawable.icon_cht).diskCacheStrategy(DiskCacheStrategy.ALL).into(effectIcon);
					effectText.setText("体力值：+" + effectNum);
					// 装载动画
					if (floatAnimation == null) {
						floatAnimation = AnimationUtils.loadAnimation(this, R.anim.float_animation);
					}
					effectLayout.setVisibility(View.VISIBLE);
					effectLayout.startAnimation(floatAnimation);
				}
			} else if ("fertilizer".equals(type)) {
				// 肥料
				if (effectNum != -1) {
					Glide.with(this).load(thumb).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(effectIcon);
					effectText.setText("成长值：+" + effectNum);
					// 装载动画
					if (floatAnimation == null) {
						floatAnimation = AnimationUtils.loadAnimation(this, R.anim.float_animation);
					}
					effectLayout.setVisibility(View.VISIBLE);
					effectLayout.startAnimation(floatAnimation);
					// Fertilizer goes through addGrowth, which may trigger a level-up and an
					// immediate refresh.
					addGrowth(effectNum);
				}
			}

			// A prop action ends here, so no other action is checked.
			return;
		}

		if ("ck_pot".equals(action)) {
			// 点击花盆
			String potId = intent.getStringExtra("potId");
			String potPath = intent.getStringExtra("potPath");
			
			// The pot path and id are stored on the shared plant before the image reloads from
			// them.
			McApplication.getInstance().initPlant.getTub().setImagePath(potPath);
			McApplication.getInstance().initPlant.getTub().setTubId(potId);

			loadPotImage();
			return;
		}

		if ("ck_pet".equals(action)) {
			// 点击植物
			return;
		}

		if ("ck_dress".equals(action)) {
			// 点击装扮
			String dressId = intent.getStringExtra("dressId");
			String dressPath = intent.getStringExtra("dressPath");
			// The ground id and icon are stored on the shared plant, then loadGroundImage reads
			// them back.
			McApplication.getInstance().initPlant.getGround().setGroundId(dressId);
			McApplication.getInstance().initPlant.getGround().setIcon(dressPath);

			loadGroundImage();
		}
	}

	/**
	 * Hands the refresh to RefreshUiRunnable on the main thread, so callers on other threads can
	 * request it.
	 */
	final void postRefresh() {
		// 切换到主线程执行
		runOnUiThread(new RefreshUiRunnable(this));
	}

	/**
	 * Refreshes the stats, the owner's title and the name badge each time the screen returns, and
	 * joins the chat listener and the helper's activity stack.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (!conflicted && !accountRemoved) {
			refreshMenuIcons();
		}

		refreshStats();

		masterName = McApplication.getInstance().getUserSharedInfo().getAppellation();
		
		String petName = McApplication.getInstance().initPlant.getName();
		nameText.setText(petName);
		User user = UserSession.getInstance(this).getLoggedUser();
		// A VIP is marked by the exact string "Y"; a missing user or any other value gets the
		// plain badge.
		if (user != null && "Y".equals(user.getIsVIP())) {
			Drawable drawable = getResources().getDrawable(R.drawable.ck_djt2);
			// setCompoundDrawables draws nothing without bounds, so the drawable's own minimum
			// size is set first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			nameText.setCompoundDrawables(null, null, drawable, null);
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.ck_djt);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			nameText.setCompoundDrawables(null, null, drawable, null);
		}

		// Paired with popActivity in onStop.
		McHelper.getInstance().pushActivity(this);

		// register the event listener when enter the foreground
		EMClient.getInstance().chatManager().addMessageListener(messageListener);

	}

	/**
	 * Undoes the listener and activity-stack registration made in onResume.
	 */
	@Override
	protected void onStop() {
		EMClient.getInstance().chatManager().removeMessageListener(messageListener);
		McHelper.getInstance().popActivity(this);
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		soundStreamId = McApplication.getInstance().playSound(2, 0);
		
		long currentTime = System.currentTimeMillis();

		// A second back press within 1.5 s finishes the screen; for example, presses at 0 and 1.2
		// s exit, but presses at 0 and 2 s only show the toast twice.
		if (currentTime - lastBackPressTime >= backPressIntervalMs) {
			showToast("再按一次退出");
			lastBackPressTime = currentTime;
		} else {
			finish();
		}
	}

	/**
	 * Stops the animation, recycles each bitmap frame and clears the callbacks so no frame keeps a
	 * reference back to the view.
	 */
	private void recycleAnimation(AnimationDrawable drawable) {
		if (drawable != null) {
			drawable.stop();

			for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
				Drawable frame = drawable.getFrame(i);
				if (frame instanceof BitmapDrawable) {
					((BitmapDrawable) frame).getBitmap().recycle();
				}
				
				// Callbacks are cleared for every frame, including frames that are not bitmaps.
				frame.setCallback(null);
			}

			drawable.setCallback(null);
		}
	}

	/**
	 * Tears down in order: animation builders, frame bitmaps, the refresh task, the conflict
	 * builder, receivers, bubbles, the float animation and then any HTTP requests tied to this
	 * context.
	 */
	@Override
	protected void onDestroy() {
		// The builders are released before their frame bitmaps are recycled below.
		if (idleAnimationBuilder != null) {
			idleAnimationBuilder.release();
			idleAnimationBuilder = null;
		}

		if (feedAnimationBuilder != null) {
			feedAnimationBuilder.release();
			feedAnimationBuilder = null;
		}

		if (idleAnimation != null) {
			recycleAnimation(idleAnimation);
			idleAnimation = null;
		}

		if (feedAnimation != null) {
			recycleAnimation(feedAnimation);
			feedAnimation = null;
		}
		
		// Stops the minute refresh so it cannot run after the views are gone.
		if(uiHandler != null){
			uiHandler.removeCallbacks(refreshTask);
		}

		if (conflictBuilder != null) {
			conflictBuilder.create().dismiss();
			conflictBuilder = null;
		}

		// Must come before the receiver fields are set to null below, since it checks them.
		unregisterReceivers();

		PetBubbleManager.getInstance().release();

		contactReceiver = null;
		localBroadcastManager = null;
		refreshReceiver = null;

		if (dialogImage != null) {
			dialogImage = null;
		}

		if (floatAnimation != null) {
			effectLayout.clearAnimation();
			floatAnimation.cancel();
			floatAnimation = null;
		}

		// Cancels any requests still running for this context, so their callbacks do not reach a
		// destroyed activity.
		GameHttpClient.cancelRequests(this, true);

		super.onDestroy();
	}

	private void unregisterReceivers() {
		// Both checks matter: when onCreate finishes early, registerReceivers never ran and both
		// fields are still null.
		if (localBroadcastManager != null && contactReceiver != null) {
			localBroadcastManager.unregisterReceiver(contactReceiver);
		}

		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
	}

	/**
	 * Sends an HTTP DELETE with token and version; DestroyCallback handles the reply.
	 */
	final void requestDestroyPlant() {
		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(this).getToken());
		params.put("version", getVersionCode());
		GameHttpClient.delete("/game/destory", params, new DestroyCallback(this));
	}

	/**
	 * Opens the scanner only while some blood remains; at 0 or below it asks for the blood prop
	 * offer instead.
	 */
	public void startScan() {
		// The remaining blood is truncated to int, so 0.5 counts as none.
		if ((int)McApplication.getInstance().initPlant.getSurplusBlood() > 0) {
			startActivityForResult(new Intent(this, RadarScanActivity.class), REQUEST_OPEN_SET);
		} else {
			getPower(null);
		}
	}

	/**
	 * Loads through the application context, so the load is not tied to this activity's lifecycle;
	 * the default pot shows until the image arrives.
	 */
	private void loadPotImage() {
		Glide.with(getApplicationContext()).load(McApplication.getInstance().initPlant.getTub().getImagePath()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
		.placeholder(R.drawable.hua_tu_pen).into(potImage);
	}

	private void loadGroundImage() {
		Glide.with(getApplicationContext()).load(McApplication.getInstance().initPlant.getGround().getIcon()).diskCacheStrategy(DiskCacheStrategy.ALL)
		.placeholder(R.drawable.hua_tu_di).into(groundImage);
	}

	/**
	 * No request code is handled here; returning screens do not trigger a refresh through this
	 * path.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		default:
			break;
		}
	}

	/**
	 * Builds the exchange dialog once and reuses it, resetting the amount and the coin count on
	 * each show.
	 */
	private void showExchangeDialog() {
		// 兑换对话框
		if (exchangeDialog == null) {
			exchangeDialog = new AlertDialog.Builder(this).create();
			// A text view in the dialog lets its window accept the soft keyboard for the amount
			// field in the custom layout.
			EditText view = new EditText(this);
			exchangeDialog.setView(view);
			// The dialog is shown before its window content is replaced, because showing installs
			// the alert layout, which would otherwise replace the custom one.
			exchangeDialog.show();
			exchangeDialog.setCancelable(true);
			exchangeDialog.setCanceledOnTouchOutside(false);
			Window window = exchangeDialog.getWindow();
			// The exchange rate text is set only on first creation; a later rate change does not
			// update it.
			window.setContentView(R.layout.dialog_exchange);
			exchangeInput = (EditText) window.findViewById(R.id.et_seed_count);
			exchangeTip = (TextView) window.findViewById(R.id.tv_exchange_tip);
			coinCountText = (TextView) window.findViewById(R.id.tv_coin_count);

			TextView exchangeRateTip = (TextView) window.findViewById(R.id.tv_exchange_rate);
			exchangeRateTip.setText(Html.fromHtml("兑换比例：1颗种子等于" + exchangeRate + "金币"));

			exchangeInput.addTextChangedListener(new ExchangeTextWatcher(this));

			// 提交按钮
			TextView btnRemove = (TextView) window.findViewById(R.id.tv_remove);
			btnRemove.setOnClickListener(new ExchangeSubmitListener(this));

			// 关闭按钮
			ImageButton btnClose = (ImageButton) window.findViewById(R.id.ib_close);
			btnClose.setOnClickListener(new DialogCloseListener(this));
		} else {
			exchangeDialog.show();
		}

		// 初始化值
		if (McApplication.getInstance().getUserSharedInfo().getMyCoin() >= 1) {
			// The amount starts at 1 when the player has at least one coin, otherwise at 0.
			exchangeInput.setText("1");
		} else {
			exchangeInput.setText("0");
		}

		coinCountText.setText(McApplication.getInstance().getUserSharedInfo().getMyCoin() + "");
	}

	/**
	 * Posts the seed count to exchange; ExchangeCallback handles the reply.
	 */
	void requestExchange(final int count) {
		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(this).getToken());
		params.put("version", getVersionCode());
		params.put("seed", count);
		GameHttpClient.post("/shop/goods/exchange", params, new ExchangeCallback(this));
	}

	/**
	 * Asks for the player's amrita holding; AmritaCurrentCallback receives the result.
	 */
	public void requestAmritaInfo() {
		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(this).getToken());
		params.put("version", getVersionCode());
		GameHttpClient.get("/props/amrita/curruid", params, new AmritaCurrentCallback(this));
	}

	/**
	 * Uses amrita paid with gold coins; the bean is passed so the callback knows which offer was
	 * used.
	 */
	public void useAmrita(final MyAmritaBean bean) {
		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(this).getToken());
		params.put("version", getVersionCode());
		params.put("propId", "amrita");
		params.put("payType", "GOLD-COIN");
		GameHttpClient.post("/props/amrita/use", params, new AmritaUseCallback(this, bean));
	}

	/**
	 * Builds the amrita dialog once; the price or remaining count and the use listener are
	 * refreshed from the bean on each call.
	 */
	void showAmritaDialog(final MyAmritaBean bean) {
		if (amritaDialog == null) {
			amritaDialog = new AlertDialog.Builder(this).create();
			amritaDialog.show();
			Window window = amritaDialog.getWindow();
			window.setContentView(R.layout.dialog_amrita);

			amritaUseButton = (LinearLayout) window.findViewById(R.id.ll_use);
			amritaPriceText = (TextView) window.findViewById(R.id.tv_pay_price);
			amritaConfirmText = (TextView) window.findViewById(R.id.tv_use);
			amritaProgress = (ProgressBar) window.findViewById(R.id.pb_progress);

			amritaConfirmText.setOnClickListener(new AmritaConfirmListener(this));

			// 关闭按钮
			ImageButton btnClose = (ImageButton) window.findViewById(R.id.ib_close);
			btnClose.setOnClickListener(new AmritaCloseListener(this));

		} else {
			amritaDialog.show();
		}

		// With none left, the coin price is shown; otherwise the remaining count.
		if (bean.getQuantity() == 0) {
			amritaPriceText.setText("(" + priceFormat.format(bean.getPrice()) + "金币)");
		} else {
			amritaPriceText.setText("(剩余" + bean.getQuantity() + ")");
		}

		// The use listener is replaced on every call, so it always holds the current bean.
		amritaUseButton.setOnClickListener(new AmritaUseListener(this, bean));
	}

	/**
	 * Asks for the blood prop offer; the view is passed to the callback and may be null, as in
	 * startScan.
	 */
	public void getPower(View view) {
		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(this).getToken());
		params.put("version", getVersionCode());
		GameHttpClient.get("/props/blood/curruid", params, new PowerCurrentCallback(this, view));
	}

	public void usePower(final MyPowerBean bean) {
		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(this).getToken());
		params.put("version", getVersionCode());
		params.put("propId", "blood");
		params.put("payType", "GOLD-COIN");
		GameHttpClient.post("/props/blood/use", params, new PowerUseCallback(this, bean));
	}

	/**
	 * Builds the blood dialog once; on each call it fills the name, description, image, current
	 * blood bar and price or remaining count from the bean.
	 */
	void showPowerDialog(final MyPowerBean bean) {
		if (powerDialog == null) {
			powerDialog = new AlertDialog.Builder(this).create();
			powerDialog.show();
			Window window = powerDialog.getWindow();
			window.setContentView(R.layout.dialog_power);
			powerBar = (PropsTextProgressBar) window.findViewById(R.id.ptbp_blood);
			powerThumb = (ImageView) window.findViewById(R.id.iv_thumb);
			powerName = (TextView) window.findViewById(R.id.tv_name);
			powerDescription = (TextView) window.findViewById(R.id.tv_description);
			powerPriceText = (TextView) window.findViewById(R.id.tv_pay_price);
			powerUseButton = (LinearLayout) window.findViewById(R.id.ll_use);
			powerProgress = (ProgressBar) window.findViewById(R.id.pb_progress);

			// 关闭按钮
			ImageButton btnClose = (ImageButton) window.findViewById(R.id.ib_close);
			btnClose.setOnClickListener(new PowerCloseListener(this));
		} else {
			powerDialog.show();
		}

		// 初始化值
		Glide.with(this).load(bean.getThumb()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.icon_cht).into(powerThumb);
		powerName.setText(bean.getName());
		powerDescription.setText(bean.getDescription());
		
		// The bar shows remaining blood against the variety's maximum, both truncated to int.
		int max = (int)McApplication.getInstance().initPlant.getVariety().getBlood();
		int surplusBlood = (int)McApplication.getInstance().initPlant.getSurplusBlood();
		
		powerBar.setMax(max);
		powerBar.setProgress(surplusBlood);
		
		// Zero quantity shows the coin price; otherwise the remaining count is printed through the
		// same price format.
		if(bean.getQuantity() == 0) {
			powerPriceText.setText("(" + priceFormat.format(bean.getPrice()) + "金币)");
		} else {
			powerPriceText.setText("(剩余" + priceFormat.format(bean.getQuantity()) + ")");
		}
		
		// Rebound on each call, like the amrita dialog, so the current bean is used.
		powerUseButton.setOnClickListener(new PowerUseListener(this, bean));
	}

	/**
	 * Asks for the fertilizer offer; FertilizerCurrentCallback gets the view that was tapped.
	 */
	public void getFertilizer(View view) {
		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(this).getToken());
		params.put("version", getVersionCode());
		GameHttpClient.get("/props/fertilizer/curruid", params, new FertilizerCurrentCallback(this, view));
	}

	/**
	 * Requests the fixed fertilizer prop paid with gold coins; the bean is not sent or passed on.
	 */
	public void useFertilizer(final MyFertilizerBean bean) {
		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(this).getToken());
		params.put("version", getVersionCode());
		params.put("propId", "fertilizer-2-0");
		params.put("payType", "GOLD-COIN");
		GameHttpClient.post("/props/fertilizer/use", params, new FertilizerUseCallback(this));
	}

	/**
	 * Builds the fertilizer dialog once and then fills the offer, the growth bar, the time left
	 * and the VIP boost text.
	 */
	void showFertilizerDialog(final MyFertilizerBean bean) {
		if (fertilizerDialog == null) {
			fertilizerDialog = new AlertDialog.Builder(this).create();
			fertilizerDialog.show();
			Window window = fertilizerDialog.getWindow();
			window.setContentView(R.layout.dialog_fertilizer);
			fertilizerBar = (PropsTextProgressBar) window.findViewById(R.id.ptbp_experience);
			fertilizerTimeText = (TextView) window.findViewById(R.id.tv_time);
			fertilizerThumb = (ImageView) window.findViewById(R.id.iv_thumb);
			fertilizerName = (TextView) window.findViewById(R.id.tv_fertilizer_name);
			fertilizerDescription = (TextView) window.findViewById(R.id.tv_fertilizer_description);
			fertilizerBoostText = (TextView) window.findViewById(R.id.tv_boost);
			fertilizerPriceText = (TextView) window.findViewById(R.id.tv_pay_price);
			fertilizerEnableText = (TextView) window.findViewById(R.id.tv_enable);
			fertilizerProgress = (ProgressBar) window.findViewById(R.id.pb_progress);
			// The price listener is bound once with the first bean; later calls change only the
			// price text and its tag.
			fertilizerPriceText.setOnClickListener(new FertilizerPriceListener(this, bean));
			fertilizerEnableText.setOnClickListener(new FertilizerEnableListener(this));

			// 关闭按钮
			ImageButton btnClose = (ImageButton) window.findViewById(R.id.ib_close);
			btnClose.setOnClickListener(new FertilizerCloseListener(this));
		} else {
			fertilizerDialog.show();
		}

		// 初始化值
		Glide.with(this).load(bean.getThumb()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.icon_cht).into(fertilizerThumb);
		fertilizerName.setText(bean.getName());
		fertilizerDescription.setText(bean.getDescription());
		// The raw price is kept as the view's tag next to the formatted text.
		fertilizerPriceText.setText(priceFormat.format(bean.getPrice()) + "");
		fertilizerPriceText.setTag(bean.getPrice());
		
		// Unlike the main growth bar, this bar shows total growth against the bean's total, not
		// progress within the current level.
		int currentExperience = (int)McApplication.getInstance().initPlant.getGrowth();
		int maxExperience = bean.getTotalGrowth();

		fertilizerBar.setMax(maxExperience);
		fertilizerBar.setProgress(currentExperience);

		// Seconds left become milliseconds; for example, 5400.7 seconds becomes 5400700 ms.
		String timeDes = formatCountdown((long)(bean.getSurplusGrownSec() * 1000));

		fertilizerTimeText.setText(timeDes);

		// Non-VIP players see the button to turn the speed-up on; VIPs see it hidden and the boost
		// shown as active.
		User user = UserSession.getInstance(this).getLoggedUser();
		if (user != null && "Y".equals(user.getIsVIP())) {
			fertilizerEnableText.setText("已开启");
			fertilizerEnableText.setVisibility(View.GONE);
			fertilizerBoostText.setText("植物成长已提速：20%");
		} else {
			fertilizerEnableText.setText("去开启");
			fertilizerEnableText.setVisibility(View.VISIBLE);
			fertilizerBoostText.setText("植物成长加速：20%");
		}
	}

	/**
	 * Turns the milliseconds left into a ripening message: zero means ripe, a negative value means
	 * withered, and anything else gives days and hours, or hours and minutes when under a day.
	 */
	private String formatCountdown(long millisLeft) {
		String message = "已经成熟";
		if (millisLeft == 0) {
			message = "已经成熟";
		} else if (millisLeft < 0) {
			message = "植物已经枯萎";
		} else {
			// At least one day shows days and whole hours; for example, 90,000,000 ms is 1 day and
			// 3,600,000 ms left over, so 1 day 1 hour, and the minutes are dropped.
			long oneDayMillis = 1000 * 60 * 60 * 24;
			long tmp = millisLeft / oneDayMillis;
			// 大于1天
			if (tmp > 0) {
				long day = tmp;
				long hour = millisLeft % oneDayMillis / (1000 * 60 * 60);
				message = String.format("剩余%s天%s小时成熟", day, hour);
			} else {
				// Under a day the remainder equals the whole value; for example, 5,400,000 ms
				// gives 1 hour and 30 minutes.
				long day = millisLeft % oneDayMillis;
				long hour = day / (1000 * 60 * 60);
				long min = (day % (1000 * 60 * 60)) / (1000 * 60);
				message = String.format("剩余%s小时%s分钟成熟", hour, min);
			}
		}

		return message;
	}

	/**
	 * Creates the level-up dialog once; it cannot be cancelled by back or an outside tap, so its
	 * close or share buttons end it, and the level-up sound plays on every call.
	 */
	private void showLevelUpDialog(int oldLevel, int newLevel) {
		if (levelUpDialog == null) {
			levelUpDialog = new AlertDialog.Builder(this).create();
			levelUpDialog.show();
			levelUpDialog.setCancelable(false);
			levelUpDialog.setCanceledOnTouchOutside(false);
			Window window = levelUpDialog.getWindow();
			window.setContentView(R.layout.dialog_level);
			dialogImage = (ImageView) window.findViewById(R.id.iv_level_img);

			// 关闭按钮
			ImageButton btnClose = (ImageButton) window.findViewById(R.id.tv_remove);
			btnClose.setOnClickListener(new LevelUpCloseListener(this));

			// 分享按钮
			ImageButton shareButton = (ImageButton) window.findViewById(R.id.tv_shire_btn);
			shareButton.setOnClickListener(new LevelUpShareListener(this));

		} else {
			levelUpDialog.show();
		}
		
		McApplication.getInstance().playSound(15, 0);
	}

	/**
	 * The view is disabled while capture, drawing and the dialog setup run, then enabled again.
	 */
	void captureAndShare(View v) {
		v.setEnabled(false);
		// The raw capture is replaced at once by the scaled, annotated copy from drawShareImage,
		// which reads this field.
		screenshot = captureScreen();
		screenshot = drawShareImage();
		showShareDialog();
		v.setEnabled(true);
	}

	/**
	 * Reads the window's drawing cache with the bottom panel and fertilizer button hidden and
	 * crops the bottom square. The screen must be taller than it is wide, since the crop starts at
	 * height minus width.
	 */
	private Bitmap captureScreen() {
		View decorView = getWindow().getDecorView();
		decorView.setDrawingCacheEnabled(true);
		decorView.buildDrawingCache();

		bottomPanel.setVisibility(View.GONE);
		fertilizerButton.setVisibility(View.GONE);
		Bitmap originBitmap = decorView.getDrawingCache();
		// For a 1080×1920 cache the crop starts at y 840 and takes 1080×1080 down to the bottom
		// edge.
		int offset = originBitmap.getHeight() - originBitmap.getWidth();
		Bitmap bitmap = Bitmap.createBitmap(originBitmap, 0, offset, originBitmap.getWidth(), originBitmap.getWidth());
		// Turning the cache off after the copy is made, then restoring the hidden views, leaves
		// the screen as it was.
		decorView.setDrawingCacheEnabled(false);
		bottomPanel.setVisibility(View.VISIBLE);
		fertilizerButton.setVisibility(View.VISIBLE);
		return bitmap;
	}

	/**
	 * Returns the weekday and the date for UTC+8: index 0 is "星期" plus a day character, index 1 is
	 * month, day and year.
	 */
	public String[] getDateAndWeekday() {
		String[] results = new String[2];

		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

		String year = String.valueOf(cal.get(Calendar.YEAR));
		String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
		String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
		String weekday = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
		// Calendar numbers Sunday as 1, so 1 maps to 天 and 2 to 7 map to 一 through 六.
		if ("1".equals(weekday)) {
			weekday = "天";
		} else if ("2".equals(weekday)) {
			weekday = "一";
		} else if ("3".equals(weekday)) {
			weekday = "二";
		} else if ("4".equals(weekday)) {
			weekday = "三";
		} else if ("5".equals(weekday)) {
			weekday = "四";
		} else if ("6".equals(weekday)) {
			weekday = "五";
		} else if ("7".equals(weekday)) {
			weekday = "六";
		}
		results[0] = "星期" + weekday;
		results[1] = month + "月" + day + "日," + year;

		return results;
	}

	/**
	 * Scales the capture to 500×500, writes the date and the plant's name with its variety, and
	 * saves the result as a PNG that shareScreenshot later reads.
	 */
	public Bitmap drawShareImage() {
		// The field now points to the scaled bitmap, which the canvas below draws on.
		screenshot = Bitmap.createScaledBitmap(screenshot, 500, 500, true);
		Canvas canvas = new Canvas(screenshot);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		// 日期
		paint.setTextSize(30);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(Color.WHITE);
		paint.setDither(true);
		paint.setFilterBitmap(true);

		Rect bounds = new Rect();
		String[] dateAndweekday = getDateAndWeekday();
		paint.getTextBounds(dateAndweekday[0], 0, dateAndweekday[0].length(), bounds);

		canvas.drawText(dateAndweekday[0], 30, 40, paint);
		// The second line sits 10 pixels below the first line's text height; for example, a
		// 22-pixel height puts it at y 72.
		canvas.drawText(dateAndweekday[1], 30, 40 + bounds.height() + 10, paint);

		String des = McApplication.getInstance().initPlant.getName() + " <" + McApplication.getInstance().initPlant.getVariety().getName()
		+ ">";

		// 签名
		paint.setTypeface(Typeface.DEFAULT);
		paint.setTextSize(20);
		// 半透明白色
		paint.setColor(Color.parseColor("#99ffffff"));
		// The name line is drawn at 20 px in white at 0x99 alpha, about 60% opacity, one text
		// height above the bottom edge.
		paint.getTextBounds(des, 0, des.length(), bounds);
		canvas.drawText(des, 30, screenshot.getHeight() - bounds.height(), paint);

		canvas.save(Canvas.ALL_SAVE_FLAG);

		canvas.restore();

		FileOutputStream outputStream;
		try {
			// The PNG goes to the temp dir as shot.png; if the file cannot be opened, nothing is
			// written and the bitmap is still returned.
			File tmpDir = DensityUtil.getStorageDir(this, "/.tmp/");

			outputStream = new FileOutputStream(new File(tmpDir, "shot.png"));

			screenshot.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
		} catch (FileNotFoundException e) {
		}

		return screenshot;
	}

	/**
	 * Creates the share dialog once and shows the latest screenshot in it each time.
	 */
	private void showShareDialog() {
		if (shareDialog == null) {
			shareDialog = new AlertDialog.Builder(this).create();
			shareDialog.show();
			Window window = shareDialog.getWindow();
			window.setContentView(R.layout.dialog_share);
			// dialogImage is also assigned by showLevelUpDialog, so the bitmap goes to the view
			// assigned most recently.
			dialogImage = (ImageView) window.findViewById(R.id.iv_level_img);

			// 关闭按钮
			TextView btnClose = (TextView) window.findViewById(R.id.tv_remove);
			btnClose.setOnClickListener(new ShareCloseListener(this));

			// 分享按钮
			TextView shareBtn = (TextView) window.findViewById(R.id.tv_shire_btn);
			shareBtn.setOnClickListener(new ShareButtonListener(this));

		} else {
			shareDialog.show();
		}

		dialogImage.setImageBitmap(screenshot);
	}

	/**
	 * Frees the shared screenshot; screenshot must be non-null when this is called.
	 */
	final void recycleScreenshot() {
		screenshot.recycle();
		screenshot = null;
	}

	/**
	 * Shares the shot.png written by drawShareImage, so that file must be written before this is
	 * called.
	 */
	final void shareScreenshot() {
		File tmpDir = DensityUtil.getStorageDir(this, "/.tmp/");
		String imagePath = new File(tmpDir, "shot.png").getPath();
		OnekeyShare oks = new OnekeyShare();
		// Silent mode with the classic theme, and single sign-on turned off when authorizing.
		oks.setImagePath(imagePath);
		oks.setSilent(true);
		oks.setTheme(OnekeyShareTheme.CLASSIC);
		oks.disableSSOWhenAuthorize();

		oks.show(this);
	}

	/**
	 * Starts the feeding guide only when GuideManager allows guide 1; it highlights the ring and
	 * hands completion to GuideCallback.
	 */
	final void showFeedGuide() {
		// 喂食引导
		if (GuideManager.canShow(this, 1)) {
			// Keeping the guide in this field also stops onWindowFocusChanged from resuming
			// bubbles while it is open.
			guideHelper = GuideManager.getInstance();
			guideHelper.init(this, 1);
			// 传入要高亮显示的View
			guideHelper.highlight(ringProgress, 1, false);
			guideHelper.setTip("怎么喂养？\n长按水滴进行喂水\n数字为需要补充的水量", "我知道了", GuideDimens.toPixels(this, 200));

			// 设置监听
			guideHelper.setCallback(new GuideCallback(this));
		}
	}

	/** 获取签到列表 */
	private void requestSignInList() {
		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(this).getToken());
		params.put("version", getVersionCode());

		// Sent at the end of initData; SignListCallback receives the list.
		GameHttpClient.get("/user/signin/list", params, new SignListCallback(this));
	}

	/** 展示签到栏 */
	void showSignInDialog(final SignBean bean) {
		// Creates the sign-in dialog once; on each call the grid is refilled from the bean.
		if (signInDialog == null) {
			signInDialog = new AlertDialog.Builder(this).create();
			signInDialog.show();
			signInDialog.setCancelable(true);
			signInDialog.setCanceledOnTouchOutside(false);
			Window window = signInDialog.getWindow();
			window.setContentView(R.layout.dialog_sild_in);
			signGrid = (GridView) window.findViewById(R.id.gv_detail);

			// 关闭按钮
			window.findViewById(R.id.iv_sign_close).setOnClickListener(new SignDialogCloseListener(this));
		} else {
			signInDialog.show();
		}

		// The cell at receiveTimes is marked, so with a count of 2 the third cell is checked;
		// receiveTimes must be smaller than the list size.
		List<SignGridBean> grids = bean.getSignIns();
		// 处理签到数据
		SignGridBean check = grids.get(bean.getReceiveTimes());
		// 选中
		check.setChecked(true);
		// A new adapter is set on every call, so the grid shows the latest list.
		SignGridAdapter adapter = new SignGridAdapter(this, grids);
		signGrid.setAdapter(adapter);
	}

	/**
	 * Posts the sign-in; SignSaveCallback handles the reply.
	 */
	final void requestSignIn() {
		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(this).getToken());
		params.put("version", getVersionCode());

		GameHttpClient.post("/user/signin/save", params, new SignSaveCallback(this));
	}
}
