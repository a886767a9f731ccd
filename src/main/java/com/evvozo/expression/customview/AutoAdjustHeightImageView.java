/*
 * Image view that always measures itself as a square whose side is the width offered by the
 * parent's measure spec, whatever height is offered. Both constructors also record the pixel size
 * of the background bitmap into two fields.
 */
package com.evvozo.expression.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AutoAdjustHeightImageView extends ImageView {

	private int imageWidth ;
	private int imageHeight ;
	
	public AutoAdjustHeightImageView(Context context) {
		super(context);
		readBackgroundSize();	
	}

	public AutoAdjustHeightImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readBackgroundSize();	
	}

	/**
	 * Runs during construction, so it only sees a background applied by the superclass constructor
	 * from the attributes; with no background both sizes stay 0.
	 */
	private void readBackgroundSize() {
		Drawable drawable = getBackground();
		if (drawable != null) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			imageWidth = bitmap.getWidth();
			imageHeight = bitmap.getHeight();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 以宽度为边长，显示为正方形
		int specWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		// The measure spec mode is not checked, e.g. a width spec of 300 gives 300 by 300.
		setMeasuredDimension(specWidth, specWidth);
	}
	
	
}
