/*
 * Receives the Alipay result map posted as a Message on the main thread and shows a toast saying
 * whether the payment went through.
 */
package com.evvozo.expression.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evvozo.expression.model.PayResult;

import java.util.Map;

class PayResultHandler extends Handler {

    final VipActivity activity;

    PayResultHandler(VipActivity outer) {
        activity = outer;
    }

    @Override
    public void handleMessage(Message msg) {

        // Expects msg.obj to be the Map<String, String> that AlipayRunnable2 posts after payV2
        // returns.
        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
        /**
         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
         */
        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
        // Only status "9000" shows the success toast. Every other status, including a null one,
        // shows the failure toast.
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
            Toast.makeText(activity, "支付已完成，预计3分钟左右到账，如有疑问请联系客服QQ：123456789", Toast.LENGTH_SHORT).show();
        } else {
            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
        }

    }
}
