/*
 * Keeps one shop cell's views; container is resized once at inflation, and lockLayer is toggled on
 * every bind.
 */
package com.evvozo.expression.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class ShopGoodViewHolder {
    FrameLayout container;
    FrameLayout lockLayer;
    ImageView thumb;
    TextView name;
}
