/*
 * Processes the startup sync reply that decides where the splash screen goes next. Transfer
 * progress drives the activity's progress bar, and a transport failure shows the network error. On
 * a "1000" reply, a newer required version stops everything with the update dialog. Otherwise the
 * handler may start a splash download, stores gifts, labels, balances, VIP state and other user
 * values, and starts a sensitive-word update thread. It then opens PlantActivity when no plant is
 * returned, or calls startInitTask.
 */
package com.evvozo.expression.ui;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.evvozo.expression.McApplication;
import com.evvozo.expression.exception.ServiceException;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.GiftInfo;
import com.evvozo.expression.model.InitBean;
import com.evvozo.expression.model.KeyWordInfo;
import com.evvozo.expression.model.LabelBean;
import com.evvozo.expression.model.SensitiveWord;
import com.evvozo.expression.model.SplashInfo;
import com.evvozo.expression.model.VersionInfo;
import com.evvozo.expression.user.UserSession;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

class SplashInitResponseHandler extends AsyncHttpResponseHandler {
	final SplashActivity activity;
	
	SplashInitResponseHandler(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		activity.progressText.setText("正在同步数据");
		Log.d("SplashActivity", "onStart");
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		super.onProgress(bytesWritten, totalSize);
		// Both sizes are cast to int for the ProgressBar, which takes int values.
		activity.progressBar.setMax((int) totalSize);
		activity.progressBar.setProgress((int) bytesWritten);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.showNetworkError();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String result = new String(responseBody);
			Log.d("SplashActivity", result);
			BaseModel<InitBean> base = BaseModel.String2Bean(result, new SplashInitTypeToken(this).getType());
			
			if (!"1000".equals(base.getCode())) {
				// Code "4004" shows the server message and returns to LoginActivity. Any other
				// non-"1000" code is only toasted, and the splash stays where it is.
				if ("4004".equals(base.getCode())) {
					activity.showToast(base.getMsg());
					activity.startActivity(new Intent(activity, LoginActivity.class));
					activity.finish();
				}
				else {
					throw new ServiceException(base.getMsg());
				}
				// This return is reached only in the "4004" case, since the other path throws.
				return;
			}
			InitBean bean = base.getResult();
			if (bean == null) {
				// A null result ends processing without navigating anywhere.
				return;
			}
			
			// update version
			VersionInfo versionInfo = bean.getVersionInfo();
			if (versionInfo != null) {
				activity.requiredVersion = versionInfo.getVersion();
				// Versions are compared as integers. For example, a required "12" against an
				// installed "11" shows the update dialog and skips all setup below. A string that
				// does not parse falls into the generic catch and shows the network error.
				if (Integer.parseInt(activity.requiredVersion) > Integer.parseInt(activity.getVersionCode())) {
					activity.showUpdateDialog(versionInfo.getContent(), versionInfo.getAppUrl());
					return;
				}
			}
			
			// splash
			SplashInfo splashInfo = bean.getSplashInfo();
			// The splash is downloaded only when this channel is not in the ignore list and the
			// stored splash version is lower than the offered one.
			if (splashInfo != null && !splashInfo.getIgnore().contains(activity.getChannel())
					&& McApplication.getInstance().getSysSharedInfo().getSplashVersion() < splashInfo.getVersion()){
				activity.downloadSplash(splashInfo);
			}
			
			// 储存礼物列表数据
			List<GiftInfo> giftList = bean.getGifts();
			// Gifts are stored as a JSON string, and a missing or empty list leaves the previously
			// stored value in place.
			if(giftList != null && giftList.size() != 0){
				String gifts = new Gson().toJson(giftList);
				McApplication.getInstance().getUserSharedInfo().setMyGifts(gifts);
			}
	
			KeyWordInfo hwkeyWordInfo = bean.getKeyWordInfo();
			if (hwkeyWordInfo != null) {
				// lastVersion must parse as an integer before the updater thread starts. The word
				// update then runs on its own thread while this method carries on.
				int lastversion = Integer.parseInt(hwkeyWordInfo.getLastVersion());
				List<SensitiveWord> keyWordlist = hwkeyWordInfo.getWordList();
				List<SensitiveWord> delKeyWordlist = hwkeyWordInfo.getDelWordList();
				// update keyword list
				new Thread(new SensitiveWordUpdater(this, keyWordlist, delKeyWordlist, lastversion)).start();
			}
	
			List<LabelBean> labelList = bean.getUserLabels(); // 存放用户的标签
			StringBuffer sb = new StringBuffer();
			// labelList is iterated without a null check, and each name is followed by a comma, so
			// labels A and B are stored as "A,B,".
			for (LabelBean label : labelList) {
				sb.append(label.getName()).append(",");
			}
			
			McApplication.getInstance().getSysSharedInfo().setLabels(sb.toString());
			
			// update local
			McApplication.getInstance().getUserSharedInfo().setMyMoney(bean.getOwner().getSeed());
			McApplication.getInstance().getUserSharedInfo().setMyCoin(bean.getOwner().getGoldCoin());
			UserSession.getInstance(activity).updateVipStatus(bean.getOwner().getIsVip());
			int gardenSeedNum = bean.getGardenSeedNum();
	    	McApplication.getInstance().getUserSharedInfo().setGardenSeedNum(gardenSeedNum);
	    	
	    	int rate = bean.getRate();
	    	McApplication.getInstance().getUserSharedInfo().setRate(rate);
	    	
	    	String title = bean.getOwner().getTitle();
	    	McApplication.getInstance().getUserSharedInfo().setAppellation(title);
	    	
	    	String taskIcon = bean.getTaskIcon();
	    	McApplication.getInstance().getUserSharedInfo().setTaskIcon(taskIcon);
			// The same plant object goes to both McApplication.initPlant and activity.initBean.
			McApplication.getInstance().initPlant = activity.initBean = bean.getPlant();
			// if local plant is null, go to plant activity
			if (activity.initBean == null) {
				Intent intent = new Intent(activity, PlantActivity.class);
				activity.startActivity(intent);
				activity.finish();
				return;
			}
			else {
				// The owner from the top-level reply is attached to the stored plant.
				McApplication.getInstance().initPlant.setOwner(bean.getOwner());
			}
			activity.startInitTask();
		} catch (ServiceException e) {
			activity.showToast(e.getMessage());
		} catch (Exception e) {
			// Any other error, including a null field, both toasts and shows the network error,
			// unlike the ServiceException branch, which only toasts.
			activity.showToast("");
			activity.showNetworkError();
		}
	}
}
