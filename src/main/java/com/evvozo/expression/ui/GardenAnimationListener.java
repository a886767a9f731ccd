/*
 * Listens to the bean-bag animation started after garden data loads. When it ends, the listener
 * plays sounds 5 and 6 and removes the icon from the layout.
 */
package com.evvozo.expression.ui;

import android.view.View;
import android.view.animation.Animation;

import com.evvozo.expression.McApplication;

class GardenAnimationListener implements Animation.AnimationListener {

    final GardenResponseHandler owner;

    GardenAnimationListener(GardenResponseHandler gardenResponseHandler) {
        this.owner = gardenResponseHandler;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * The start and repeat callbacks are empty; all of the work happens here.
     */
    @Override
    public void onAnimationEnd(Animation animation) {

        McApplication.getInstance().playSound(5, 0);
        McApplication.getInstance().playSound(6, 0);
        // clearAnimation detaches the finished animation before GONE hides the icon and frees its
        // space, so the next load can make it visible and start it again.
        owner.activity.iconView.clearAnimation();
        owner.activity.iconView.setVisibility(View.GONE);
    }
}
