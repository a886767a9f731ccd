/*
 * Custom view that sizes itself from its ViewFlow's adapter count. It redraws on every scroll the
 * flow reports through onScrolled.
 */
package com.evvozo.expression.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of dots, one per page of its ViewFlow; the filled dot follows the flow's scroll position. */
public class CircleFlowIndicator extends View implements FlowIndicator {

	private ViewFlow viewFlow;
	private int scrollX;
	private final Paint inactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint active = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 4 scaled by display density, so 8 px at density 2.
		radius = 4 * context.getResources().getDisplayMetrics().density;
		inactive.setColor(0xFFB0BEC5);
		active.setColor(0xFF3F51B5);
	}

	public void setViewFlow(ViewFlow view) {
		viewFlow = view;
		requestLayout();
		invalidate();
	}

	public void onScrolled(int l, int t, int oldl, int oldt) {
		scrollX = l;
		invalidate();
	}

	public void onSwitched(View view, int position) {
		invalidate();
	}

	private int count() {
		return viewFlow == null || viewFlow.getAdapter() == null ? 0 : viewFlow.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each dot gets a slot of four radii, plus one radius of margin on each side. With radius
		// 8 and five pages, the wanted width is 8*4*5+16 = 176 px and the height 32.
		setMeasuredDimension(resolveSize((int) (radius * 4 * count() + 2 * radius), widthMeasureSpec),
				resolveSize((int) (radius * 4), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = count();
		float step = radius * 4;
		// Centres the row of dots: with width 200, step 32 and five dots, left = (200-160)/2+16 =
		// 36, which is the first dot's centre.
		float left = (getWidth() - step * count) / 2 + step / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, y, radius, inactive);
		}
		// The zero-width check keeps the division from running before the flow has been laid out.
		int width = viewFlow == null ? 0 : viewFlow.getWidth();
		if (count > 0 && width > 0) {
			// The active dot moves one step per page width of scroll, so halfway between pages it
			// sits between two dots; scrollX 480 over a width of 480 puts it on the second dot.
			canvas.drawCircle(left + step * scrollX / width, y, radius, active);
		}
	}
}
