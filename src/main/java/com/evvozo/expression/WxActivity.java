/*
 * Acts as the screen WeChat opens to ask for content. It shows a fan-out composer menu whose items
 * either swap a fragment into the main container or open an animated overlay. When a fragment
 * hands back a ShareBean, it builds a GetMessageFromWX response tagged with the launching
 * request's transaction, sends it through the IWXAPI and finishes. onCreate must pass its storage
 * check, create api and call initView first, because api and the container views are only set
 * there. composerExpanded, selectedTabId and contentOpen are the state shared by the static
 * helpers and the back handling.
 */
package com.evvozo.expression;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.evvozo.expression.animation.ComposerButtonAnimation;
import com.evvozo.expression.animation.ComposerButtonGrowAnimationIn;
import com.evvozo.expression.animation.InOutAnimation;
import com.evvozo.expression.fragment.WxMenuFragment1;
import com.evvozo.expression.fragment.WxMenuFragment2;
import com.evvozo.expression.fragment.WxMoodEmoji;
import com.evvozo.expression.model.ShareBean;
import com.evvozo.expression.util.Util;
import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXEmojiObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.common.Log;

public class WxActivity extends FragmentActivity {

    /** 微信接口对象 */
    public IWXAPI api;
    
    Handler handler = new Handler();

    /**
     * initView binds contentContainer, and close and openContent need it; showProgressDialog looks
     * progressDialog up lazily.
     */
    FrameLayout progressDialog, contentContainer;
    ViewGroup composerButtonGroup;
    View composerArrow;

    boolean progressShowing;
    /**
     * True from openContent until close starts; onBackPressed reads it to choose between closing
     * the overlay and leaving.
     */
    boolean contentOpen;
    Runnable pendingTask;

    /**
     * Records whether the composer buttons are fanned out; toggleComposer reads it to pick the
     * direction and then flips it.
     */
    boolean composerExpanded;
    private View composerToggle;
    Animation composerInAnimation, composerOutAnimation;

    /**
     * Starts on button_menu4 because onCreate loads WxMenuFragment1 first, so tapping that item
     * before any other is ignored.
     */
    int selectedTabId = R.id.button_menu4;

    /** 展开或收起菜单按钮 */
    static void toggleComposer(WxActivity activity) {
	if (!activity.composerExpanded) {
	    ComposerButtonAnimation.startAnimations(
		    activity.composerButtonGroup, InOutAnimation.Direction.IN);
	    activity.composerArrow.startAnimation(activity.composerInAnimation);
	} else {
	    ComposerButtonAnimation.startAnimations(
		    activity.composerButtonGroup, InOutAnimation.Direction.OUT);
	    activity.composerArrow.startAnimation(activity.composerOutAnimation);
	}
	// Flipped only after the animations start, so the next call runs the opposite direction.
	activity.composerExpanded = !activity.composerExpanded;
    }

    /** 切换菜单项，心情表情每次都重新打开 */
    static void selectComposerItem(WxActivity activity, int id) {
	// Re-tapping the current item does nothing, except the place item, which reopens the mood
	// overlay each time. For example, with button_menu4 selected, tapping it again skips the
	// switch, but tapping composer_button_place twice opens the overlay twice.
	if (id != activity.selectedTabId || id == R.id.composer_button_place) {
	    switch (id) {
	    case R.id.button_menu4:
		activity.showProgressDialog();
		activity.initData(new WxMenuFragment1());
		System.out.println("--->composer_button_photo");
		activity.selectedTabId = R.id.button_menu4;
		break;
	    case R.id.composer_button_people:
		activity.showProgressDialog();
		activity.initData(new WxMenuFragment2());
		System.out.println("--->composer_button_people");
		activity.selectedTabId = R.id.composer_button_people;
		break;
	    case R.id.composer_button_place:
		System.out.println("--->composer_button_place");
		activity.selectedTabId = R.id.composer_button_place;
		// This item leaves fragment_container alone and opens the overlay, yet still becomes
		// selectedTabId, so tapping button_menu4 afterwards reloads WxMenuFragment1.
		activity.openContent(new WxMoodEmoji());
		break;
	    default:
		break;
	    }
	}
    }

    public void close() {
	Animation anim = AnimationUtils.loadAnimation(this,
		R.anim.dialog_exit_scale_with_fade);
	anim.setAnimationListener(new CloseAnimationListener(this));
	anim.setFillAfter(true);
	contentContainer.startAnimation(anim);
	// Cleared as soon as the exit animation starts, so a second back press goes to the default
	// handling instead of closing again.
	contentOpen = false;
    }

    public void closeProgressDialog() {
	// The null check covers calls made before showProgressDialog has looked the view up, such as
	// from onPause.
	if (progressDialog != null) {
	    progressDialog.setVisibility(View.GONE);
	}
	progressShowing = false;
    }

    /**
     * 获取事务id
     */
    public String getTransaction() {
	// The request is rebuilt from the launching intent's extras on each call; its transaction
	// links the response to WeChat's pending request.
	final GetMessageFromWX.Req req = new GetMessageFromWX.Req(getIntent()
		.getExtras());
	return req.transaction;
    }

    /** 加载Fragment */
    public void initData(Fragment fragment) {
	FragmentManager fragmentManager = getSupportFragmentManager();
	FragmentTransaction transaction = fragmentManager.beginTransaction();
	transaction.replace(R.id.fragment_container, fragment);
	transaction.commit();
    }

    /** 初始化视图 */
    public void initView() {
	setContentView(R.layout.wxapiactivity);

	// 点击关闭按钮
	findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));

	contentContainer = (FrameLayout) findViewById(R.id.content_container);

	composerButtonGroup = (ViewGroup) findViewById(R.id.composer_button_group);

	composerToggle = findViewById(R.id.composer_toggle);
	composerArrow = findViewById(R.id.composer_toggle_arrow);

	composerInAnimation = AnimationUtils.loadAnimation(this,
		R.anim.button_compose_in);
	composerOutAnimation = AnimationUtils.loadAnimation(this,
		R.anim.button_compose_out);

	composerToggle.setOnClickListener(new ComposerClickListener(this));

	// Each child gets a listener carrying its own view id, which selectComposerItem switches on;
	// ids missing from that switch do nothing.
	for (int i = 0; i < composerButtonGroup.getChildCount(); i++) {
	    composerButtonGroup.getChildAt(i).setOnClickListener(
		    new MenuItemClickListener(this, composerButtonGroup
			    .getChildAt(i).getId()));
	}

	composerToggle.startAnimation(new ComposerButtonGrowAnimationIn(200));
    }

    public void onBack(View view) {
	close();
    }

    @Override
    public void onBackPressed() {
	// Back first dismisses an open overlay and only leaves the activity when none is open.
	if (contentOpen) {
	    close();
	} else {
	    super.onBackPressed();
	}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	Log.LOG = MyApplication.DEVELOPER_MODE;
	MobclickAgent.setDebugMode(MyApplication.DEVELOPER_MODE);
	MobclickAgent.setCatchUncaughtExceptions(true);
	MobclickAgent.openActivityDurationTrack(false);

	// Without mounted external storage the activity shows a toast and finishes, leaving api and
	// the views unset.
	if (!Environment.getExternalStorageState().equals(
		Environment.MEDIA_MOUNTED)) {
	    Toast.makeText(this, getString(R.string.sdcard_error),
		    Toast.LENGTH_SHORT).show();
	    finish();
	} else {
	    // 通过WXAPIFactory工厂，获取IWXAPI的实例
	    api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
	    // Registers the same app ID passed to createWXAPI; onSend calls sendResp on this instance.
	    api.registerApp("YOUR_WECHAT_APP_ID");
	    initView();
	    initData(new WxMenuFragment1());
	}
    }

    @Override
    public void onPause() {
	super.onPause();
	MobclickAgent.onPause(this);
	closeProgressDialog();
	// Finishing on every pause means that switching away ends this launch.
	finish();
    }

    @Override
    public void onResume() {
	super.onResume();
	MobclickAgent.onResume(this);
    }

    /**
     * 发送选中的表情
     */
    public void onSend(ShareBean bean) {
	// A null bean only shows a toast and keeps the screen open so another item can be picked.
	if (bean == null) {
	    Toast.makeText(this, getString(R.string.send_error),
		    Toast.LENGTH_SHORT).show();
	} else {
	    // Type 5 is sent as plain text built from the description; every other type is sent as an
	    // emoji file path with a thumbnail.
	    if (bean.getExpressionType() == 5) {
		// 发送文字
		WXTextObject textObj = new WXTextObject();
		textObj.text = bean.getEmojiDesc();
		WXMediaMessage wxtext = new WXMediaMessage(textObj);
		wxtext.description = bean.getEmojiDesc();
		GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
		resp.transaction = getTransaction();
		resp.message = wxtext;
		api.sendResp(resp);
	    } else {
		WXEmojiObject emoji = new WXEmojiObject();
		emoji.emojiPath = bean.getEmojiUri();
		WXMediaMessage msg = new WXMediaMessage(emoji);
		msg.title = "abc Title";
		msg.description = "abc Description";
		msg.thumbData = Util.bmpToByteArray(bean.getEmojiThumb(), true);
		GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
		resp.transaction = getTransaction();
		resp.message = msg;
		api.sendResp(resp);
		// The thumbnail bitmap is recycled after sending, so the bean's bitmap cannot be drawn
		// again.
		bean.getEmojiThumb().recycle();
	    }
	    finish();
	}
    }

    public void openContent(Fragment fragment) {
	// Set before the animation, so a back press during the enter animation already closes the
	// overlay.
	contentOpen = true;
	contentContainer.setVisibility(View.VISIBLE);
	Animation anim = AnimationUtils.loadAnimation(this,
		R.anim.dialog_enter_scale_with_fade);
	anim.setAnimationListener(new ContentAnimationListener(this));
	anim.setFillAfter(true);
	contentContainer.startAnimation(anim);

	FragmentManager fragmentManager = getSupportFragmentManager();
	FragmentTransaction transaction = fragmentManager.beginTransaction();
	transaction.replace(R.id.content_container, fragment);
	transaction.commit();
    }

    public void refreshContent(Fragment fragment) {
	FragmentManager fragmentManager = getSupportFragmentManager();
	FragmentTransaction transaction = fragmentManager.beginTransaction();
	// Targets content_holder, a different container from the content_container that openContent
	// fills.
	transaction.replace(R.id.content_holder, fragment);
	transaction.commit();
    }

    public void showProgressDialog() {
	if (progressDialog == null) {
	    progressDialog = (FrameLayout) findViewById(R.id.progress_container);
	}
	progressDialog.setVisibility(View.VISIBLE);
	progressShowing = true;
    }

}
