/*
 * Runs when the harvest animation ends, using the pick response held by PickResponseHandler. It
 * adds the plant's surplus seeds to the GardenActivity score and resets them to zero. It then
 * stores the surplus pick hours from the response's InitPlantBean, shows them in the countdown
 * text, and clears the seed badge's animation and hides the badge.
 */
package com.evvozo.expression.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.InitPlantBean;
import com.evvozo.expression.ui.GardenActivity;

/**
 * 成熟收取
 */
class PlantHarvestListener implements Animation.AnimationListener {
    private final BaseModel baseModel;
    final PickResponseHandler responseHandler;

    PlantHarvestListener(PickResponseHandler pickresponsehandler, BaseModel basemodel) {
        responseHandler = pickresponsehandler;
        baseModel = basemodel;
    }

    public void onAnimationEnd(Animation animation) {
        ((GardenActivity) responseHandler.fragment.activity).addScore(responseHandler.fragment.plant.getSurplusSeed());
        // The reset comes after the score is added, so the seeds are counted exactly once; in the
        // reverse order the score would gain zero.
        responseHandler.fragment.plant.setSurplusSeed(0);
        // The response result is cast to InitPlantBean, and this one value feeds both the plant's
        // pick-hour field and the countdown label.
        int i = ((InitPlantBean) baseModel.getResult()).getSurplusPickHour();
        responseHandler.fragment.plant.setSurplusPickHour(i);
        responseHandler.fragment.pickCountdownText.setText((new StringBuilder()).append("\u7ed3\u79cd\u5B50\u5012\u8BA1\u65F6\uFF1A").append(i).append("").toString());
        responseHandler.fragment.seedBadge.clearAnimation();
        responseHandler.fragment.seedBadge.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
