/*
 * Runs the launch screen: it shows splash images cached on storage, sets SQL logging, analytics
 * and push from the debug flag, then continues start-up on a background thread. The methods for
 * the network check, the init request, the forced update dialog, APK download and install, splash
 * and animation downloads and the resource check are called by helper objects built with this
 * activity. Those helpers share state with it through fields such as initBean, animDir and
 * requiredVersion. Leaving the splash goes through enterNextScreen, finish, or a process kill
 * after an install that did not reach the required version.
 */
package com.evvozo.expression.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.http.GameHttpClient;
import com.evvozo.expression.model.InitPlantBean;
import com.evvozo.expression.model.SplashInfo;
import com.evvozo.expression.util.DensityUtil;
import com.igexin.sdk.PushManager;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.MobclickAgent.EScenarioType;
import com.umeng.analytics.game.UMGameAgent;

import java.io.File;

public class SplashActivity extends BaseActivity {

    /**
     * Drawables loaded from the cached splash files, held in fields so onDestroy can drop them.
     */
    BitmapDrawable backgroundDrawable;
    BitmapDrawable topDrawable;
    BitmapDrawable bottomDrawable;

    ProgressBar progressBar;
    TextView progressText;
    
    InitPlantBean initBean;
    ProgressDialog progressDialog;
    /**
     * Handler and task are built with this activity so their callbacks can reach its methods and
     * fields.
     */
    Handler handler = new SplashHandler(this);
    ResourceCheckTask initTask = new ResourceCheckTask(this);
    /**
     * Target directory for the current variety's animation, set by downloadAnim before its
     * download starts.
     */
    File animDir;
    
    /**
     * Version the forced update must reach; compared with the running version when the installer
     * returns.
     */
    String requiredVersion;

    cn.pedant.SweetAlert.SweetAlertDialog errorDialog;
    
   private LinearLayout rootLayout;
   private ImageView topImage;
   private ImageView bottomImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        progressText = (TextView) findViewById(R.id.progressText);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        topImage = (ImageView) findViewById(R.id.top_image);
        bottomImage = (ImageView) findViewById(R.id.bottom_image);
        // Runs after the views are looked up, since it sets images on them.
        showSplashImages();
        // SQL and value logging in query builders follows the app's debug flag.
        de.greenrobot.dao.query.QueryBuilder.LOG_SQL = McApplication.debugMode;
        de.greenrobot.dao.query.QueryBuilder.LOG_VALUES = McApplication.debugMode;
        MobclickAgent.setDebugMode(McApplication.debugMode);
        MobclickAgent.setScenarioType(SplashActivity.this,
                EScenarioType.E_UM_GAME);
        MobclickAgent.openActivityDurationTrack(false);
        UMGameAgent.setDebugMode(McApplication.debugMode);
        UMGameAgent.init(this);

        // 个推相关
        PushManager.getInstance().initialize(this.getApplicationContext());
        
        // The rest of start-up runs through SplashDelayRunnable on a new thread, so onCreate
        // returns at once.
        new Thread(new SplashDelayRunnable(this)).start();
    }
    
    private void showSplashImages() {
    	// Only when cached images exist; otherwise the layout's own images stay.
    	if (hasSplashImages()) {
    		File splashDir = DensityUtil.getStorageDir(this, "/.splash/");
    		File backgroundFile = new File(splashDir, "splash_bg.png");
    		File topFile = new File(splashDir, "splash_top.png");
    		File bottomFile = new File(splashDir, "splash_bottom.png");
    		backgroundDrawable = new BitmapDrawable(getResources(), backgroundFile.getPath());
    		topDrawable = new BitmapDrawable(getResources(), topFile.getPath());
    		bottomDrawable = new BitmapDrawable(getResources(), bottomFile.getPath());
    		rootLayout.setBackgroundDrawable(backgroundDrawable);
    		topImage.setImageDrawable(topDrawable);
    		bottomImage.setImageDrawable(bottomDrawable);
    	}
    }

    /**
     * Only the background file is checked; the top and bottom files are expected to be stored with
     * it.
     */
    private boolean hasSplashImages() {
    	File splashDir = DensityUtil.getStorageDir(this, "/.splash/");
    	return new File(splashDir, "splash_bg.png").exists();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * With no connection the init request is not sent and the user gets a blocking dialog instead.
     */
    final void checkNetworkAndInit() {
    	if (DensityUtil.isNetworkConnected(this)) {
    		requestInit();
    	} else {
    		showNetworkError();
    	}
    }

    final void showNetworkError() {
    	// Avoids showing a dialog over a window that is closing.
    	if (!isFinishing()) {
	    	errorDialog = new cn.pedant.SweetAlert.SweetAlertDialog(this, cn.pedant.SweetAlert.SweetAlertDialog.WARNING_TYPE);
	    	// Not cancelable, so the user must pick refresh (the cancel button) or exit (the
	    	// confirm button).
	    	errorDialog.setCancelable(false);
	    	errorDialog.setTitleText("网络异常")
	    			.setContentText("请检查网络是否可用")
	    			.setCancelText("刷 新")
	    			.setConfirmText("退 出")
	    			.showCancelButton(true)
	    			.setCancelClickListener(new SplashContinueClickListener(this))
	    			.setConfirmClickListener(new SplashExitClickListener(this))
	    			.show();
    	}
    }

    private void requestInit() {
        RequestParams params = new RequestParams();
        // The server gets the session token, platform, app version and the stored key version.
        params.put("token", UserSession.getInstance(this).getToken());
        params.put("userAgent", "android");
        params.put("version", getVersionCode());
        params.put("keyVersion", McApplication.getInstance().getSysSharedInfo().getKeyVersion());
        GameHttpClient.get("/system/init", params, new SplashInitResponseHandler(this));
    }

    protected void showUpdateDialog(String updateTips, final String url) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("重要版本升级")
                .setMessage(updateTips)
                .setPositiveButton("确定", new SplashUrlClickListener(this, url))
                .setNegativeButton("退出", new SplashExitClickListener2(this)).create();
        // Back or an outside touch can't dismiss it: the user must accept the update or exit.
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Writes to plantpet.apk in the apk storage dir; an exception while setting up the request
     * only shows a toast.
     */
    @SuppressLint("NewApi") final void downloadApk(String url) {
    	try {
	        File apkDir = DensityUtil.getStorageDir(this, "/apk/");
	        File apkFile = new File(apkDir, "plantpet.apk");
	        GameHttpClient.getPlain(url, new SplashUpdateDownloadHandler(this, apkFile));
    	} catch (Exception e) {
    		showToast("下载异常...");
    	}
    }

    void installApk(File file) {
    	Intent installIntent = new Intent();
        installIntent.setAction(Intent.ACTION_VIEW);
        installIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // From API 14 the dedicated install action replaces VIEW; older devices instead start the
        // installer in a new task.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
	        installIntent.setAction(Intent.ACTION_INSTALL_PACKAGE);
	    } else {
	    	installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    }
        installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Request code 101 is matched in onActivityResult to check whether the update took effect.
        startActivityForResult(installIntent, 101);
    }

    final void startInitTask() {
        try {
            // A fresh task is made on each call rather than executing the field's first instance
            // again.
            initTask = new ResourceCheckTask(this);
            initTask.execute();
        } catch (Exception e) {
        }
    }

    void downloadSplash(SplashInfo splashInfo) {
        File splashDir = DensityUtil.getStorageDir(this, "/tmp/");
        // The temp file is named by the splash version, e.g. version 7 gives the file 7 in /tmp/.
        File splashFile = new File(splashDir, splashInfo.getVersion() + "");
        GameHttpClient.getPlain(splashInfo.getSplashUrl(), new SplashImageDownloadHandler(this, splashFile, splashInfo));
    }

    final void downloadAnim() {
        // Needs initBean to be set; e.g. variety id 12 downloads to /tmp/12.exp and sets animDir
        // to /.exp/12.
        String varietyId = initBean.getVarietyId();
        File downloadFile = DensityUtil.getStorageDir(this, "/tmp/");
        downloadFile = new File(downloadFile, initBean.getVarietyId() + ".exp");
        animDir = DensityUtil.getStorageDir(this, "/.exp/" + varietyId);
        GameHttpClient.getPlain(initBean.getVariety().getAnimAsset(), new SplashResourceDownloadHandler(this, downloadFile));
    }

    final void enterNextScreen() {
        // Users whose last seen update guide code is below maxEmojiCount see the guide first; e.g.
        // 3 against 5 opens UpdateGuideActivity. Both branches finish, so back does not return to
        // the splash.
        if (McApplication.getInstance().getUserSharedInfo().getLastUpdateGuideCode() < McApplication.maxEmojiCount) {
            startActivity(new Intent(this, UpdateGuideActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        backgroundDrawable = null;
        topDrawable = null;
        bottomDrawable = null;
        // Drops pending requests tied to this activity so their handlers don't run against a
        // destroyed screen.
        GameHttpClient.cancelRequests(this, true);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // Installer returned without the required version being installed: quit
                if (requiredVersion.compareTo(getVersionCode()) != 0) {
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the splash without entering the app.
        finish();
    }

}
