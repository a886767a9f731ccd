/*
 * Share sheet that receives a ShareBean in the "ShareBean" extra and sends its image or emoji to
 * the target chosen by button. IWXAPI buttons build a SendMessageToWX request and finish at once,
 * and the QQ button hands the file to a matching activity through ACTION_SEND. Weibo buttons open
 * SinaWb directly when a stored token is valid, otherwise they run SSO first, resuming through
 * onActivityResult and onComplete(Bundle). The zone button uploads the file bytes with
 * Tencent.requestAsync once a session exists, and every request failure funnels into
 * onIOException.
 */
package com.evvozo.expression;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evvozo.expression.keep.AccessTokenKeeper;
import com.evvozo.expression.keep.QqkjAccessToken;
import com.evvozo.expression.keep.QqkjAccessTokenKeeper;
import com.evvozo.expression.model.ShareBean;
import com.evvozo.expression.util.MoMaUtil;
import com.evvozo.expression.util.Util;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXEmojiObject;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.sso.SsoHandler;
import com.weibo.sdk.android.util.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareBtn extends BaseActivity implements View.OnClickListener, WeiboAuthListener, IRequestListener, IUiListener {
	
	/**
	 * Panel animated in on open and out by close(); it is only set when a ShareBean arrived.
	 */
	LinearLayout animContainer;
	/**
	 * Static so SinaWb can read the same Weibo token through ShareBtn.accessToken; it is reloaded
	 * on each Weibo click and replaced after authorisation.
	 */
	public static Oauth2AccessToken accessToken;
	
	/**
	 * Kept between authorize() and onActivityResult so the SSO result can be routed back to it.
	 */
	private SsoHandler ssoHandler;
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";
	Tencent tencent ;
	String qqAppId = "YOUR_QQ_APP_ID";
	ShareBean shareBean;
	Dialog progressDialog;
	
	/**
	 * Created with the activity on the UI thread, so runnables posted from SDK callbacks run their
	 * dialog and toast work there.
	 */
	Handler handler = new Handler();
	
	
	/**
	 * Builds a distinct transaction id per request: prefix "img" gives "img" followed by the
	 * current millisecond count, and a null prefix gives just the number.
	 */
	private static String appendTimestamp(String prefix) {
		if (prefix == null) {
			return String.valueOf(System.currentTimeMillis());
		} else {
			return prefix + System.currentTimeMillis();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without a bean there is nothing to share, so the else branch shows an error and finishes
		// before any view is set.
		shareBean =(ShareBean) getIntent().getParcelableExtra("ShareBean");
		
		if (shareBean != null) {
			setContentView(R.layout.share_layout);
			 findViewById(R.id.weixin).setOnClickListener(this);
			 findViewById(R.id.mmcb).setOnClickListener(this);
			 findViewById(R.id.sinawb).setOnClickListener(this);
			 findViewById(R.id.qqzone).setOnClickListener(this);
			 findViewById(R.id.qqqz).setOnClickListener(this);
			 findViewById(R.id.qq).setOnClickListener(this);
			 // Type 4 hides the timeline button and shows the detail section instead.
			 if (shareBean.getExpressionType() == 4) {
				 findViewById(R.id.weixinCircle).setVisibility(View.GONE);
				 findViewById(R.id.biaoqingxiangqing).setVisibility(View.VISIBLE);
			 }
			 animContainer = (LinearLayout) findViewById(R.id.animContainer);
				// Fill-after keeps the panel where the entry animation leaves it.
				Animation anim = AnimationUtils.loadAnimation(this,R.anim.fade_out_from_top);
				anim.setAnimationListener(new OpenAnimationListener(this));
				anim.setFillAfter(true);
				animContainer.startAnimation(anim);
		} else {
			showMsg(getString(R.string.share_item_error));
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// 32973: 新浪 SSO 授权, 5657: QQ 登录
			if(requestCode==32973 ){
				// Each branch forwards the result to the SDK object that started the request; the
				// null checks skip forwarding when no such request was started from this instance.
				super.onActivityResult(requestCode, resultCode, data);
				if(ssoHandler!=null)
					ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}else  if(requestCode==5657){
				super.onActivityResult(requestCode, resultCode, data);
				if(tencent!=null)
					tencent.onActivityResult(requestCode, resultCode, data);
			}else{
				super.onActivityResult(requestCode, resultCode, data);
			}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weixin:{
			// Types 1 and 4 are sent as a full image decoded from the file path, other types as an
			// emoji object pointing at the file. Both carry the thumbnail compressed to bytes, and
			// the thumbnail is recycled once the request is sent.
			IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID",
					false);
			
			if (shareBean.getExpressionType() == 1 || shareBean.getExpressionType() == 4) {
				Bitmap toFile = MoMaUtil.readBitMapFromSDcard(shareBean.getEmojiUri());
				
				WXImageObject itemObj = new WXImageObject(toFile);

				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = itemObj;
				toFile.recycle();
				msg.thumbData = Util.bmpToByteArray(shareBean.getEmojiThumb(),
						true);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = appendTimestamp("img");
				req.message = msg;
				api.sendReq(req);
				shareBean.getEmojiThumb().recycle();
			} else {
				WXEmojiObject itemObj = new WXEmojiObject();
				itemObj.emojiPath = shareBean.getEmojiUri();
				WXMediaMessage msg = new WXMediaMessage(itemObj);


				msg.title = "abc Title";
				msg.description = "abc Description";
				msg.thumbData = Util.bmpToByteArray(shareBean.getEmojiThumb(),
						true);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = appendTimestamp("emoji");
				req.message = msg;
				api.sendReq(req);
				shareBean.getEmojiThumb().recycle();
			}
			
			finish();
		}
			break;
		case R.id.qq: {
			MainActivity.ignorback = true;
			Intent imageIntent = new Intent(android.content.Intent.ACTION_SEND,
					null);
			imageIntent.addCategory(Intent.CATEGORY_DEFAULT);
			imageIntent.setType("image/*");
			// Lists every activity that accepts an image share and starts only the one whose class
			// name matches the QQ jump activity, passing the file as a GIF stream. If none
			// matches, nothing is started but the sheet still finishes.
			final List<ResolveInfo> appList = this.getPackageManager()
					.queryIntentActivities(imageIntent, 0);
			for (int i = 0; i < appList.size(); i++) {
				ResolveInfo appInfo = appList.get(i);
				String packageName = appInfo.activityInfo.packageName;
				String componentName = appInfo.activityInfo.name;
				if (componentName.equals("com.tencent.mobileqq.activity.JumpActivity")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(new File(shareBean.getEmojiUri())));
					intent.setType("image/gif");
					intent.setClassName(packageName, componentName);
					startActivity(intent);
				}
				shareBean.getEmojiThumb().recycle();
			}

			finish();
		}
			break;
		case R.id.sinawb: {
			// A stored, unexpired token skips authorisation. Otherwise SSO starts and the flow
			// continues in onActivityResult and then onComplete(Bundle), which saves the token and
			// opens SinaWb.
			accessToken = AccessTokenKeeper.readAccessToken(ShareBtn.this);
			
			if (accessToken.isSessionValid()) {
				Weibo.setWifi(Utility.isWifi(ShareBtn.this));
				openSinaShare();
			} else {
				Weibo weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.app.example", SCOPE);
				
				ssoHandler = new SsoHandler(ShareBtn.this, weibo);
				ssoHandler.authorize(ShareBtn.this, null);
			}
		}
			break;
		case R.id.mmcb: {
			IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID",
					false);
			Bitmap toFile = MoMaUtil.readBitMapFromSDcard(shareBean.getEmojiUri());
			WXImageObject itemObj = new WXImageObject(toFile);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = itemObj;
			toFile.recycle();
			msg.thumbData = Util.bmpToByteArray(shareBean.getEmojiThumb(),
					true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = appendTimestamp("img");
			req.message = msg;
			
			// Same image message as the first button's image branch, but aimed at the timeline
			// scene.
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			api.sendReq(req);
			shareBean.getEmojiThumb().recycle();
			finish();
		}
			break;
		case R.id.qqzone:
			// The saved token and open id are loaded into the client before the validity check, so
			// a valid session can upload without logging in again.
			tencent = Tencent.createInstance(qqAppId, getApplicationContext());
			QqkjAccessToken qqkjAccessToken = QqkjAccessTokenKeeper.readAccessToken(this);
			tencent.setAccessToken(qqkjAccessToken.getToken(), qqkjAccessToken.getExpiresTime()+"");
			tencent.setOpenId(qqkjAccessToken.getOpenId());
			if (qqkjAccessToken.isSessionValid()) {
				showProgressDialog();
				
				try {
					
					// The whole file is read into memory and posted as the "picture" field.
					// Success arrives at onComplete(JSONObject, Object), while a read failure goes
					// through onUnknowException to onIOException, which closes the dialog and
					// finishes.
					byte[] inputStreamToByte = MoMaUtil.inputStreamToByte(new FileInputStream(new File(shareBean.getEmojiUri())));
					Bundle params = new Bundle();
					params.putByteArray("picture",inputStreamToByte);
					tencent.requestAsync("photo/upload_pic", params, "POST", this, null);
				} catch (Exception e) {
					e.printStackTrace();
					onUnknowException(e, null);
				}
				shareBean.getEmojiThumb().recycle();
			} else {
				// After login, onComplete(JSONObject) only stores the token, so the user must
				// press the button again to upload.
				tencent.login(this, "all", this);
			}
			break;
		case R.id.qqqz: {
			accessToken = AccessTokenKeeper.readAccessToken(ShareBtn.this);
			if (accessToken.isSessionValid()) {
				Weibo.setWifi(Utility.isWifi(this));
				openSinaShare();
			} else {
				Weibo weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.app.example", SCOPE);
				ssoHandler = new SsoHandler(ShareBtn.this, weibo);
				ssoHandler.authorize(ShareBtn.this, null);
			}
		}
			break;
		case R.id.shareContainer:	
			// close() only starts the exit animation; finish() is called straight after rather
			// than when the animation ends.
			close();
			finish();
			break;
		}
	}
	
	/**
	 * Passes the Weibo token to SinaWb inside the bean and finishes this sheet whether or not
	 * SinaWb was started.
	 */
	private void openSinaShare() {
		Intent intent = new Intent(ShareBtn.this, SinaWb.class);
		if (shareBean != null) {
			shareBean.setSinaToken(accessToken.getToken());
			intent.putExtra("ShareBean", shareBean);
			startActivity(intent);
		} else {
			showMsg(getString(R.string.share_item_error));
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		close();
		super.onBackPressed();
	}
	
	public void close(){
		// Exit animation for the panel, with CloseAnimationListener2 receiving its events.
		Animation anim = AnimationUtils.loadAnimation(this,R.anim.fade_out_from_bottom);
		anim.setAnimationListener(new CloseAnimationListener2(this));
		anim.setFillAfter(true);
		animContainer.startAnimation(anim);
	}
	
	/**
	 * 新浪授权
	 */
	@Override
	public void onComplete(Bundle values) {
		// Weibo authorisation result: an invalid token is neither saved nor reported, and the
		// sheet stays open.
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		accessToken = new Oauth2AccessToken(token, expires_in);
		if (accessToken.isSessionValid()) {
			AccessTokenKeeper.keepAccessToken(ShareBtn.this, accessToken);
			showMsg(getString(R.string.share_sina_auth_success));
			openSinaShare();
		}
	}

	@Override
	public void onError(WeiboDialogError e) {
		showMsg("Auth error : " + e.getMessage());
		finish();
	}

	@Override
	public void showMsg(String msg) {
		Toast.makeText(ShareBtn.this, msg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onCancel() {
		// Cancel shows a toast but keeps the sheet open, unlike the error callbacks, which finish
		// it.
		Toast.makeText(getApplicationContext(), "Auth cancel",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWeiboException(WeiboException e) {
		showMsg("Auth exception : " + e.getMessage());
		finish();
	}

	@Override
	public void onIOException(IOException arg0, Object arg1) {
		// Posted through handler so the dialog, toast and finish run on the UI thread whatever
		// thread reports the failure.
		handler.post(() -> {
			closeProgressDialog();
			showMsg(getString(R.string.share_fail));
			finish();
		});
	}
	@Override
	public void onMalformedURLException(MalformedURLException arg0, Object arg1) {
		// Every other request failure is routed here, so all of them show the same share-failed
		// message and end the sheet.
		onIOException(null, arg1);
	}
	@Override
	public void onJSONException(JSONException arg0, Object arg1) {
		onIOException(null, arg1);
	}
	@Override
	public void onConnectTimeoutException(ConnectTimeoutException arg0,
			Object arg1) {
		onIOException(null, arg1);
	}
	@Override
	public void onSocketTimeoutException(SocketTimeoutException arg0,
			Object arg1) {
		onIOException(null, arg1);
	}
	@Override
	public void onUnknowException(Exception arg0, Object arg1) {
		onIOException(null, arg1);
	}
	@Override
	public void onHttpStatusException(HttpStatusException arg0, Object arg1) {
		onIOException(null, arg1);
	}
	@Override
	public void onNetworkUnavailableException(
			NetworkUnavailableException arg0, Object arg1) {
		onIOException(null, arg1);
	}

	@Override
	public void onError(UiError arg0) {
	}

	// QQ 空间上传完成
	@Override
	public void onComplete(JSONObject arg0, Object tag) {
		// Upload finished: the dialog is closed here and the remaining work is handed to
		// ProgressDismissTask on the UI thread.
		closeProgressDialog();
		handler.post(new ProgressDismissTask(this));
	}
	
	// QQ 授权
	@Override
	public void onComplete(org.json.JSONObject arg0) {
		try {
			// A missing key throws JSONException, which is caught below, so nothing is saved and
			// no message appears.
			String token = arg0.getString("access_token");
			String expires_in = arg0.getString("expires_in");
			String openId =arg0.getString("openid");
			QqkjAccessToken qqkjAccessToken = new QqkjAccessToken(token, expires_in, openId);
			QqkjAccessTokenKeeper.keepAccessToken(ShareBtn.this, qqkjAccessToken);
			showMsg(getString(R.string.share_qq_auth_success));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void showProgressDialog() {
		// The dialog is built once and reused on later shows.
		if (progressDialog == null) {
			progressDialog = MoMaUtil.createLoadingDialog(this,
					getString(R.string.sharinging),R.style.AppCompatLoadingDialog);
		}
		progressDialog.show();
	}

	public void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}
	
	@Override
	public void onDestroy() {
		// Dismisses a dialog that is still showing before the activity window goes away.
		closeProgressDialog();
		super.onDestroy();
	}
}
