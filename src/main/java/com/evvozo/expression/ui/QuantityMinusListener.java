/*
 * Lowers the sell count in the pet sell dialog by one, never below 1. It then updates the coin
 * total, using the same per-unit price rule as the other quantity listeners.
 */
package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.GoodsTax;
import com.evvozo.expression.model.PetBean;

/**
 * 数量减按钮点击事件
 *
 */

class QuantityMinusListener implements View.OnClickListener{

    final CkMyPetFragment fragment;

    QuantityMinusListener(CkMyPetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 播放点击音效
        McApplication.getInstance().playSound(1, 0);
        PetBean bean = fragment.adapter.getItem(fragment.selectedPosition);
        //单个可获得的金币
        int oneCoinPrise = 0;
        for(GoodsTax tax:bean.getTaxes()){
            if("SYSTEM".equals(tax.getTaxType())){
                // Per-unit price: extra2 minus extra3 when seed and knotSeed differ, else extra1
                // minus tax.
                oneCoinPrise = bean.getSeed() != bean.getKnotSeed() ? (tax.getExtra2() - tax.getExtra3()) :(tax.getExtra1() - tax.getTax());
                break;
            }
        }
        int count = Integer.parseInt(""+fragment.countView.getText());
        count--;
        // Clamped, so a count of 1 stays 1 after a tap; the text and total are rewritten either
        // way.
        if (count < 1) {
            count = 1;
        }
        fragment.countView.setText(count + "");
        fragment.gainText.setText("获得金币：" + count*oneCoinPrise);
    }

}
