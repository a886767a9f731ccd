/*
 * A sticky-header grid that paints a marker drawable behind its rows before the grid draws its
 * cells. For every third child, skipping header views, it stretches the marker across the full
 * width at 62 percent of that child's height below its top, then lets the base class draw on top.
 */
package com.evvozo.expression.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.evvozo.expression.R;
import com.evvozo.expression.ui.widget.stickygridview.StickyGridHeadersGridView;
import com.evvozo.expression.ui.widget.stickygridview.StickyHeaderView;
import com.evvozo.expression.util.DensityUtil;

public class ShopGridView extends StickyGridHeadersGridView{

	Drawable markerDrawable;
	
	Rect bounds = new Rect();
	
	int markerOffset;
	
	public ShopGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		markerDrawable = getResources().getDrawable(R.drawable.shop_grid_marker);
		markerOffset = DensityUtil.dip2px(getContext(), 30f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int childCount = getChildCount();
		// Visits children 0, 3, 6 and so on, which are the first cells of rows when each row holds
		// three items.
		for (int i = 0; i < childCount; i += 3) {
			View child = getChildAt(i);
			if (child == null || child instanceof StickyHeaderView) continue;
			int mCanvasHeight = getHeight();
			int mIndicatorHeight = markerDrawable.getIntrinsicHeight();
			int childHeight = child.getHeight();
			int left = 0;
			int top = child.getTop();
			bounds.left = left;
			bounds.right = getWidth();
			// Example: a child at top 100 with height 200 puts the marker's top at 224.
			int top2 = (int) (top + childHeight * 0.62);
			// Markers that would start below the grid's bottom edge are not drawn.
			if (top2 <= mCanvasHeight) {
				bounds.top = top2;
				bounds.bottom = bounds.top + mIndicatorHeight;
				markerDrawable.setBounds(bounds);
				markerDrawable.draw(canvas);
			}
			top2 += (markerOffset + childHeight);
		}
		super.onDraw(canvas);
	}
}
