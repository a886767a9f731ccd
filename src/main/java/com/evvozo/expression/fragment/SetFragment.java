/*
 * Settings screen that shows the app version and offers share, feedback, an update check, rating,
 * help, GlbqActivity, and sign-in to QQ and Weibo. Sign-in state lives in tokens kept by
 * AccessTokenKeeper and QqkjAccessTokenKeeper. onResume reads them to label the two login buttons,
 * and the authorization callbacks write them. The fragment is itself the listener for both SDKs:
 * QQ answers through onComplete(JSONObject), onError(UiError) and onCancel, and Weibo through
 * onComplete(Bundle) and its two error methods. Before a login starts, the QQ client or SSO
 * handler is handed to MainActivity, which keeps it after the click handler returns.
 */
package com.evvozo.expression.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evvozo.expression.Bzsm;
import com.evvozo.expression.GlbqActivity;
import com.evvozo.expression.MainActivity;
import com.evvozo.expression.MyApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.keep.AccessTokenKeeper;
import com.evvozo.expression.keep.QqkjAccessToken;
import com.evvozo.expression.keep.QqkjAccessTokenKeeper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.sso.SsoHandler;

import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class SetFragment extends BaseFragment implements View.OnClickListener, IUiListener, WeiboAuthListener {
	/**
	 * Weibo permission scopes, joined by commas and passed to Weibo.getInstance when the SSO login
	 * starts.
	 */
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog," + "invitation_write";

	Button weiboButton;
	Button qqButton;
	/**
	 * Kept in a field and also passed to MainActivity, so the handler outlives the click that
	 * created it.
	 */
	private SsoHandler ssoHandler;
	/** 微博 sdk **/
	public static Oauth2AccessToken accessToken;

	String qqAppId = "YOUR_QQ_APP_ID";
	/**
	 * Receives the result of the update check started by the update button.
	 */
	UmengUpdateListener updateListener = new SetFragmentUmengUpdateListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_set, null);
		// Shown if the package manager cannot find this package.
		String version = "1.0.0";
		try {
			version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			
		}
		((TextView) view.findViewById(R.id.version)).setText(MyApplication.getApp().getString(R.string.version) + version);
		// Both login buttons are kept in fields because onResume and the authorization callbacks
		// relabel them.
		weiboButton = (Button) view.findViewById(R.id.btnWeibo);
		qqButton = (Button) view.findViewById(R.id.btnQQ);
		view.findViewById(R.id.btnShare).setOnClickListener(this);
		view.findViewById(R.id.btnFeedback).setOnClickListener(this);
		view.findViewById(R.id.btnCheckUpdate).setOnClickListener(this);
		view.findViewById(R.id.btnScore).setOnClickListener(this);
		view.findViewById(R.id.btnHelp).setOnClickListener(this);
		view.findViewById(R.id.btnQQ).setOnClickListener(this);
		view.findViewById(R.id.btnWeibo).setOnClickListener(this);
		view.findViewById(R.id.btnGlbq).setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getActivity() != null) {
			MainActivity activity = (MainActivity) getActivity();
			activity.switchTopBar(R.drawable.topbar_bg, MyApplication.getApp().getString(R.string.set), 4);
		}
	}

	@Override
	public void onResume() {
		// Tokens are reread on each resume, so any change made while the fragment was paused shows
		// when it returns.
		accessToken = AccessTokenKeeper.readAccessToken(getActivity());
		if (accessToken.isSessionValid()) {
			weiboButton.setText(MyApplication.getApp().getString(R.string.personal_info));
		} else {
			weiboButton.setText(MyApplication.getApp().getString(R.string.weibo_login));
		}

		QqkjAccessToken qqkjAccessToken = QqkjAccessTokenKeeper.readAccessToken(getActivity());
		if (!qqkjAccessToken.isSessionValid()) {
			qqButton.setText(MyApplication.getApp().getString(R.string.qq_login));
		} else {
			qqButton.setText(MyApplication.getApp().getString(R.string.already_qq_login));
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnGlbq:
			Intent glbq = new Intent();
			glbq.setClass(getActivity(), GlbqActivity.class);
			startActivity(glbq);
			break;
		case R.id.btnQQ:
			// A new Tencent client is created on every tap. It is used both for login and by the
			// logout dialog's confirm listener.
			Tencent mTencent = Tencent.createInstance(qqAppId, getActivity().getApplicationContext());
			QqkjAccessToken qqkjAccessToken = QqkjAccessTokenKeeper.readAccessToken(getActivity());
			// Without a valid stored token this starts login, with this fragment as the listener
			// for the result. With a valid token it asks before dropping the authorization.
			if (!qqkjAccessToken.isSessionValid()) {
				if (getActivity() != null) {
					((MainActivity) getActivity()).setTencent(mTencent);
				}
				mTencent.login(getActivity(), "all", SetFragment.this);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(MyApplication.getApp().getString(R.string.prompt)).setMessage(MyApplication.getApp().getString(R.string.whether_cancel_authorization)).setPositiveButton(MyApplication.getApp().getString(R.string.confirm), new SetFragmentQqLogoutConfirmListener(this, mTencent)).setNegativeButton(MyApplication.getApp().getString(R.string.cancle),
						new SetFragmentQqLogoutCancelListener(this));
				builder.show();
			}
			break;
		case R.id.btnWeibo:
			// The static token is refreshed from storage before the check, since
			// onComplete(Bundle) can also replace it.
			accessToken = AccessTokenKeeper.readAccessToken(getActivity());
			if (!accessToken.isSessionValid()) {
				final Weibo weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.emoji-app.example", SCOPE);
				ssoHandler = new SsoHandler(getActivity(), weibo);
				if (getActivity() != null) {
					((MainActivity) getActivity()).setSsoHandler(ssoHandler);
				}
				// authorize reports back through this fragment's WeiboAuthListener methods.
				ssoHandler.authorize(this, null);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(MyApplication.getApp().getString(R.string.prompt)).setMessage(MyApplication.getApp().getString(R.string.whether_cancel_authorization)).setPositiveButton(MyApplication.getApp().getString(R.string.confirm), new SetFragmentWeiboLogoutConfirmListener(this)).setNegativeButton(MyApplication.getApp().getString(R.string.cancle),
						new SetFragmentWeiboLogoutCancelListener(this));
				builder.show();
			}
			break;
		case R.id.btnShare:
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, MyApplication.getApp().getString(R.string.share_subject));
			intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(intent, MyApplication.getApp().getString(R.string.share_title)));
			break;
		case R.id.btnFeedback:
			FeedbackAgent agent = new FeedbackAgent(getActivity());
			agent.startFeedbackActivity();
			break;
		case R.id.btnCheckUpdate:
			// The update check is started first and then configured to use any network, show no
			// automatic popup and send its results to updateListener.
			UmengUpdateAgent.update(getActivity());
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateListener(updateListener);
			break;
		case R.id.btnScore:
			openAppMarket();
			break;
		case R.id.btnHelp:
			Intent help = new Intent();
			help.setClass(getActivity(), Bzsm.class);
			startActivity(help);
			break;
		}
	}

	/**
	 * Short toast with the given text, shown in this fragment's activity.
	 */
	public void showMsg(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}
 
	// QQ授权回调函数
	@Override
	public void onComplete(JSONObject jsonObject) {
		// getString throws if access_token, expires_in or openid is missing. The catch then only
		// prints the trace, so nothing is stored and the button keeps its label.
		try {
			String accessToken = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			QqkjAccessToken qqkjAccessToken = new QqkjAccessToken(accessToken, expires, openId);
			QqkjAccessTokenKeeper.keepAccessToken(getActivity(), qqkjAccessToken);
			showMsg(MyApplication.getApp().getString(R.string.auth_complete));
			qqButton.setText(MyApplication.getApp().getString(R.string.already_qq_login));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(UiError uiError) {
		// Shows the SDK's error text as a toast.
		showMsg(uiError.errorMessage);
	}

	/**
	 * Cancelling the QQ login changes nothing.
	 */
	@Override
	public void onCancel() {
	}

	// QQ授权回调函数 结束

	// 微博授权回调函数
	@Override
	public void onComplete(Bundle values) {
		// 从 Bundle 中解析 Token
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		// The token is saved and the button relabelled only if the token is valid. An invalid one
		// still replaces the static field but is not saved.
		accessToken = new Oauth2AccessToken(token, expires_in);
		if (accessToken.isSessionValid()) {
			// 保存 Token
			AccessTokenKeeper.keepAccessToken(getActivity(), accessToken);
			showMsg(MyApplication.getApp().getString(R.string.auth_complete));
			weiboButton.setText(MyApplication.getApp().getString(R.string.personal_info));
		}
	}

	/**
	 * Weibo errors are ignored, leaving the button label unchanged.
	 */
	@Override
	public void onWeiboException(WeiboException e) {

	}

	/**
	 * Dialog errors from Weibo are ignored as well.
	 */
	@Override
	public void onError(WeiboDialogError e) {

	}
	// 微博授权回调函数 结束

	/**
	 * 启动appmarket
	 **/
	private void openAppMarket() {
		String channel;
		Activity activity = null;
		try {
			// The channel comes from the UMENG_CHANNEL meta-data entry, and a missing entry or
			// package falls back to an empty channel.
			activity = getActivity();
			channel = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
			if (channel == null) {
				channel = "";
			}
		} catch (PackageManager.NameNotFoundException e) {
			channel = "";
		}
		PackageManager manager = activity.getPackageManager();
		Intent mAppIntent = new Intent();
		mAppIntent.setAction(Intent.ACTION_VIEW);
		String appPorductID = "com.evvozo.expression";
		Uri uri = Uri.parse("market://details?id=" + appPorductID);
		mAppIntent = mAppIntent.setData(uri);
		// Every installed activity that can open the market details URI for this package becomes a
		// candidate.
		List<ResolveInfo> apps = manager.queryIntentActivities(mAppIntent, 0);
		String mPackageName = "";
		int indexTemp = -1;
		// The loop keeps going after a match, so with several matches the last one wins.
		for (int i = 0; i < apps.size(); i++) {
			if (apps.get(i).activityInfo.name.contains(channel)) {
				indexTemp = i;
			}
		}
		// With no candidate nothing is started. With exactly one, it is used. With several, the
		// last activity whose name contains the channel is used, and if none matches, one is
		// chosen at random.
		if (apps.size() > 0) {
			int index = 0;
			if (apps.size() == 1) {
				index = 0;
			} else {
				if (indexTemp != -1) {
					index = indexTemp;
				} else {
					Random random = new Random();
					index = random.nextInt(apps.size() - 1);
				}
			}
			ResolveInfo appInfo = apps.get(index);
			mPackageName = appInfo.activityInfo.packageName;
			String className = appInfo.activityInfo.name;
			uri = Uri.parse("market://details?id=" + appPorductID);
			mAppIntent.setData(uri);
			// Naming the component explicitly opens that market activity directly instead of
			// showing a chooser.
			mAppIntent.setClassName(mPackageName, className);
			startActivity(mAppIntent);
		}
	}
}
