/*
 * Remove listener for GlbqActivity's drag-sort list that changes both the adapter and the
 * activity's dbHelper.
 */
package com.evvozo.expression;

import com.evvozo.expression.model.TabModel;
import com.mobeta.android.dslv.DragSortListView;

// A pack flung out of the list is removed from the list and from the local emoji database.
class GlbqRemoveListener implements DragSortListView.RemoveListener {
	final GlbqActivity activity;

	GlbqRemoveListener(GlbqActivity activity) {
		this.activity = activity;
	}

	@Override
	public void remove(int which) {
		// The item is read before it is removed, so its id is still available for the database
		// delete.
		TabModel item = activity.adapter.getItem(which);
		activity.adapter.remove(item);
		activity.dbHelper.delEmojiById(item.getId());
	}
}
