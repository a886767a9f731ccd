/*
 * Maps the pay option the user picked to the pay-type code stored in the recharge bean, then
 * submits the order through the activity.
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.R;
import com.evvozo.expression.model.RechargeBean;
import com.evvozo.expression.ui.cview.OnTextSelectedListener;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

class PayTypeSelectListener2 implements OnTextSelectedListener {

    final VipActivity activity;
    private final RechargeBean bean;

    PayTypeSelectListener2(VipActivity outer, RechargeBean item) {
        activity = outer;
        bean = item;
    }

    @Override
    public void onTextSelected(String text) {
        if ("支付宝".equals(text)) {
            bean.setPayType("ALIPAY4APP");
        } else if ("银联".equals(text)) {
            bean.setPayType("UPMP");
        } else if ("微信".equals(text)) {
            // The WeChat API object is created and registered with the app id from resources only
            // when WeChat is picked. This happens before createOrder, because the order handler
            // later sends the pay request through activity.wxApi.
            activity.wxApi = WXAPIFactory.createWXAPI(activity, null);
            activity.wxApi.registerApp(activity.getResources().getString(R.string.weixin_id));

            bean.setPayType("WEIXIN");
        }
        // Runs for any text, so an option that matches none of the branches submits the bean with
        // its previous pay type.
        activity.createOrder(bean);
    }
}
