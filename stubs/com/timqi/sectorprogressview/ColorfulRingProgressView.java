// Small working replacement for sectorprogressview's ColorfulRingProgressView (not served): a ring drawn clockwise
// from the top to its percent (0-100), in a colour gradient over a faint track.
package com.timqi.sectorprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class ColorfulRingProgressView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final float stroke;
	private float percent;

	public ColorfulRingProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stroke width, colours and start angle are fixed here, unlike the library's view, which
		// reads them from its XML attributes.
		stroke = 6 * getResources().getDisplayMetrics().density;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public float getPercent() {
		return percent;
	}

	public void setPercent(float percent) {
		this.percent = percent;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float half = stroke / 2;
		oval.set(getPaddingLeft() + half, getPaddingTop() + half, getWidth() - getPaddingRight() - half,
				getHeight() - getPaddingBottom() - half);
		paint.setShader(null);
		paint.setColor(0x33000000);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setShader(new LinearGradient(oval.left, oval.top, oval.right, oval.bottom, 0xFFFFC107, 0xFF43A047, Shader.TileMode.CLAMP));
		canvas.drawArc(oval, -90, 360 * percent / 100, false, paint);
	}
}
