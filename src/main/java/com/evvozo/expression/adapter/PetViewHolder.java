/*
 * Caches one PetAdapter cell's views, including the difficulty icon, so recycled cells are rebound
 * without repeated view lookups.
 */
package com.evvozo.expression.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class PetViewHolder {
	public FrameLayout container;
	public RelativeLayout quantityLayout;
	public RelativeLayout giftLayout;
	public TextView nameView;
	public ImageView thumbView;
	public ImageView difficultyIcon;
}
