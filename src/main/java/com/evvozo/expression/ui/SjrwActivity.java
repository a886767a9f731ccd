/*
 * Lists tasks fetched from the server and lets the user either claim a finished task's reward or
 * go and do the task. A tap on a row's taskButton is mapped to its SjrwModel. An already received
 * task only shows a toast. A task whose current value has reached its target is claimed through
 * /task/receive. Any other task is routed by id to an app market page, a WeChat Moments share or
 * RechargeActivity. Share callbacks are posted to the Handler and handled in handleMessage. The
 * market and recharge screens come back through onActivityResult, which either reports the market
 * task or reloads the list.
 */
package com.evvozo.expression.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.adapter.TaskAdapter;
import com.evvozo.expression.http.GameHttpClient;
import com.evvozo.expression.model.SjrwModel;
import com.evvozo.expression.ui.widget.SmartImageView;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class SjrwActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {

	ListView taskList;
	TaskAdapter taskAdapter;
    
    CountDownTimer timer;
    
    String shareImageUrl;
    
    int pendingPosition = -1;

    /**
     * onActivityResult reports this id when the market screen returns. openMarket overwrites it
     * with the id of the task it launched; until then it stays stask1000.
     */
    String marketTaskId = "stask1000";

    SmartImageView shareImage;
    
    Handler handler;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is created on the thread running onCreate, with this activity as its
		// Callback. Share listener messages are therefore handled in handleMessage on that thread.
		handler = new Handler(this);
		initViews();
		loadTasks();
	}
    
    private void initViews() {
		setContentView(R.layout.activity_sjrw);
    	taskList = (ListView) findViewById(R.id.taskList);
    	shareImage = (SmartImageView) findViewById(R.id.shareImage);
    }
    
    private void loadTasks() {
    	loadTaskList();
    }
    
    final void loadTaskList() {
    	RequestParams params = new RequestParams();
    	params.put("token", UserSession.getInstance(this).getToken());
    	params.put("version", getVersionCode());
    	// SjrwTaskListHandler is given this activity so it can act on the task list reply.
    	GameHttpClient.get("/task/list", params, new SjrwTaskListHandler(this));
    }
    
    /**
     * stask1000 and stask1008 open a market page, stask1001 shares to WeChat Moments, and
     * stask1002 opens recharge with request code 1002. Any other unfinished task does nothing.
     */
    private void dispatchTask(SjrwModel task) {
    	if (task.getId().equals("stask1000") || "stask1008".equals(task.getId())) {
    		openMarket(task);
    	} else if (task.getId().equals("stask1001")) {
    		// getShareText(1) also sets shareImageUrl, so it has to run before setImageUrl reads
    		// that field.
    		String text = getShareText(1);
    		ShareParams params = new ShareParams();
    		params.setTitle(text);
    		params.setText(text);
    		params.setImageUrl(shareImageUrl);
            params.setShareType(4);
    		params.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.evvozo.expression");
    		Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
    		wechatMoments.setPlatformActionListener(this);
    		wechatMoments.share(params);
    	} else if (task.getId().equals("stask1002")) {
    		startActivityForResult(new Intent(this, RechargeActivity.class), 1002);
    	}
    }
    
    public void onClick(View view) {
    	switch (view.getId()) {
    	case R.id.title_back:
    		McApplication.getInstance().playSound(1, 0);
    		finish();
    		break;
    	case R.id.taskButton:
    		McApplication.getInstance().playSound(1, 0);
    		// getPositionForView finds the list row that contains the tapped button, which lets
    		// one handler serve the button in every row.
    		int position = taskList.getPositionForView(view);
    		SjrwModel task = taskAdapter.getItem(position);
    		onTaskClicked(task);
    		break;
    	}
    }
    
    public void onTaskClicked(SjrwModel task) {
    	if (task.isReceived()) {
    		showToast("该任务已完成");
    		return;
    	}
    	// Example: currValue 3 with targetValue 3 claims the reward; currValue 2 dispatches the
    	// task instead.
    	if (task.getCurrValue() >= task.getTargetValue()) {
    		receiveReward(task.getId());
    	} else {
    		dispatchTask(task);
    	}
    }

	@Override
	public void onCancel(Platform plat, int action) {
		// arg1 carries a code that handleMessage reads back: 1 means success, 2 error, 3 cancel.
		// arg2 carries the action and obj the platform.
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = plat;
		handler.sendMessage(msg);
	}

	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> data) {
		// Only action 9 is passed on as a success; every other completion posts nothing.
		if (action == 9) {
			Message msg = new Message();
			msg.arg1 = 1;
			msg.arg2 = action;
			msg.obj = plat;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		// Errors for action 6 are dropped. All others are logged when they carry a message and
		// then reported as a failure.
		if (action != 6) {
			if (!TextUtils.isEmpty(t.getMessage())) {
				Log.d("SjrwActivity:onError: ", t.getMessage());
			}
			Message msg = new Message();
			msg.arg1 = 2;
			msg.arg2 = action;
			msg.obj = plat;
			handler.sendMessage(msg);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.arg1) {
		case 1:
	        showToast("分享成功");
	        if (((Platform) msg.obj).getName().equals(WechatMoments.NAME)) {
	        	reportTask("stask1001");
	        }
	        break;
		case 2:
	        showToast("分享失败");
	        break;
		case 3:
	        showToast("取消分享");
	        break;
		}
		return false;
	}
	
	/**
	 * Claims the reward for a task whose value has reached its target; SjrwPlantResponseHandler
	 * handles the reply.
	 */
	private void receiveReward(String taskId) {
		RequestParams params = new RequestParams();
        params.put("token", UserSession.getInstance(this).getToken());
        params.put("version", getVersionCode());
        params.put("userAgent", "android");
        params.put("taskId", taskId);
        GameHttpClient.post("/task/receive", params, new SjrwPlantResponseHandler(this));
	}
	
	/**
	 * Reports a task as done after a share or a market visit; SjrwCompleteResponseHandler handles
	 * the reply.
	 */
	private void reportTask(String taskId) {
		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(this).getToken());
		params.put("version", getVersionCode());
		params.put("userAgent", "android");
		params.put("taskId", taskId);
		GameHttpClient.post("/task", params, new SjrwCompleteResponseHandler(this));
	}
    
    // Opens the app's market page, preferring a market activity whose name matches the channel
    private void openMarket(SjrwModel task) {
    	// channel comes from the UMENG_CHANNEL manifest meta-data. It stays an empty string when
    	// that key is missing or the package lookup fails.
    	String channel = "";
    	try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			if ((channel = appInfo.metaData.getString("UMENG_CHANNEL")) == null) {
				channel = "";
			}
        }
        catch (PackageManager.NameNotFoundException e) {
        }
    	String pkgname = "com.evvozo.expression";
    	// stask1008 points the market page at a different package id instead of this app's.
    	if ("stask1008".equals(task.getId())) {
    		pkgname = "com.yilahuo.driftbottle";
    	}
        PackageManager pm = getPackageManager();
        Uri uri = null;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        uri = Uri.parse("market://details?id=" + pkgname);
        intent = intent.setData(uri);
        // Lists every activity that can open the market link. If there are none, nothing is
        // launched and marketTaskId keeps its earlier value.
        List<ResolveInfo> linfo = pm.queryIntentActivities(intent, 0);
        int index = -1;
        // The loop keeps the last match, so when several activity names contain the channel, the
        // later one wins.
        for (int i = 0; i < linfo.size(); i++) {
            if (linfo.get(i).activityInfo.name.contains(channel)) {
                index = i;
            }
        }
        if (linfo.size() > 0) {
	        ResolveInfo r_info;
	        // A single market is used directly. With several, the channel match is used if there
	        // is one; otherwise a random index comes from nextInt(size - 1), so 3 markets give
	        // index 0 or 1.
	        if (linfo.size() == 1) {
	        	r_info = linfo.get(0);
	        } else {
	            r_info = linfo.get(index == -1 ? (new Random()).nextInt(linfo.size() - 1) : index);
	        }
	        String packagename = r_info.activityInfo.packageName;
	        String classname = r_info.activityInfo.name;
	        uri = Uri.parse("market://details?id=" + pkgname);
	        intent.setData(uri);
	        // Setting the class name pins the intent to the chosen activity, so no chooser is
	        // shown.
	        intent.setClassName(packagename, classname);
	        // Request code 1000 is shared by both market tasks, so this field records which one
	        // onActivityResult should report.
	        marketTaskId = task.getId();
	        startActivityForResult(intent, 1000);
        }
    }
    
    /**
     * platType picks a row of the message table and random picks one of its three messages. Only
     * platType 1 also sets shareImageUrl, whose image number is random + 1, from 1 to 3. Example:
     * random 2 gives the third message and image 3.
     */
    private String getShareText(int platType) {
    	String[][] message = new String[][] {
    			{ "说一千句我爱你也不如一句“我养你”，快来养一株Q萌植物吧！", "我们都在玩Q萌植物养成APP，不玩你就Out啦！", "人丑就该多读书，有时间瞎逛不如养一株植物吧！" },
    			{ "说一千句我爱你也不如一句“我养你”，快来养一株Q萌植物吧！", "我们都在玩Q萌植物养成APP，不玩你就Out啦！", "人丑就该多读书，有时间瞎逛不如养一株植物吧！" }
    	};
    	int random = new Random().nextInt(3);
    	if (platType == 1) {
    		shareImageUrl = "http://assets.example/images/game/share/" + (random + 1) + ".jpg";
    	}
    	return message[platType][random];
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000) {
			reportTask(marketTaskId);
		} else if (requestCode == 1002) {
			loadTaskList();
		}
	}

}
