/*
 * Receives a bitmap once Glide has finished loading it and shows it in PersonInfoActivity's
 * headImage view. The glideAnimation argument is ignored, so no transition runs.
 */
package com.evvozo.expression.ui;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class HeadImageTarget extends SimpleTarget<Bitmap>
{

    HeadImageTarget(PersonInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation)
    {
        activity.headImage.setImageBitmap(bitmap);
    }

    final PersonInfoActivity activity;
}
