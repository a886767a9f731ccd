/*
 * Caches one ranked row's views, including the VIP icon and rank badge that ThbAdapter resets on
 * every bind.
 */
package com.evvozo.expression.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvozo.expression.ui.widget.CircleImageView;

class ThbViewHolder {
    CircleImageView avatar;
    ImageView vipIcon;
    View divider;
    TextView name;
    TextView count;
    TextView rank;
}
