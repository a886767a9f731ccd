/*
 * Closes CkMyPetFragment's pet sell dialog when its cancel button is tapped, playing sound 2, not
 * the sound 1 the other dialog buttons play.
 */
package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.McApplication;

/**
 * 取消按钮点击事件
 *
 */

class CancelClickListener implements View.OnClickListener {

    final CkMyPetFragment fragment;

    CancelClickListener(CkMyPetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 播放点击音效
        McApplication.getInstance().playSound(2, 0);
        fragment.sellDialog.cancel();
    }

}
