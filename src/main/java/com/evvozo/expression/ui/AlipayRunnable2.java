/*
 * Runs the Alipay app-payment call on a worker thread and passes the SDK's result map to the
 * activity's handler as a Message.
 */
package com.evvozo.expression.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class AlipayRunnable2 implements Runnable {

    final OrderSubmitHandler handler;
    private final String orderInfo;

    AlipayRunnable2(OrderSubmitHandler outer, String order) {
        handler = outer;
        orderInfo = order;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(handler.activity);
        // payV2 blocks until the payment flow returns, so this must not run on the main thread.
        Map<String, String> result = alipay.payV2(orderInfo, true);
        Message msg = new Message();
        // Only obj is set, and it holds the raw result map. The receiving handler must read it as
        // Map<String, String>.
        msg.obj = result;
        handler.activity.handler.sendMessage(msg);
    }
}
