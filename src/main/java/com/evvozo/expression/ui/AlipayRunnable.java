/*
 * Runs an Alipay app payment away from the UI thread, then hands the result map to the activity's
 * UI handler as a Message.
 */
package com.evvozo.expression.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class AlipayRunnable implements Runnable {
    final PayOrderResponseHandler owner;
    private final String payInfo;

    AlipayRunnable(PayOrderResponseHandler rechargeBean, String payInfo) {
        this.owner = rechargeBean;
        this.payInfo = payInfo;
    }

    /**
     * payV2 blocks until the payment flow returns, which is why this runs on its own thread. The
     * message keeps the default what of 0 and carries only the result map in obj.
     */
    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(owner.activity);
        // 调用支付接口，获取支付结果
        Map<String, String> result = alipay.payV2(payInfo, true);
        Message msg = new Message();
        msg.obj = result;
        owner.activity.uiHandler.sendMessage(msg);
    }
}
