/*
 * Caches the views of one task row: text fields, the progress bar and the action label.
 */
package com.evvozo.expression.adapter;

import android.widget.TextView;

import com.evvozo.expression.ui.widget.PropsTextProgressBar;

class TaskCellHolder {
	TextView titleView;
	PropsTextProgressBar progressBar;
	TextView valueView;
	TextView actionView;
	TextView descriptionView;

}
