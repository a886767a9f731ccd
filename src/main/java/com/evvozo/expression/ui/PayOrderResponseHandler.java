package com.evvozo.expression.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.PayOrderBean;
import com.evvozo.expression.model.RechargeBean;
import com.loopj.android.http.h;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cz.msebera.android.httpclient.d_2;

class PayOrderResponseHandler extends h {

    final GardenActivity activity;

    SweetAlertDialog dialog;
    private final RechargeBean bean;

    PayOrderResponseHandler(GardenActivity gardenActivity, RechargeBean rechargeBean) {
        this.activity = gardenActivity;
        this.bean = rechargeBean;
    }

    @Override
    public void a() {
        super.a();
        dialog = new SweetAlertDialog(activity, 5);
        dialog.a("正在提交订单");
        dialog.show();

        dialog.setCancelable(false);
        activity.countDownTimer = new PayOrderTimer(this, 40000, 1000);
        activity.countDownTimer.start();
    }

    @Override
    public void b() {
        super.b();
        activity.countDownTimer.cancel();
    }

    @Override
    public void a(int statusCode, d_2[] headers, byte[] responseBody, Throwable error) {
        String errorMsg = TextUtils.isEmpty(error.getMessage()) ? "" : error.getMessage();
        dialog.b(errorMsg).a("").d("").a(3);
        Log.d("GardenActivity", errorMsg);
    }

    @Override
    public void a(int statusCode, d_2[] headers, byte[] responseBody) {

        String content = new String(responseBody);

        Log.d("GardenActivity", content);
        if (!TextUtils.isEmpty(content)) {

            BaseModel<PayOrderBean> order = BaseModel.String2Bean(content, new PayOrderTypeToken(this).getType());

            if (order != null && !TextUtils.isEmpty(order.getCode())) {
                if ("1000".equals(order.getCode())) {

                    if ("ALIPAY".equals(bean.getPayType())) {
                        Intent i = new Intent(activity, WebFrameWithCacheActivity.class);
                        i.putExtra("webUrl", "https://game.example//order/pay/alipay?token=" + UserSession.getInstance(activity).getToken()
                                + "&version=" + activity.getVersion() + "&orderId=" + order.getResult().getOrderId());
                        activity.startActivityForResult(i, 400);
                    } else if ("WEIXIN".equals(bean.getPayType())) {
                        com.tencent.mm.sdk.g.a req = new com.tencent.mm.sdk.g.a();

                        //appid
                        req.c = order.getResult().getAppid();

                        //商家id
                        req.d = order.getResult().getPartnerid();

                        //prepayid
                        req.e = order.getResult().getPrepayid();

                        //noncestr，随机字符串
                        req.f = order.getResult().getNoncestr();

                        //时间戳

                        req.g = order.getResult().getTimestamp();

                        //扩展字符串
                        req.h = order.getResult().getIpackage();

                        //签名
                        req.i = order.getResult().getSign();
                        activity.wxApi.a(req);

                    } else if ("".equals(bean.getPayType())) {
                        final String orderInfo = order.getResult().getOrderInfo();   // 订单信息

                        AlipayRunnable alipayTask = new AlipayRunnable(this, orderInfo);
                        //异步处理
                        Thread payThread = new Thread(alipayTask);
                        payThread.start();
                    }


                    if (dialog != null && dialog.isShowing()) {
                        dialog.cancel();
                    }
                } else {
                    String msg = TextUtils.isEmpty(order.getMsg()) ? "" : order.getMsg();
                    dialog.b(msg).a("").d("").a(3);
                }
            } else {
                //返回数据无效
                dialog.a("").b("").d("").a(3);
            }

        } else {

            dialog.a("").b("").d("").a(3);
        }

    }
}
