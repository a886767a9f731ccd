/*
 * Handles the HTTP exchange for submitting a VIP order. It shows a blocking progress dialog and
 * starts a 40 s countdown that can turn the dialog into a timeout warning. On a good reply it
 * starts the payment flow that matches the bean's pay type. The dialog field is shared with
 * OrderCountdownTimer, and the timer is stored on the activity so that onFinish can cancel it.
 * Error replies, empty bodies and request failures all reuse the same dialog as a warning with a
 * confirm button.
 */
package com.evvozo.expression.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.PayOrderBean;
import com.evvozo.expression.model.RechargeBean;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.umeng.analytics.game.UMGameAgent;

import cz.msebera.android.httpclient.Header;

class OrderSubmitHandler extends AsyncHttpResponseHandler {

    /**
     * Created in onStart. The other callbacks and the countdown timer assume it is non-null, so
     * onStart must run first.
     */
    SweetAlertDialog dialog;
    final VipActivity activity;
    private final RechargeBean bean;

    OrderSubmitHandler(VipActivity outer, RechargeBean item) {
        activity = outer;
        bean = item;
    }

    @Override
    public void onStart() {
        super.onStart();
        dialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText("正在提交订单");
        dialog.show();
        // Not cancelable, so the back key cannot dismiss it while the request is pending.
        dialog.setCancelable(false);
        // Overwrites any earlier timer on the activity. 40000 ms with 1000 ms ticks gives about 40
        // color steps before the timeout warning.
        activity.timer = new OrderCountdownTimer(this, 40000, 1000);
        activity.timer.start();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after both success and failure, so the timeout warning cannot appear once a reply
        // has been handled.
        activity.timer.cancel();
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // An empty exception message falls back to a generic busy text, and the same text is
        // logged.
        dialog.setContentText(TextUtils.isEmpty(throwable.getMessage()) ? "服务器繁忙" : throwable.getMessage())
                .setTitleText("温馨提示").setConfirmText("确定").changeAlertType(SweetAlertDialog.WARNING_TYPE);
        Log.d("VipActivity", TextUtils.isEmpty(throwable.getMessage()) ? "服务器繁忙" : throwable.getMessage());
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String rs = new String(bytes);
        Log.d("VipActivity", rs);
        if (!TextUtils.isEmpty(rs)) {
            // The TypeToken subclass keeps the full generic type BaseModel<PayOrderBean>, so the
            // parser can build a typed result.
            BaseModel<PayOrderBean> model = BaseModel.String2Bean(rs, new PayOrderTypeToken2(this).getType());
            if (model != null && !TextUtils.isEmpty(model.getCode())) {
                // Only code "1000" leads to payment. Any other non-empty code shows the server's
                // msg, or the busy text if msg is empty.
                if ("1000".equals(model.getCode())) {
                    if ("ALIPAY".equals(bean.getPayType())) {
                        // Price and quantity are parsed from strings. A non-numeric value throws
                        // here, before the pay flow starts.
                        UMGameAgent.pay(Double.valueOf(bean.getPrice()),
                                "VIP", Integer.parseInt(bean.getQuantity()), activity.price, 2);
                        Intent intent = new Intent(activity, WebFrameWithCacheActivity.class);
                        // The web page receives the session token, app version and server order id
                        // as query parameters. Request code 400 identifies this launch when its
                        // result returns.
                        intent.putExtra("webUrl", "http://pay.example//order/pay/alipay?token="
                                + UserSession.getInstance(activity).getToken() + "&" + "version="
                                + activity.getVersionCode() + "&" + "orderId="
                                + model.getResult().getOrderId());
                        activity.startActivityForResult(intent, 400);
                    } else if ("WEIXIN".equals(bean.getPayType())) {
                        UMGameAgent.pay(Double.valueOf(bean.getPrice()),
                                "VIP", Integer.parseInt(bean.getQuantity()), activity.price, 4);
                        // Every field of the WeChat pay request is copied from the server's prepay
                        // reply, including the sign. None of them is computed on the device.
                        PayReq request = new PayReq();
                        request.appId = model.getResult().getAppid();
                        request.partnerId = model.getResult().getPartnerid();
                        request.prepayId = model.getResult().getPrepayid();
                        request.nonceStr = model.getResult().getNoncestr();
                        request.timeStamp = model.getResult().getTimestamp();
                        request.packageValue = model.getResult().getIpackage();
                        request.sign = model.getResult().getSign();
                        activity.wxApi.sendReq(request);
                    } else if ("ALIPAY4APP".equals(bean.getPayType())) {
                        UMGameAgent.pay(Double.valueOf(bean.getPrice()),
                                Integer.parseInt(bean.getQuantity()), 2);
                        String order = model.getResult().getOrderInfo();
                        // The Alipay SDK call blocks, so it runs on a new thread. Its result
                        // reaches the activity through a Message.
                        AlipayRunnable2 runnable = new AlipayRunnable2(this, order);
                        Thread alipayThread = new Thread(runnable);
                        alipayThread.start();
                    }

                    // Closes the progress dialog after whichever pay branch ran.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.cancel();
                    }
                } else {
                    dialog.setContentText(TextUtils.isEmpty(model.getMsg()) ? "服务器繁忙" : model.getMsg())
                            .setTitleText("温馨提示").setConfirmText("确定").changeAlertType(SweetAlertDialog.WARNING_TYPE);
                }
            } else {
                // Reached when parsing returned null or the reply carried an empty code.
                dialog.setTitleText("温馨提示").setContentText("服务器繁忙").setConfirmText("确定")
                        .changeAlertType(SweetAlertDialog.WARNING_TYPE);
            }
        } else {
            dialog.setTitleText("温馨提示").setContentText("服务器繁忙").setConfirmText("确定")
                    .changeAlertType(SweetAlertDialog.WARNING_TYPE);
        }
    }
}
