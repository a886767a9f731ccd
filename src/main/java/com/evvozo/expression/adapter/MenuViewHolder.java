/*
 * Holder of a menu row's icon, badge, title and description views.
 */
package com.evvozo.expression.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** Row views of LeftMenuAdapter. */
public class MenuViewHolder {
	ImageView icon;
	ImageView badge;
	TextView title;
	TextView description;
}
