/*
 * Measures a GridView with an AT_MOST height of Integer.MAX_VALUE >> 2, so it grows to the height
 * of all its rows instead of keeping the height its parent offers.
 */
package com.evvozo.expression.ui.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度自适应的GirdView
 */
public class HorizontalGridView extends GridView {
	
	public HorizontalGridView(Context context) {
		super(context);
	}
	
	public HorizontalGridView(Context context, AttributeSet attrs ) {
	   super(context, attrs);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    // The shift by 2 keeps the value within the size bits of a MeasureSpec, whose top two bits
	    // hold the mode.
	    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	    super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
