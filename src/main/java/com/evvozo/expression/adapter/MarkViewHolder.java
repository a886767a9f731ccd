/*
 * Holds the child views of one mark row, found once in MarkAdapter.getView and reused when the row
 * is recycled.
 */
package com.evvozo.expression.adapter;

import android.view.View;
import android.widget.TextView;

import com.evvozo.expression.ui.widget.CircleImageView;

class MarkViewHolder {
    CircleImageView avatar;
    View divider;
    TextView name;
    TextView age;
    TextView constellation;
    TextView signature;
}
