/*
 * Checks for an app update over HTTP and reports the outcome in one SweetAlertDialog. The dialog
 * is created as a spinner in onStart and later reshaped in place by changeAlertType. A 40-second
 * CheckUpdateTimer runs alongside the request and is cancelled in onFinish. On success the body is
 * parsed into BaseModel<JcgxBean>, and code "1000" leads to a comparison against the activity's
 * version code. An empty body, an unparsable body, a missing code or any other code becomes a
 * warning.
 */
package com.evvozo.expression.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.JcgxBean;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;

/**
 * app检测更新
 */
class CheckUpdateHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    /**
     * Created in onStart and reused by every later callback, so onStart must run before them.
     */
    SweetAlertDialog dialog;
    CountDownTimer timer;
    final BzsmActivity activity;

    CheckUpdateHandler(BzsmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        dialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText("正在检查更新...");
        dialog.show();
        // The dialog is not cancelable while the spinner shows; only the code "1000" branch sets
        // it back to cancelable.
        dialog.setCancelable(false);

        //超时关闭弹窗
        timer = new CheckUpdateTimer(this,40000, 1000).start();//40秒
    }

    @Override
    public void onFinish() {
        super.onFinish();
        //关闭提示框
        timer.cancel();
    }

    //检查更新方法响应
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        //重要异常
        dialog.setContentText(TextUtils.isEmpty(e.getMessage()) ? "服务器繁忙" : e.getMessage())
                .setTitleText("温馨提示")
                .setConfirmText("确定")
                .changeAlertType(SweetAlertDialog.WARNING_TYPE);
        Log.d("BzsmActivity",TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String string = new String(responseBody);
        Log.d("BzsmActivity", string);
        if (!TextUtils.isEmpty(string)) {
            // Gson needs the full generic type BaseModel<JcgxBean>, which the token's getType()
            // supplies for parsing.
            BaseModel<JcgxBean> baseModel = BaseModel.String2Bean(string, new CheckUpdateTypeToken(this).getType());
            if (null != baseModel && !TextUtils.isEmpty(baseModel.getCode())) {
                //服务器反馈正常错误码
                if ("1000".equals(baseModel.getCode())) {
                    JcgxBean jcgxBean = baseModel.getResult();
                    StringBuffer buffer = new StringBuffer();
                    //新版本大于当前版本时提示
                    if (jcgxBean.getVersion() > Integer.parseInt(activity.getVersionCode())) {
                        //服务器新版本信息
                        StringBuffer stringBuffer = buffer.append("版本号：" + jcgxBean.getName() +
                                "\n").append("发布时间：" + new SimpleDateFormat("yyyy-MM-dd").format(jcgxBean.getCreateTime()) + "\n").append("更新内容：\n" + jcgxBean.getContent());
                        //取消，更新按钮
                        dialog.setContentText(stringBuffer.toString()).setTitleText("检查更新").setCancelText("取消").setConfirmText("更新").changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                        // Confirm is handled by ConfirmClickListener, which receives this handler;
                        // the cancel button set just above lets the user decline.
                        dialog.setConfirmClickListener(new ConfirmClickListener(this));
                    } else {
                        //已是新版本
                        StringBuffer stringBuffer = buffer.append("当前版本是最新版本");
                        dialog.setContentText(stringBuffer.toString()).setTitleText("检查更新").setConfirmText("确定").changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                    }
                    dialog.setCancelable(true);
                } else {
                    dialog.setContentText(TextUtils.isEmpty(baseModel.getMsg()) ? "服务器繁忙" : baseModel.getMsg()).setTitleText("温馨提示").setConfirmText("确定").changeAlertType(SweetAlertDialog.WARNING_TYPE);
                }
            } else {
                dialog.setContentText("服务器繁忙").setTitleText("温馨提示").setConfirmText("确定").changeAlertType(SweetAlertDialog.WARNING_TYPE);
            }
        } else {
            dialog.setContentText("服务器繁忙").setTitleText("温馨提示").setConfirmText("确定").changeAlertType(SweetAlertDialog.WARNING_TYPE);
        }
    }
}
