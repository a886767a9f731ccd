/*
 * Supplies the sticky grid with each item's section key, and builds the header view for the item
 * that starts a section, given a view to reuse.
 */
package com.evvozo.expression.ui.widget.stickygridview;

import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter whose items fall into sections: items with the same key, next to each other, share one header.
 */
public interface SectionAdapterProvider {
	String getSectionKey(int position);

	View getHeaderView(int position, View view, ViewGroup parent);
}
