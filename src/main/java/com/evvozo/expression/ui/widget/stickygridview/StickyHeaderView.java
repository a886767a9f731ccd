/*
 * Measures the header cell at the parent grid's full inner width instead of the column width
 * GridView offers, and passes the height spec through; until the grid has a width, it keeps the
 * offered width.
 */
package com.evvozo.expression.ui.widget.stickygridview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The grid cell that holds a section header; it spans the grid's whole width.
 */
public class StickyHeaderView extends FrameLayout {
	public StickyHeaderView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View grid = (View) getParent();
		int width = grid == null || grid.getWidth() == 0 ? MeasureSpec.getSize(widthMeasureSpec)
				: grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
	}
}
