/*
 * Holder for a store section header's title view; the adapter is not kept.
 */
package com.evvozo.expression.adapter;

import android.widget.TextView;

/**
 * A section header (最热 / 推荐) of the emoji store's list.
 */
class HeaderViewHolder {
	TextView title;

	HeaderViewHolder(MoreEmojiAdapter adapter) {
	}
}
