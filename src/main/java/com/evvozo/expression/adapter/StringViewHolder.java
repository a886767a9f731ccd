/*
 * Caches a string row's label and keeps a reference to the adapter that created it.
 */
package com.evvozo.expression.adapter;

import android.widget.TextView;

class StringViewHolder {
    TextView label;
    final StringListAdapter outer;

    StringViewHolder(final StringListAdapter outer) {
        this.outer = outer;
    }
}
