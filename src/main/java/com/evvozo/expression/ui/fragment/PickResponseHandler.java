/*
 * Handles the server's answer to a seed pick for GardenFragment. Failures and non-success codes
 * become a toast, while success plays the beanbag animation on seedBadge, with
 * PlantHarvestListener holding the parsed model. The badge is re-enabled whatever the outcome.
 */
package com.evvozo.expression.ui.fragment;

import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evvozo.expression.R;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.InitPlantBean;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/** GET /game/pick: the badge's seeds fly off (PlantHarvestListener adds them to the score). */
class PickResponseHandler extends AsyncHttpResponseHandler {
    final GardenFragment fragment;

    PickResponseHandler(GardenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The HTTP library calls onFinish after either onSuccess or onFailure, so the badge always
        // becomes clickable again.
        fragment.seedBadge.setEnabled(true);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // An error without a message gives an empty toast text.
        fragment.showToast(TextUtils.isEmpty(error.getMessage()) ? "" : error.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        BaseModel<InitPlantBean> model = BaseModel.String2Bean(new String(responseBody), new TypeToken<BaseModel<InitPlantBean>>() {
        }.getType());
        // "1000" is the success code; an unparsable body gives a null model and an empty toast.
        if (model == null || !"1000".equals(model.getCode())) {
            fragment.showToast(model == null ? "" : model.getMsg());
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(fragment.activity, R.anim.garden_beanbag);
        animation.setAnimationListener(new PlantHarvestListener(this, model));
        fragment.seedBadge.startAnimation(animation);
    }
}
