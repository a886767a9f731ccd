/*
 * Lowers the quantity shown for the fragment's selected pot by one, never below 1, and recomputes
 * the coin total as per-unit coins times quantity.
 */
package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.GoodsTax;
import com.evvozo.expression.model.PotBean;

import java.util.Iterator;

/**
 * 数量减一点击事件监听器
 */
class TaxQuantityListener implements View.OnClickListener {
    final CkMyPotFragment fragment;

    TaxQuantityListener(CkMyPotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        McApplication.getInstance().playSound(1, 0);
        int tax = 0;
        PotBean potBean = (PotBean) fragment.potAdapter.getItem(fragment.selectedIndex);
        Iterator<GoodsTax> iterator = potBean.getTaxes().iterator();
        while (iterator.hasNext()) {
            GoodsTax goodsTax = iterator.next();
            if ("SYSTEM".equals(goodsTax.getTaxType())) {
                //每个可获得的金币数
                tax = goodsTax.getExtra1() - goodsTax.getTax();
                break;
            }
        }
        //数量-1
        int quantity = Integer.parseInt(fragment.quantityView.getText() + "");
        --quantity;
        if (quantity < 1) {
            // Clamps at 1: a shown quantity of 1 stays 1, so with 8 coins each the label reads 8.
            quantity = 1;
        }
        fragment.quantityView.setText(quantity + "");
        fragment.coinView.setText("获得金币：" + (tax * quantity));
    }
}
