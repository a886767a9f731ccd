/*
 * Caches the views of one conversation row so a recycled row can be refilled without looking each
 * view up again.
 */
package com.evvozo.expression.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ConversationViewHolder {
	TextView nameView;
	TextView unreadView;
	TextView messageView;
	TextView timeView;
	ImageView avatarView;
	View failedView;
	LinearLayout rowContainer;
	View dividerView;
}
