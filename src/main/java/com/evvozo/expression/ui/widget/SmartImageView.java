/*
 * An ImageView that keeps a width-to-height ratio: when the parent fixes exactly one of the two
 * dimensions, the other is derived from it and made exact before ImageView measures.
 */
package com.evvozo.expression.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class SmartImageView extends ImageView {
    /**
     * Width divided by height; zero turns the ratio off and leaves measuring entirely to
     * ImageView.
     */
    private float aspectRatio = 2.43f;

    public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartImageView(Context context) {
        super(context);
    }

    /**
     * Takes effect on the next measure pass; no relayout is requested here.
     */
    public void setRatio(float ratio){
    	this.aspectRatio = ratio;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = View.MeasureSpec.getSize(heightMeasureSpec) - getPaddingLeft() - getPaddingRight();

        // When both or neither dimension is exact, the specs pass through unchanged.
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode != View.MeasureSpec.EXACTLY && aspectRatio != 0) {
        	
            // Example: an exact width of 486 after padding with ratio 2.43 gives height (int)(200
            // + 0.5) = 200; adding 0.5 rounds to the nearest pixel.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (width / aspectRatio + 0.5f), View.MeasureSpec.EXACTLY);
        } else if (widthMode != View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY && aspectRatio != 0) {
            // Example: an exact height of 100 with ratio 2.43 gives width (int)(243 + 0.5) = 243.
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (height * aspectRatio + 0.5f), View.MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
