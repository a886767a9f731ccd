/*
 * Lets the user earn coins by sharing the app to WeChat Moments, sharing it to a WeChat chat, or
 * opening the app's store page. The coin total and, for each of the three actions, the app version
 * code at which it was last rewarded are kept in CoinSpUtil. An action pays out only while its
 * stored version code differs from the current one, so each reward can be claimed once per app
 * version. initView must run before initData and onClick, because it fills appVersionCode and the
 * text views they use.
 */
package com.evvozo.expression;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvozo.expression.util.CoinSpUtil;
import com.evvozo.expression.util.Util;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.List;
import java.util.Random;

public class EarnCoinActivity extends BaseActivity implements View.OnClickListener{
	
	CoinSpUtil coinSpUtil;
	IWXAPI wxApi;
	TextView coinText,wxpyqCoinTip,wxpyCoinTip,pfCoinTip;
	/**
	 * Current versionCode of this package, or 1 if it cannot be read; compared against the
	 * per-action codes stored in CoinSpUtil.
	 */
	int appVersionCode;

	/**
	 * Builds a WeChat transaction id from the prefix followed by the current millisecond count,
	 * such as "webpage" plus the clock digits; a null prefix yields the digits alone.
	 */
	private static String makeTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	public void initData(){
		int totalCoin = coinSpUtil.getTotalCoin();
		coinText.setText("账户金币：" + totalCoin);
	}
	
	public void initView(){
		coinText = (TextView) findViewById(R.id.accountCoin);
		wxpyqCoinTip = (TextView) findViewById(R.id.wxpyq_coin_tip);
		wxpyCoinTip = (TextView) findViewById(R.id.wxpy_coin_tip);
		pfCoinTip = (TextView) findViewById(R.id.pf_coin_tip);
		findViewById(R.id.wxpyq).setOnClickListener(this);
		findViewById(R.id.wxpy).setOnClickListener(this);
		findViewById(R.id.pf).setOnClickListener(this);
		try {
			appVersionCode = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			appVersionCode = 1;
		}
		// A tip stays visible while that action's reward is unclaimed for this version, that is,
		// while the stored code is not the current one.
		if(coinSpUtil.getWxpyq_versionCode() != appVersionCode){
			wxpyqCoinTip.setVisibility(View.VISIBLE);
		} else{
			wxpyqCoinTip.setVisibility(View.GONE);
		}
		if(coinSpUtil.getWxpy_versionCode() != appVersionCode){
			wxpyCoinTip.setVisibility(View.VISIBLE);
		} else{
			wxpyCoinTip.setVisibility(View.GONE);
		}
		if(coinSpUtil.getPf_versionCode() != appVersionCode){
			pfCoinTip.setVisibility(View.VISIBLE);
		} else{
			pfCoinTip.setVisibility(View.GONE);
		}
	}
	
	public void onBack(View v){
		finish();
	}
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.wxpyq:
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = "www.emojiapp.example";
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = "微信免费表情来袭！快分享给小伙伴们吧！";
			msg.description = "各大市场上线后用户好评如潮，纯口碑推广."
					+ "表情类型史上最齐全：动态表情，Line贴图，颜文字（表情符号），在线表情，签到表情，语音表情，魔法表情"
					+ "打造专属于你的“表情工厂”秒杀小伙伴们的emoji";
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wxfx_icon);
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 130, 130, true);
			msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = makeTransaction("webpage");
			req.message = msg;
			// The timeline scene posts to Moments; the wxpy case below uses the session scene for
			// a chat.
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			wxApi.sendReq(req);
			// Both bitmaps are recycled only after thumbData has been filled and the request sent.
			bitmap.recycle();
			thumbBmp.recycle();
			// Pays 50 coins and records the current version, so a later tap in this version earns
			// nothing; unlike the other two buttons, this listener stays attached and sharing
			// keeps working.
			if(appVersionCode != coinSpUtil.getWxpyq_versionCode()){
				coinSpUtil.setTotalCoin(coinSpUtil.getTotalCoin()+50);
				coinSpUtil.setWxpyq_versionCode(appVersionCode);
				wxpyqCoinTip.setVisibility(View.GONE);
			}
			break;
		case R.id.wxpy:
			WXWebpageObject webpageObject = new WXWebpageObject();
			webpageObject.webpageUrl = "www.emojiapp.example";
			WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
			mediaMessage.title = "微信免费表情来袭！快分享给小伙伴们吧！";
			mediaMessage.description = "各大市场上线后用户好评如潮，纯口碑推广."
					+ "表情类型史上最齐全：动态表情，Line贴图，颜文字（表情符号），在线表情，签到表情，语音表情，魔法表情"
					+ "打造专属于你的“表情工厂”秒杀小伙伴们的emoji";
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.wxfx_icon);
			Bitmap largetBmp = Bitmap.createScaledBitmap(bmp, 130, 130, true);
			mediaMessage.thumbData = Util.bmpToByteArray(largetBmp, true);
			
			SendMessageToWX.Req mdReq = new SendMessageToWX.Req();
			mdReq.transaction = makeTransaction("webpage");
			mdReq.message = mediaMessage;
			mdReq.scene = SendMessageToWX.Req.WXSceneSession;
			wxApi.sendReq(mdReq);
			bmp.recycle();
			largetBmp.recycle();
			if(appVersionCode != coinSpUtil.getWxpy_versionCode()){
				// Removing the listener makes further taps on this button do nothing for the rest
				// of this activity instance; the reward here is 25 coins.
				findViewById(R.id.wxpy).setOnClickListener(null);
				coinSpUtil.setTotalCoin(coinSpUtil.getTotalCoin()+25);
				coinSpUtil.setWxpy_versionCode(appVersionCode);
				wxpyCoinTip.setVisibility(View.GONE);
			}
			break;
		case R.id.pf:
		{
			// userCode stays empty when no channel meta-data is set; an empty string is contained
			// in every name, so the loop then picks the last resolved activity.
			String userCode = "";
			try {
				Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
				String channel = metaData.getString("UMENG_CHANNEL");
				if(channel != null){
					userCode = channel;
				}
			} catch (PackageManager.NameNotFoundException e1) {
			}
			Intent intent=new Intent(); 
			PackageManager packageManager = getPackageManager(); 
			intent.setAction(Intent.ACTION_VIEW); 
			intent.setData(Uri.parse("market://details?id="+"com.evvozo.expression")); 
			List<ResolveInfo> infos= packageManager.queryIntentActivities(intent, 0); 
			int pos = -1; 
			// The last activity whose class name contains userCode wins; pos stays -1 when none
			// matches.
			for (int i = 0; i < infos.size(); i++) { 
				String name = infos.get(i).activityInfo.name; 
				if(name.contains(userCode)){
				    pos = i;
				}
			} 
			if (infos.size() > 0) {
				ResolveInfo info ;
				String packageName; 
				String activityName; 
				// A single store app is used directly; with several and no match, one is picked
				// with Random.
				if(infos.size() == 1){ 
				    pos = 0;
				} else if(pos == -1){
					pos = new Random().nextInt(infos.size()-1);
				}
				info = infos.get(pos);
			    packageName= info.activityInfo.packageName; 
			    activityName = info.activityInfo.name; 
			    intent.setData(Uri.parse("market://details?id="+"com.evvozo.expression")); 
			    // Pinning the class name sends the store-page intent straight to the chosen market
			    // activity instead of offering a chooser.
			    intent.setClassName(packageName, activityName); 
			    
			    startActivity(intent);
			}
			// The 50-coin reward is granted even when no store app resolved and nothing was
			// started.
			if(appVersionCode != coinSpUtil.getPf_versionCode()){
				findViewById(R.id.pf).setOnClickListener(null);
				coinSpUtil.setTotalCoin(coinSpUtil.getTotalCoin()+50);
				coinSpUtil.setPf_versionCode(appVersionCode);
				pfCoinTip.setVisibility(View.GONE);
			}
		}
		break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.earn_coin);
		
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID",false); 
		coinSpUtil = new CoinSpUtil(this);
		
		initView();
		initData();
	}
	@Override
	public void onResume(){
		// Refreshing here keeps the shown total current after returning from another screen, on
		// top of what initData set at creation.
		int totalCoin = coinSpUtil.getTotalCoin();
		coinText.setText("账户金币：" + totalCoin);
		super.onResume();
	}
}
