/*
 * Starts a login through QQ or WeChat authorization using ShareSDK, or opens the phone login
 * screen. The platform callbacks wrap their outcome in a Message with arg1 set to 1, 2 or 3 and
 * send it to callbackHandler, so handleMessage does the dialog and login work on the thread that
 * ran onCreate. On success, loginWithPlatform reads the platform's stored profile and posts it,
 * with the chosen userType, to /user/login/union, and LoginResponseHandler receives the reply. On
 * error or cancel, the progress dialog turns into a prompt.
 */
package com.evvozo.expression.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.http.GameHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

/**
 * <p>
 * 题目：登录界面
 * </p>
 */
public class LoginActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {

    /**
     * Set to "1002" for QQ or "1006" for WeChat when authorization starts, then sent as userType;
     * it is kept across recreation.
     */
    String userType = "";
    int countdownSeconds = 60;
    /**
     * Progress dialog from the latest authorization; handleMessage reuses it to show failure or
     * cancellation.
     */
    SweetAlertDialog alertDialog;
    ProgressDialog loadingDialog;
    private Handler callbackHandler;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("userType", userType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created with this activity as its callback, so messages from the platform callbacks are
        // handled on the thread that runs onCreate.
        callbackHandler = new Handler(this);
        if (savedInstanceState != null) {
            userType = savedInstanceState.getString("userType");
        }
        initViews();
    }

    public void initViews() {
        setContentView(R.layout.activity_login);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_qq:
                Platform plat = ShareSDK.getPlatform(QQ.NAME);
                // Any existing authorization is removed first, so that showUser goes through
                // authorization again.
                if (plat.isAuthValid()) { plat.removeAccount(true); }
                plat.setPlatformActionListener(this);
                // The outcome comes back through the PlatformActionListener set just above.
                plat.showUser(null);
                alertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                alertDialog.setTitleText("正在授权...");
                alertDialog.setContentText("");
                alertDialog.show();
                alertDialog.setCancelable(false);
                userType = "1002";
                break;
            case R.id.btn_wx:
                plat = ShareSDK.getPlatform(Wechat.NAME);
                if (plat.isAuthValid()) { plat.removeAccount(true); }
                plat.setPlatformActionListener(this);
                plat.showUser(null);
                alertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                alertDialog.setTitleText("正在授权...");
                alertDialog.setContentText("");
                alertDialog.show();
                userType = "1006";
                break;
            case R.id.btn_phone:
                startActivity(new Intent(this, LoginByPhoneActivity.class));
                break;
        }
    }

    private void loginWithPlatform(Platform plat) {
        // 获取头像
        String photo = plat.getDb().getUserIcon();
        // 获取昵称
        String name = plat.getDb().getUserName();
        // 获取用户ID
        String uid = plat.getDb().getUserId();
        // 性别
        String gender = plat.getDb().getUserGender();
        // A missing gender becomes an empty string so that equals can be called on it. Only "f"
        // maps to "F"; everything else, including empty, becomes "M".
        if (TextUtils.isEmpty(gender)) { gender = ""; }
        if (gender.equals("f")) {
            gender = "F";
        } else {
            gender = "M";
        }
        // If appKey is empty, it is filled with the device id. Only when appKey is already set is
        // an empty appSecret filled with the channel, so one call fills at most one of them.
        if (TextUtils.isEmpty(McApplication.appKey)) {
            McApplication.appKey = getAppDeviceId();
        } else {
            if (TextUtils.isEmpty(McApplication.appSecret)) {
                McApplication.appSecret = getChannel();
            }
        }
        RequestParams params = new RequestParams();
        params.put("userType", userType); // 用户类型
        params.put("userId", uid);          // 用户id
        params.put("headImgURL", photo);    // 头像
        params.put("name", name);           // 昵称
        params.put("sex", gender);          // 性别
        params.put("deviceId", getAppDeviceId());      // 设备号
        params.put("version", getVersionCode());    // 版本
        params.put("channel", getChannel());        // 渠道号
        this.postLogin("/user/login/union", params);
    }

    private void postLogin(String url, RequestParams params) {
        GameHttpClient.post(url, params, new LoginResponseHandler(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // arg1 carries the outcome set by onComplete (1), onError (2) or onCancel (3); arg2 is not
        // read here.
        switch (msg.arg1) {
            case 1: { // 成功
                loginWithPlatform((Platform) msg.obj);
            }
            break;
            case 2: { // 失败
                // On error, obj holds the Throwable, so the check compares its class's simple
                // name. WechatClientNotExistException gets the client-not-available text, and
                // every other error gets a generic failure text.
                String expName = msg.obj.getClass().getSimpleName();
                if ("WechatClientNotExistException".equals(expName)) {
                    alertDialog.setContentText("")
                            .setContentText(getString(R.string.wechat_client_inavailable))
                            .setTitleText("温馨提示").setConfirmText("确定").changeAlertType(SweetAlertDialog.WARNING_TYPE);
                } else {
                    alertDialog.setTitleText("温馨提示")
                            .setContentText("授权失败")
                            .setConfirmText("确定").changeAlertType(SweetAlertDialog.WARNING_TYPE);
                }
            }
            break;
            case 3: { // 取消
                alertDialog.setTitleText("温馨提示")
                        .setContentText("用户取消")
                        .setConfirmText("确定").changeAlertType(SweetAlertDialog.NORMAL_TYPE);
            }
            break;
        }
        // Returning false lets the Handler's own handleMessage run after this, as Handler.Callback
        // defines.
        return false;
    }

    @Override
    public void onCancel(Platform plat, int action) {
        // The callbacks only package the outcome; the dialog work waits until callbackHandler
        // delivers the message.
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = plat;
        callbackHandler.sendMessage(msg);
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = plat;
        callbackHandler.sendMessage(msg);
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = action;
        // Unlike the other two callbacks, obj here is the Throwable rather than the platform.
        msg.obj = t;
        callbackHandler.sendMessage(msg);
    }
}
