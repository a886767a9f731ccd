/*
 * Callback interface for a view click, passing the clicked view.
 */
package com.evvozo.expression.ui.cview;

import android.view.View;

/**
 * description : view 点击监听器
 */

public interface OnViewClickListener {
	public void onViewClick(View v);
}
