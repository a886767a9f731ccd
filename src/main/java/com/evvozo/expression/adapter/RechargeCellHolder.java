/*
 * Caches the views of one recharge row for rebinding on reuse.
 */
package com.evvozo.expression.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RechargeCellHolder {
	public TextView nameView,priceView,descriptionView;
	public ImageView iconView;
}
