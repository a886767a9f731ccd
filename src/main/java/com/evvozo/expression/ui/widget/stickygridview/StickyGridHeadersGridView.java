/*
 * Wraps a section-aware adapter in Sections, which flattens it into the slots list. Each header
 * sits alone on its own row, padded with FILLER cells, and each section's items start on a fresh
 * row. getCount rebuilds slots, and every other method reads that list, so the mapping holds until
 * the next count. Clicks and dispatchDraw turn grid positions back into item positions through
 * slots. Adapters without sections pass straight to GridView.
 */
package com.evvozo.expression.ui.widget.stickygridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView that puts a header row before each section of a SectionAdapterProvider's items, starts each section
 * on a new row, and keeps the header of the section at the top pinned while it scrolls. Item clicks report the
 * position in the given adapter; headers and the empty cells that fill rows are not clickable.
 */
public class StickyGridHeadersGridView extends GridView {
	/**
	 * Marks padding cells; it differs from every header code -1 - position for any position below
	 * Integer.MAX_VALUE.
	 */
	static final int FILLER = Integer.MIN_VALUE;
	ListAdapter items;
	/** Per grid cell: the item's position, -1 - position for the header of the section starting there, or FILLER. */
	final List<Integer> slots = new ArrayList<>();
	/**
	 * Kept at least 1, so GridView's AUTO_FIT (-1) becomes 1. setNumColumns must be called before
	 * the adapter is counted, because fillRow takes the slot count modulo columns.
	 */
	int columns;
	/**
	 * The pinned header view, passed back to getHeaderView on each draw as the view to reuse.
	 */
	View sticky;

	public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setNumColumns(int numColumns) {
		columns = Math.max(numColumns, 1);
		super.setNumColumns(numColumns);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// items keeps the caller's adapter, which the click listener and dispatchDraw check for
		// SectionAdapterProvider.
		items = adapter;
		if (!(adapter instanceof SectionAdapterProvider)) {
			super.setAdapter(adapter);
			return;
		}
		final Sections sections = new Sections();
		// Forwarding the adapter's change notice makes the grid count Sections again, which
		// rebuilds slots for the new data.
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				sections.notifyDataSetChanged();
			}
		});
		super.setAdapter(sections);
	}

	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(listener == null ? null : (parent, view, position, id) -> {
			// Grid positions count header and filler cells too, so they are mapped back to the
			// item position. For example, with 3 columns and keys A, A, B, slots is [-1, F, F, 0,
			// 1, F, -3, F, F, 2], so grid position 4 is item 1.
			int slot = items instanceof SectionAdapterProvider ? slots.get(position) : position;
			// Header and filler slots are negative and are dropped; id is the grid position,
			// because getItemId returns that.
			if (slot >= 0) {
				listener.onItemClick(parent, view, slot, id);
			}
		});
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int first = getFirstVisiblePosition();
		// Nothing is pinned when the grid is empty, when slots has no entry for the first visible
		// cell, or when that cell is a header whose top is still on screen, since the real header
		// is then in view.
		if (!(items instanceof SectionAdapterProvider) || getChildCount() == 0 || first >= slots.size()
				|| slots.get(first) < 0 && slots.get(first) != FILLER && getChildAt(0).getTop() >= 0) {
			return;
		}
		int header = first;
		// Walks back from the first visible cell, over items and fillers, to its section's header;
		// index 0 is always a header, so the walk stops with a header.
		while (header > 0 && (slots.get(header) >= 0 || slots.get(header) == FILLER)) {
			header--;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// A header code decodes to the position of the section's first item; for example, slot -4
		// gives item 3.
		sticky = ((SectionAdapterProvider) items).getHeaderView(-1 - slots.get(header), sticky, this);
		// Measured at the grid's inner width exactly and at its natural height, then laid out at
		// the origin by hand, because it is never added to the grid.
		sticky.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		sticky.layout(0, 0, width, sticky.getMeasuredHeight());
		canvas.save();
		// Drawn after the children, inside the padding box, so it covers the cells scrolling under
		// it.
		canvas.translate(getPaddingLeft(), getPaddingTop());
		sticky.draw(canvas);
		canvas.restore();
	}

	/** An empty cell, as high as the first cell of its row (GridView places the next row under a row's last cell). */
	static class Filler extends View {
		Filler(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			ViewGroup grid = (ViewGroup) getParent();
			int i = grid == null ? -1 : grid.indexOfChild(this);
			// i - i % columns is the index of the first child in this cell's row; for example,
			// with 3 columns, child 5 takes its height from child 3.
			View first = i < 0 ? null : grid.getChildAt(i - i % ((StickyGridHeadersGridView) grid).columns);
			// The height is 0 when the filler itself starts the row or when it has no parent.
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), first == null || first == this ? 0 : first.getMeasuredHeight());
		}
	}

	/**
	 * The adapter GridView actually sees; each cell's kind comes from its slot.
	 */
	class Sections extends BaseAdapter {
		@Override
		public int getCount() {
			// slots is rebuilt from scratch on every count, so its size always equals the count
			// returned.
			slots.clear();
			SectionAdapterProvider provider = (SectionAdapterProvider) items;
			String key = null;
			for (int i = 0; i < items.getCount(); i++) {
				String k = provider.getSectionKey(i);
				// A section starts at item 0 and wherever the key differs from the previous
				// item's; TextUtils.equals treats two null keys as equal.
				if (i == 0 || !TextUtils.equals(k, key)) {
					// Filling before and after the header puts it alone on a row, so the section's
					// first item also starts a row.
					fillRow();
					slots.add(-1 - i);
					fillRow();
					key = k;
				}
				slots.add(i);
			}
			return slots.size();
		}

		void fillRow() {
			while (slots.size() % columns != 0) {
				slots.add(FILLER);
			}
		}

		@Override
		public Object getItem(int position) {
			return slots.get(position) >= 0 ? items.getItem(slots.get(position)) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			// Only real items are enabled, so headers and fillers take no clicks or selection.
			return slots.get(position) >= 0;
		}

		@Override
		public int getViewTypeCount() {
			// Two extra view types, numbered just after the adapter's own: one for headers, one
			// for fillers.
			return items.getViewTypeCount() + 2;
		}

		@Override
		public int getItemViewType(int position) {
			int slot = slots.get(position);
			// Headers get type getViewTypeCount() and fillers get getViewTypeCount() + 1, so a
			// recycled view is always of the same kind, and the casts in getView hold.
			return slot >= 0 ? items.getItemViewType(slot) : items.getViewTypeCount() + (slot == FILLER ? 1 : 0);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			int slot = slots.get(position);
			if (slot >= 0) {
				return items.getView(slot, view, parent);
			}
			if (slot == FILLER) {
				// A recycled filler is reused as it is; it works out its height again when
				// measured.
				return view != null ? view : new Filler(getContext());
			}
			StickyHeaderView cell = view != null ? (StickyHeaderView) view : new StickyHeaderView(getContext());
			View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
			View header = ((SectionAdapterProvider) items).getHeaderView(-1 - slot, old, cell);
			// The cell's child is replaced only when the provider built a new view instead of
			// reusing the old one.
			if (header != old) {
				cell.removeAllViews();
				cell.addView(header);
			}
			return cell;
		}
	}
}
