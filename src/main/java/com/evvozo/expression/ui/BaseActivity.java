/*
 * Base activity for the app's screens: it forwards resume and pause to the Umeng analytics agents,
 * tagging page start and end with the concrete subclass name, and offers helpers for the device
 * id, version code, channel and short toasts. getAppDeviceId saves its result in the application's
 * shared user info so the id is built once.
 */
package com.evvozo.expression.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.util.DensityUtil;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseActivity extends EaseBaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 友盟统计信息收集
     */
    @Override
    protected void onResume() {
        super.onResume();
        // getSimpleName of the runtime class logs each subclass as its own page; onPause must pass
        // the same name to onPageEnd so start and end pair up.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
        UMGameAgent.onResume(this);
    }

    /**
     * 友盟统计信息收集
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
        UMGameAgent.onPause(this);
    }

    /**
     * Returns the stored device id, or creates one and stores it so later calls return the same
     * value. (Context.getDeviceId(), an int since API 34, takes the plain name.)
     */
    public String getAppDeviceId() {
        String deviceId = McApplication.getInstance().getUserSharedInfo().getDeviceId();
        if(deviceId.equals("")) {
            deviceId = DensityUtil.getDeviceId(this);
            if(TextUtils.isEmpty(deviceId)) {
                // The last fallback is a ten-digit month-to-second timestamp, used when the
                // platform id is empty or null.
                deviceId = new SimpleDateFormat("MMddHHmmss").format(new Date());
            }
            // Saving it means the next call returns the stored value instead of generating a new
            // timestamp.
            McApplication.getInstance().getUserSharedInfo().setDeviceId(deviceId);
        }
        return deviceId;
    }

    public String getVersionCode() {
        String versionCode = "1";
        // Any exception leaves the default "1"; the int versionCode becomes a string by
        // concatenation.
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(),0);
            versionCode = packageInfo.versionCode + "";
        } catch (Exception e) {

        }
        return versionCode;
    }

    public String getChannel() {
        String channel = "";
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            // Reads the UMENG_CHANNEL manifest meta-data; a missing key gives null, which is
            // turned into an empty string, and any exception also leaves it empty.
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
            if(channel == null) channel = "";
        } catch (Exception e) {

        }
        return channel;
    }

    protected void showToast(String msg){
    	// Null or empty messages are skipped instead of showing a blank toast.
    	if(!TextUtils.isEmpty(msg)){
    		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    	}
    }
    
    
    
    
}
