/*
 * Submits a recharge order for GardenActivity and starts the chosen payment. onStart shows a
 * non-cancelable progress dialog and a 40-second PayOrderTimer, which onFinish cancels. On code
 * "1000", onSuccess branches on the RechargeBean pay type: ALIPAY opens a web payment page for the
 * order, WEIXIN sends a PayReq through the activity's WeChat API, and ALIPAY4APP runs
 * AlipayRunnable on a new thread. The progress dialog is then closed. Failures and other codes
 * turn the dialog into a warning instead.
 */
package com.evvozo.expression.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.PayOrderBean;
import com.evvozo.expression.model.RechargeBean;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cz.msebera.android.httpclient.Header;

class PayOrderResponseHandler extends AsyncHttpResponseHandler {

    final GardenActivity activity;

    /**
     * Created in onStart. PayOrderTimer reads it to recolor the bar and to show the timeout, so it
     * must exist before the timer starts.
     */
    SweetAlertDialog dialog;
    private final RechargeBean bean;

    PayOrderResponseHandler(GardenActivity gardenActivity, RechargeBean rechargeBean) {
        this.activity = gardenActivity;
        this.bean = rechargeBean;
    }

    @Override
    public void onStart() {
        super.onStart();
        dialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText("正在提交订单");
        dialog.show();

        dialog.setCancelable(false);
        // 40000 ms in total with a tick every 1000 ms. The timer is kept on the activity so
        // onFinish can cancel it.
        activity.countDownTimer = new PayOrderTimer(this, 40000, 1000);
        activity.countDownTimer.start();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Stops the timeout once a response arrives, whether success or failure, so the timeout
        // warning cannot overwrite the result shown.
        activity.countDownTimer.cancel();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Uses an empty string when the error has no message.
        String errorMsg = TextUtils.isEmpty(error.getMessage()) ? "" : error.getMessage();
        dialog.setContentText(errorMsg).setTitleText("").setConfirmText("").changeAlertType(SweetAlertDialog.WARNING_TYPE);
        Log.d("GardenActivity", errorMsg);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        String content = new String(responseBody);

        Log.d("GardenActivity", content);
        if (!TextUtils.isEmpty(content)) {

            BaseModel<PayOrderBean> order = BaseModel.String2Bean(content, new PayOrderTypeToken(this).getType());

            // A null model or a missing code counts as invalid data and gets the generic warning
            // below.
            if (order != null && !TextUtils.isEmpty(order.getCode())) {
                if ("1000".equals(order.getCode())) {

                    if ("ALIPAY".equals(bean.getPayType())) {
                        Intent i = new Intent(activity, WebFrameWithCacheActivity.class);
                        // The page receives the session token, the app version code and the
                        // server's order id as query parameters. Request code 400 marks the return
                        // from this page.
                        i.putExtra("webUrl", "https://game.example//order/pay/alipay?token=" + UserSession.getInstance(activity).getToken()
                                + "&version=" + activity.getVersionCode() + "&orderId=" + order.getResult().getOrderId());
                        activity.startActivityForResult(i, 400);
                    } else if ("WEIXIN".equals(bean.getPayType())) {
                        // Every field of the request, including the signature, is copied unchanged
                        // from the server's order result.
                        com.tencent.mm.sdk.modelpay.PayReq req = new com.tencent.mm.sdk.modelpay.PayReq();

                        //appid
                        req.appId = order.getResult().getAppid();

                        //商家id
                        req.partnerId = order.getResult().getPartnerid();

                        //prepayid
                        req.prepayId = order.getResult().getPrepayid();

                        //noncestr，随机字符串
                        req.nonceStr = order.getResult().getNoncestr();

                        //时间戳

                        req.timeStamp = order.getResult().getTimestamp();

                        //扩展字符串
                        req.packageValue = order.getResult().getIpackage();

                        //签名
                        req.sign = order.getResult().getSign();
                        // wxApi must already be created and registered, as PayTypeSelectListener
                        // does when WeChat is chosen.
                        activity.wxApi.sendReq(req);

                    } else if ("ALIPAY4APP".equals(bean.getPayType())) {
                        final String orderInfo = order.getResult().getOrderInfo();   // 订单信息

                        // payV2 blocks, so AlipayRunnable runs on its own thread and posts the
                        // result back through the activity's uiHandler.
                        AlipayRunnable alipayTask = new AlipayRunnable(this, orderInfo);
                        //异步处理
                        Thread payThread = new Thread(alipayTask);
                        payThread.start();
                    }


                    // Closed after the payment is dispatched. Each branch above only starts its
                    // flow, and payment results arrive later by other paths.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.cancel();
                    }
                } else {
                    // The server refused the order: its message, or empty text, replaces the
                    // spinner as a warning.
                    String msg = TextUtils.isEmpty(order.getMsg()) ? "" : order.getMsg();
                    dialog.setContentText(msg).setTitleText("").setConfirmText("").changeAlertType(SweetAlertDialog.WARNING_TYPE);
                }
            } else {
                //返回数据无效
                dialog.setTitleText("").setContentText("").setConfirmText("").changeAlertType(SweetAlertDialog.WARNING_TYPE);
            }

        } else {

            // An empty body gets the same generic warning as invalid data.
            dialog.setTitleText("").setContentText("").setConfirmText("").changeAlertType(SweetAlertDialog.WARNING_TYPE);
        }

    }
}
