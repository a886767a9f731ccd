/*
 * Maps the payment method chosen in the picker to a pay type on the RechargeBean, then asks
 * GardenActivity to create the order with that bean.
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.R;
import com.evvozo.expression.model.RechargeBean;
import com.evvozo.expression.ui.cview.OnTextSelectedListener;

/**
 * 支付方式。。。
 *
 */
class PayTypeSelectListener implements OnTextSelectedListener {
    final GardenActivity activity;

    PayTypeSelectListener(GardenActivity gardenActivity, RechargeBean payOrder) {
        this.activity = gardenActivity;
        this.bean = payOrder;
    }

    private final RechargeBean bean;

    @Override
    public void onTextSelected(String text) {
        // Labels must match exactly. Text that matches none of them leaves the pay type as it was,
        // and the order is still created.
        if ("支付宝".equals(text)) {
            bean.setPayType("ALIPAY4APP");
        } else if ("银联".equals(text)) {
            bean.setPayType("UPMP");
        } else if ("微信".equals(text)) {
            // The WeChat API is created and registered with the app id here, so it is ready before
            // PayOrderResponseHandler sends its PayReq.
            activity.wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(activity, null);
            activity.wxApi.registerApp(activity.getResources().getString(R.string.weixin_id));

            bean.setPayType("WEIXIN");
        }

        activity.createOrder(bean);
    }
}
