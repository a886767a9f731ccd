/*
 * Handles the request that swaps the selected pot. onStart shows a non-cancelable spinner and
 * starts a 40-second ChangeTimeoutTimer that reads progressDialog, and onFinish cancels that
 * timer. A response with code "1000" closes the dialog, records a use of the pot with UMGameAgent
 * and asks the fragment to open the pot. Any other outcome turns the same dialog into a cancelable
 * warning.
 */
package com.evvozo.expression.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.InitPlantBean;
import com.evvozo.expression.model.PotBean;
import com.umeng.analytics.game.UMGameAgent;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cz.msebera.android.httpclient.Header;

/**
 * 更换花盆请求处理器
 */
class PotChangeHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    /**
     * Package-visible so ChangeTimeoutTimer can change it when the wait runs out.
     */
    SweetAlertDialog progressDialog;
    final CkMyPotFragment fragment;
    private final PotBean pot;
    CountDownTimer timer;

    PotChangeHandler(CkMyPotFragment fragment, PotBean bean) {
        this.fragment = fragment;
        pot = bean;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("CkMyPotFragment", String.format("onStart：tubId:%s", pot.getTubId()));
        //等待对话框
        progressDialog = new SweetAlertDialog(fragment.activity, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitleText("正在更换花盆");
        progressDialog.show();
        progressDialog.setCancelable(false);
        //计时器
        timer = new ChangeTimeoutTimer(this,40000, 1000).start();//设置最大提交等待时间为40秒
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Stopping the timer here keeps its timeout message from overwriting the warning that
        // onFailure or onSuccess has already put in the dialog.
        timer.cancel();
    }

    //请求失败，服务器返回信息
    @Override
    public void onFailure(int statusCode,Header[]headers ,byte[] errorResponse, Throwable e) {
        //获取错误提示信息
        progressDialog.setContentText(TextUtils.isEmpty(e.getMessage()) ? "服务器繁忙" : e.getMessage()).setTitleText("温馨提示").setConfirmText("确定").changeAlertType(SweetAlertDialog.WARNING_TYPE);
        progressDialog.setCancelable(true);
        Log.d("CkMyPotFragment", TextUtils.isEmpty(e.getMessage()) ? "服务器繁忙" : e.getMessage());
    }

    //请求返回信息
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String string = new String(responseBody);
        Log.d("CkMyPotFragment", string);
        // The body is parsed first; a null result or code is treated as a failure.
        BaseModel<InitPlantBean> baseModel = BaseModel.String2Bean(string, new PotInitTypeToken(this).getType());
        if (!TextUtils.isEmpty(string) && baseModel != null && "1000".equals(baseModel.getCode())) {
            if (null != progressDialog) {
                progressDialog.cancel();
            }
            // Reports one use of the pot, keyed by its name, with a price of 0.0.
            UMGameAgent.use(pot.getName(), 1, 0.0);
            //打开指定类型的花盆
            fragment.openPot(pot);
        } else {
            // When parsing gives null the text falls back to "服务器繁忙"; otherwise the server's
            // message is shown, including for a parsed body whose code is not "1000".
            progressDialog.setContentText(baseModel == null ? "服务器繁忙" : baseModel.getMsg()).setTitleText("温馨提示").setConfirmText("确定").changeAlertType(SweetAlertDialog.WARNING_TYPE);
            progressDialog.setCancelable(true);
        }
    }
}
