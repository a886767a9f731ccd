/*
 * A ProgressBar that draws a caller-supplied number as white 11sp text centred over the bar. The
 * number is independent of progress: setProgress passes straight to the base class, and the text
 * changes only through setText, starting at "0".
 */
package com.evvozo.expression.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.evvozo.expression.R;
import com.evvozo.expression.util.DensityUtil;

public class TextProgressBar extends ProgressBar {

	private Paint textPaint;
	private String text = "0";
	private int textColor;
	private String label;

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RoundProgressBar);
		textColor = Color.parseColor("#ffffff");
		label = mTypedArray.getString(6);
		label = label == null ? "" : label;
		mTypedArray.recycle();
		initPaint();
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
	}

	public void setText(int number) {
		// Does not request a redraw; the new text shows whenever the view is next drawn.
		text = number + "";
	}

	private void initPaint() {
		textPaint = new Paint();// 实例化Paint更新视图
		textPaint.setAntiAlias(true);// 抗锯齿
		textPaint.setColor(textColor);// 设置颜色
		textPaint.setTextSize(DensityUtil.sp2px(getContext(), 11f));// 设置文字大小
	}

	public int getTextColor() {
		return textColor;
	}

	/**
	 * Only stores the value; the paint keeps the colour it got in initPaint.
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		this.textPaint.getTextBounds(this.text, 0, this.text.length(), rect);
		// Subtracting the bounds' centre, measured from the baseline origin, puts the text's
		// visual centre at the view's centre; for example, height 40 and a bounds centre y of -6
		// put the baseline at 26.
		int x = getWidth() / 2 - rect.centerX();// 内容基准点在左下角
		int y = getHeight() / 2 - rect.centerY();
		canvas.drawText(this.text, x, y, this.textPaint);
	}

}
