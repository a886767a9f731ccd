/*
 * Click handler for the recharge item with product code "101". It plays sound 1, records the code
 * on the activity, builds a RechargeBean with that code as goods id, opens the pay chooser and
 * cancels the recharge dialog.
 */
package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.RechargeBean;

/**
 * 充值项
 *
 */
class Recharge101ClickListener implements View.OnClickListener {
    final GardenActivity activity;

    Recharge101ClickListener(GardenActivity gardenActivity) {
        this.activity = gardenActivity;
    }

    @Override
    public void onClick(View v) {
        McApplication.getInstance().playSound(1, 0);
        RechargeBean bean = new RechargeBean();
        activity.productCode = "101";
        bean.setGoodsId(activity.productCode);
        activity.showPayChooser(bean);
        activity.dialog.cancel();
    }
}
