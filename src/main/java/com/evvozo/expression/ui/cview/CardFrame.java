/*
 * Sizes a LinearLayout card from the width its parent offers. The card's width is three quarters
 * of that width minus horizontal padding, and its height follows from that width; both are forced
 * as exact specs.
 */
package com.evvozo.expression.ui.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CardFrame extends LinearLayout {

	private float ratio = 2.43f; // 宽长比例
	
	public CardFrame(Context context) {
		super(context);
	}
	
	public CardFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setRatio(float ratio) {
		this.ratio = ratio;
	}
	
	@Override
	protected void onMeasure(int wms, int hms) {
		// For an offered width of 1080 with 20 padding on each side, width is
		// (int)((1080-40)*0.75) = 780 and height is (int)(780/0.7) = 1114.
		int width = (int) ((MeasureSpec.getSize(wms) - getPaddingLeft()- getPaddingRight())*0.75);
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec((int) (width/0.7), MeasureSpec.EXACTLY));
	}
}
