/*
 * Shows the result of a payment in GardenActivity. The message object is read as a Map of strings
 * into PayResult. A result status of "9000" shows the completion toast; any other status, null
 * included, shows the failure toast.
 */
package com.evvozo.expression.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evvozo.expression.model.PayResult;

import java.util.Map;

/** The in-app Alipay answer (AlipayRunnable): "9000" is paid, as in PayResultHandler. */
class GardenUiHandler extends Handler {
    final GardenActivity activity;

    GardenUiHandler(GardenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
            Toast.makeText(activity, "支付已完成，预计3分钟左右到账，如有疑问请联系客服QQ：123456789", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }
}
