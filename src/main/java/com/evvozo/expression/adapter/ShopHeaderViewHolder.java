/*
 * Holds the label of a shop section header, reused through the header view's tag.
 */
package com.evvozo.expression.adapter;

import android.widget.TextView;

class ShopHeaderViewHolder {
    public TextView label;
}
