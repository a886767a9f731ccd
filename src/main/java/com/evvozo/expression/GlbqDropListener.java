/*
 * Drop listener for GlbqActivity's drag-sort list that reorders the items in the activity's
 * adapter.
 */
package com.evvozo.expression;

import com.evvozo.expression.model.TabModel;
import com.mobeta.android.dslv.DragSortListView;

// A dragged pack moves to where it is dropped; onPause stores the new order.
class GlbqDropListener implements DragSortListView.DropListener {
	final GlbqActivity activity;

	GlbqDropListener(GlbqActivity activity) {
		this.activity = activity;
	}

	@Override
	public void drop(int from, int to) {
		// A drop onto its own position changes nothing; otherwise the item is removed and then
		// inserted, so a move from 1 to 3 puts it at index 3 of the shortened list.
		if (from != to) {
			TabModel item = activity.adapter.getItem(from);
			activity.adapter.remove(item);
			activity.adapter.insert(item, to);
		}
	}
}
