/*
 * Main screen: a sliding-menu host whose left pane is LeftMenuFragment and whose right pane is one
 * of four content fragments chosen by fragmentTag. How the activity was launched is recorded in
 * accessType and mirrored in MyApplication.access_type. That value decides what the share button
 * does: open ShareBtn, copy the chosen emoji to a camera output path, return its file to a picker,
 * or answer a WeChat request. Both values survive recreation through onSaveInstanceState. A back
 * press opens the menu and arms a shared exitFlag; a later back press while the menu shows and the
 * flag is set ends the process.
 */
package com.evvozo.expression;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.evvozo.expression.fragment.CommonEmoji;
import com.evvozo.expression.fragment.LeftMenuFragment;
import com.evvozo.expression.fragment.MoodEmoji;
import com.evvozo.expression.fragment.RegistrationEmoji;
import com.evvozo.expression.fragment.SetFragment;
import com.evvozo.expression.model.ShareBean;
import com.evvozo.expression.net.AbcRestClient;
import com.evvozo.expression.util.SetSpUtil;
import com.evvozo.expression.util.Util;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXEmojiObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.common.Log;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;

public class MainActivity extends SlidingFragmentActivity {

	/**
	 * When set, the next key-up is swallowed and the flag cleared, so no back action follows the
	 * button's own handling.
	 */
	public static boolean ignorback;//按钮事件优先于按键事件

	private ImageButton leftButton; //侧边栏按钮
	private TextView titleText;		//标题文本	
	private ImageButton rightButton;//分享按钮
	int accessType;			//访问,1.拍照，2.从图库获取，3.微信分享
	private ImageView newTipView;	//更新提示
	LeftMenuFragment leftMenuFragment;	//侧边栏
	private Fragment contentFragment;	//右边页面
	private int fragmentTag;			//0.表情集中心，1.心情表情，2注册表情，10000设置
	public IWXAPI api;				//微信分享对象
	private SsoHandler ssoHandler;	//微博授权对象
	private Tencent tencent;		//腾讯QQ分享对象
	
	/**
	 * 初始化布局控件
	 */
	public void initView() {
		titleText = (TextView) findViewById(R.id.title_text);
		rightButton = (ImageButton) findViewById(R.id.right_btn);	//微信分享专用按钮
		leftButton = (ImageButton) findViewById(R.id.left_btn);	//置换图标
		newTipView = (ImageView) findViewById(R.id.moela_newtip);
		SetSpUtil setting = new SetSpUtil(this);
		boolean hasNewXqms = setting.hasNewXqms();
		String moodUUID = setting.getMoodUuid();
		
		// The tip is only made visible here; updateNew also needs leftMenuFragment, which onCreate
		// creates before it calls initView.
		if(hasNewXqms){
			updateNew(View.VISIBLE,hasNewXqms);
		}
		
		//查询心情表情类型
		JsonObject params = new JsonObject();
		// The request body is a single form field "json" holding {"uuid": moodUUID};
		// MoodTypeResponseHandler receives this activity for the reply.
		params.addProperty("uuid", moodUUID);
		RequestParams par = new RequestParams();
		par.put("json", params.toString());
		AbcRestClient.post("queryMoodType", par, new MoodTypeResponseHandler(this));
	}
	/**
	 * 把微博和QQ的回调结果转交给对应的SDK
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//微博授权
		if(requestCode == 32973) {
		    // super is called in every branch; the SDK only gets the result when its handler was
		    // supplied through setSsoHandler.
		    super.onActivityResult( requestCode, resultCode, data );
		    if( ssoHandler != null ){
		    	ssoHandler.authorizeCallBack( requestCode, resultCode, data );
		    }
		}
		
		else if(requestCode == 5657) {
		    super.onActivityResult( requestCode, resultCode, data );
		    // Likewise, request code 5657 reaches the Tencent object only after setTencent has
		    // supplied it.
		    if( tencent != null ){
		    	tencent.onActivityResult(requestCode, resultCode, data);
		    }
		}
		
		else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.LOG = MyApplication.DEVELOPER_MODE;
		MobclickAgent.setDebugMode(MyApplication.DEVELOPER_MODE);
		MobclickAgent.setCatchUncaughtExceptions(true);
		MobclickAgent.openActivityDurationTrack(false);
		
		// Without mounted external storage the activity finishes at once and none of the setup
		// below runs.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, getString(R.string.sd_not_mounted), Toast.LENGTH_SHORT).show();
			finish();
		} else {
			
			if(savedInstanceState !=null){
				// Restores the values written in onSaveInstanceState; on a fresh start both stay
				// 0, which selects the CommonEmoji page.
				accessType = savedInstanceState.getInt("access_type");
				fragmentTag = savedInstanceState.getInt("fragmentTag");
			}
			
			int versionCode;
			try {
				versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(),PackageManager.GET_CONFIGURATIONS).versionCode;
			} catch (Exception e) {
				versionCode = 1;
			}
			
			SetSpUtil setSpUtil = new SetSpUtil(this);
			// The welcome screen appears once per upgrade: the stored code is raised to the
			// current one right away, so the next start skips it.
			if(setSpUtil.getVersionCode()<versionCode){
				startActivityForResult(new Intent(this, Welcome.class), 100);
				setSpUtil.setVersionCode(versionCode);
			}
			String action = getIntent().getAction();
			// An intent with no action reuses the access type of the previous launch held in
			// MyApplication; an unrecognised non-empty action leaves accessType as restored, or 0.
			if(TextUtils.isEmpty(action)){
				action = "";
				accessType = MyApplication.access_type;
			}
			if(Intent.ACTION_MAIN.equals(action)){
				accessType = 0;
				MyApplication.access_type = accessType;
			} else if(MediaStore.ACTION_IMAGE_CAPTURE.equals(action)){
				accessType = 1;
				MyApplication.access_type = accessType;
			} else if(Intent.ACTION_PICK.equals(action)){
				accessType = 2;
				MyApplication.access_type = accessType;
			} else if("wx_action".equals(action)){
				accessType = 3;
				MyApplication.access_type = accessType;
			} else if(Intent.ACTION_GET_CONTENT.equals(action)){
				// ACTION_GET_CONTENT is handled like ACTION_PICK: both return the chosen file as
				// the activity result.
				accessType = 2;
				MyApplication.access_type = accessType;
			}
			
			api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID",false); 
			api.registerApp("YOUR_WX_APP_ID");
			//设置布局文件
			setContentView(R.layout.slidingmenu_container);
			//设置侧滑布局，滑动触摸模式
			if(findViewById(R.id.fragment_setemoji) == null){
				// A layout that contains fragment_setemoji gets an empty behind view with sliding
				// turned off; otherwise the menu frame is attached.
				setBehindContentView(R.layout.menu_frame);
				getSlidingMenu().setSlidingEnabled(true);
				getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			}else {
				setBehindContentView(new View(this));	
				getSlidingMenu().setSlidingEnabled(false);
				getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			}
			//根据fragmentTag创建右边页面
			if(fragmentTag == 0){
				// contentFragment must be set by one of these four tags before the replace below.
				contentFragment = new CommonEmoji();
			} else if(fragmentTag == 1){
				contentFragment = new MoodEmoji();
			} else if(fragmentTag == 2){
				contentFragment = new RegistrationEmoji();
			} else if(fragmentTag == 10000){
				contentFragment = new SetFragment();
			}
			getSupportFragmentManager().beginTransaction().replace(R.id.container, contentFragment).commit();
			//设置menu_frame并返回给leftMenuFragment
			leftMenuFragment = new LeftMenuFragment();
			Bundle args = new Bundle();
			args.putInt("index", fragmentTag);
			leftMenuFragment.setArguments(args);
			getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, leftMenuFragment).commit();

			// 设置即将显示出来的view（左边栏）的属性
			SlidingMenu menu = getSlidingMenu();
			menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
			menu.setShadowWidthRes(R.dimen.shadow_width);
			menu.setShadowDrawable(R.drawable.shadow);
			menu.setBehindScrollScale(0.25f);
			menu.setFadeDegree(0.25f);
			// This call sets TOUCHMODE_NONE in both layout cases, replacing the fullscreen mode
			// chosen earlier, so touches on the content do not drag the menu and toggle() opens
			// it.
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			
			//初始化布局控件
			initView();
		}
	}
	// 退出按键时触发
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// A key-up consumed this way returns true; the back presses handled below return false.
		if (ignorback){
			ignorback = false;
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 表情集中心
			if(fragmentTag == 0){
				// The first back with the menu closed opens it and arms exitFlag; a back while it
				// is open calls exitApp, which exits if the flag is still set. All four page
				// branches behave alike, and any other tag does nothing.
				if (this.getSlidingMenu().isMenuShowing()) {
					exitApp();
				} else {
					toggle();
					showExitTip();
				}
				// 心情表情
			} else if(fragmentTag == 1){
				if (this.getSlidingMenu().isMenuShowing()) {
					exitApp();
				} else {
					toggle();
					showExitTip();
				}

				// 注册表情
			} else if(fragmentTag == 2){
				if (this.getSlidingMenu().isMenuShowing()) {
					exitApp();
				} else {
					toggle();
					showExitTip();
				}

				// 设置
			} else if(fragmentTag == 10000){
				if (this.getSlidingMenu().isMenuShowing()) {
					exitApp();
				} else {
					toggle();
					showExitTip();
				}
			}
		} else {
			return super.onKeyUp(keyCode, event);
		}
		return false;
	}

	// 打开或者关闭侧边栏，或者处理分享按钮
	public void onOptionsItemSelected(View v) {
		if (v.getId() == R.id.left_btn) {
			toggle();
		} else if (v.getId() == R.id.right_btn) {
			//分享
			if(accessType == 0){
				// Each share branch assumes the current content fragment is a CommonEmoji and does
				// nothing when no emoji is selected (null ShareBean).
				ShareBean shareBean = ((CommonEmoji) contentFragment).contentFragment.getShareBean();
				if(shareBean != null){
					Intent intent = new Intent(this,ShareBtn.class);
					intent.putExtra("ShareBean", shareBean);
					startActivityForResult(intent, 5000);
				}
				//在聊天窗口调用相机
			} else if(accessType == 1){
				ShareBean shareBean = ((CommonEmoji) contentFragment).contentFragment.getShareBean();
				if(shareBean != null){
					// Copies the emoji to the camera request's output path, then reports RESULT_OK
					// to the caller and closes.
					snapPicture(getIntent(),shareBean.getEmojiUri());
					setResult(RESULT_OK);
					finish();
				}
				//在聊天窗口根据路径拿到图片路径
			} else if(accessType == 2){
				ShareBean shareBean = ((CommonEmoji) contentFragment).contentFragment.getShareBean();
				if(shareBean != null){
					Intent intent = new Intent();
					// The picker result carries a file Uri built from the emoji's path.
					intent.setData(Uri.fromFile(new File(shareBean.getEmojiUri())));
					setResult(RESULT_OK,intent);
					finish();
				}
				//回应微信的表情请求
			} else if(accessType==3){
				ShareBean shareBean = ((CommonEmoji) contentFragment).contentFragment.getShareBean();
				if(shareBean != null){
					//初始化一个WXEmojiObject对象  
					WXEmojiObject emoji = new WXEmojiObject();
					emoji.emojiPath = shareBean.getEmojiUri();
					WXMediaMessage msg = new WXMediaMessage(emoji);
					msg.title = "abc Title";  
					msg.description = "abc Description";
					msg.thumbData = Util.bmpToByteArray(shareBean.getEmojiThumb(), true);
					//构造一个Resp  
					GetMessageFromWX.Resp req = new GetMessageFromWX.Resp();
					// The transaction is read from the WeChat request in the launch intent, which
					// pairs this response with that request.
					req.transaction = getTransaction();
					req.message = msg;
					api.sendResp(req);
					
					// The thumbnail is recycled only after its bytes went into thumbData.
					shareBean.getEmojiThumb().recycle();
					
					finish();
				}
			}
		}
	}

	private void exitApp() {
		// Without a prior tip this only arms the flag and shows the tip again; with it,
		// MobclickAgent is told the process is ending and the VM exits with status 0.
		if (!exitFlag) {
			showExitTip();
		} else {
			MobclickAgent.onKillProcess(this);
			System.exit(0);
		}
	}
	/**
	 * Static, so it is shared by every instance; showExitTip sets it.
	 */
	static Boolean exitFlag = false;

	private void showExitTip() {
		exitFlag = true;
		Toast.makeText(this, getString(R.string.confirm_exit), Toast.LENGTH_SHORT).show();
		// ExitTimerTask runs 2000 ms later on the thread of a newly created Timer.
		new Timer().schedule(new ExitTimerTask(this), 2000);
	}
	
	/**
	 * 为左边栏传值更新图标
	 */
	public void updateNew(int visibility,boolean hasNewXqms) {
		newTipView.setVisibility(visibility);
		leftMenuFragment.updateNew(hasNewXqms);
	}
	
	/**
	 * 切换右边的Fragment
	 * @param fragment
	 * @param fragmentTag 0.集中心  1.心情表情  2.注册表情  10000.设置
	 */
	public void switchContent(Fragment fragment,int fragmentTag) {
		// A null fragment leaves the page and tag unchanged, but the delayed runnable is still
		// posted.
		if (fragment != null) {
			this.contentFragment = fragment;
			this.fragmentTag = fragmentTag;
			getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "content_frame"+fragmentTag).commit();
		}
		
		// SwitchContentRunnable runs on the current thread's looper after 50 ms.
		new Handler().postDelayed(new SwitchContentRunnable(this), 50);
	}
	
	/**
	 * 切换侧边按钮
	 * @param leftbtn 侧边图标ID
	 * @param title 右边关联文本
	 * @param visibility 分享按钮的可见性
	 */
	public void switchTopBar(int leftbtn,String title,int visibility){
		leftButton.setImageResource(leftbtn);
		// A null title keeps the current text.
		if(title != null){
			titleText.setText(title);
		}
		rightButton.setVisibility(visibility);
	}
	
	/**
	 * 把选中的表情文件拷贝到拍照请求指定的输出路径
	 * @param intent 拍照请求的Intent
	 * @param picPath 选中表情的文件路径
	 */
	public void snapPicture(Intent intent,String picPath){
		try {
			Uri uri = (Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			// Without EXTRA_OUTPUT there is no target, so the method returns quietly.
			if (uri == null) {
				return;
			}
			File target = new File(uri.getPath());
			// Targets that resolve into this app's own data directory are refused; the IOException
			// is caught below, only its stack trace is printed and nothing is copied.
			if (isInAppDataDir(target)) {
				throw new IOException("Output path inside application data directory: " + target);
			}
			copyFile(target,picPath);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private boolean isInAppDataDir(File file) throws IOException {
		// Canonical paths resolve ".." and symbolic links before the comparison. Appending the
		// separator stops a sibling such as /d/app2 from matching base /d/app, while /d/app itself
		// and /d/app/x do match.
		String base = new File(getApplicationInfo().dataDir).getCanonicalPath();
		String path = file.getCanonicalPath();
		return path.equals(base) || path.startsWith(base + File.separator);
	}

	/**
	 * 把sdPath处的文件拷贝到file
	 * @param file 目标文件
	 * @param sdPath 源文件路径
	 * @throws IOException
	 */
	private static void copyFile(File file, String sdPath) throws IOException {
		InputStream in = new FileInputStream(sdPath);
		OutputStream output = new FileOutputStream(file);
		// Copies in 1024-byte chunks until read returns -1; FileOutputStream truncates any
		// existing target first.
		byte[] buffer = new byte[1024];
		int n = 0;
		while (-1 != (n = in.read(buffer))) {
			output.write(buffer, 0, n);
		}
		in.close();
		output.close();
	}
	/**
	 * 根据bundle拿到对应的一个transaction
	 */
	public String getTransaction() {
		// Rebuilds the WeChat request from the launch intent's extras to read its transaction id.
		final GetMessageFromWX.Req req = new GetMessageFromWX.Req(getIntent().getExtras());
		return req.transaction;
	}
	/**
	 * Stored for onActivityResult, which forwards request code 32973 to it.
	 */
	public void setSsoHandler(SsoHandler ssoHandler) {
		this.ssoHandler = ssoHandler;
	}
	public void setTencent(Tencent tencent) {
		this.tencent = tencent;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Each pause is reported to MobclickAgent, paired with the resume report below.
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The keys must match those read back in onCreate.
		outState.putInt("access_type", accessType);
		outState.putInt("fragmentTag", fragmentTag);
	}

}
