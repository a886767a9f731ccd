/*
 * A ProgressBar that draws its value as text centred over the bar, in the form progress slash max.
 * setProgress rebuilds the text before passing the value to the base class, and onDraw measures
 * that text with a white 10sp paint and centres it in the view.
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

public class PropsTextProgressBar extends ProgressBar {

	private Paint textPaint;
	/**
	 * Set only by setText, which setProgress calls; onDraw needs it to be non-null.
	 */
	private String progressText;
	private int textColor;
	private String label;

	public PropsTextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		textColor = Color.parseColor("#ffffff");
		label = mTypedArray.getString(6);
		label = label == null ? "" : label;
		mTypedArray.recycle();
		initPaint();
	}

	@Override
	public synchronized void setProgress(int progress) {
		// The text uses the max at this moment, so a later setMax shows up only after the next
		// setProgress.
		setText(progress);
		super.setProgress(progress);
	}

	private void setText(int progress) {
		int i = (int) progress;// 将传递进来的progress赋给子类中的中间变量i
		// Example: progress 30 with max 100 gives "30 / 100".
		progressText = i + " / " + getMax();// 给定义好的progtessText(进度)变量赋值
	}

	private void initPaint() {
		textPaint = new Paint();// 实例化Paint更新视图
		textPaint.setAntiAlias(true);// 抗锯齿
		textPaint.setColor(textColor);// 设置颜色
		textPaint.setTextSize(DensityUtil.sp2px(getContext(), 10f));// 设置文字大小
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
		this.textPaint.getTextBounds(this.progressText, 0,
				this.progressText.length(), rect);
		// Text bounds are measured from the baseline origin, so subtracting their centre puts the
		// text's visual centre at the view's centre; for example, width 200 and bounds centre x 20
		// give x 80.
		int x = getWidth() / 2 - rect.centerX();// 内容基准点在左下角
		int y = getHeight() / 2 - rect.centerY();
		canvas.drawText(this.progressText, x, y, this.textPaint);
	}

}
