/*
 * Draws three filled concentric circles centered in the view and a rotating sweep gradient over
 * them. The constructors set up the paints, the screen size and three fixed radii given in dp.
 * onSizeChanged sets the center, builds the SweepGradient and sets the rotation matrix. onDraw
 * paints the circles, then rotates the canvas by that matrix and fills the outer circle with the
 * gradient. setPercent turns percent into degrees at 3.6 per unit and redraws.
 */
package com.evvozo.expression.ui.cview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.evvozo.expression.util.DensityUtil;

public class RadarScanView extends View {

	private String tag = "RadarScanView";

	private int color1 = Color.parseColor("#7F16a3cc");
	private int color2 = Color.parseColor("#7F3cbde3");
	private int color3 = Color.parseColor("#37c3ec");

	private Paint ringPaint;
	private Paint scanPaint;
	Shader shader;
	private int screenWidth;
	private int screenHeight;
	private int centerX, centerY;
	private int sweepRadius;
	private int outerRadius;
	private int middleRadius;
	private int innerRadius;

	private Matrix rotateMatrix = new Matrix();

	private float percent = 75;

	public RadarScanView(Context context) {
		super(context);
		initAttrs(null, context);
	}

	public RadarScanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(attrs, context);
	}

	public RadarScanView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttrs(attrs, context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public RadarScanView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleRes);
		initAttrs(attrs, context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int old0, int old1) {
		super.onSizeChanged(w, h, old0, old1);
		// The center uses the full size, while the radius computed below uses the size inside the
		// padding.
		centerX = w / 2;
		centerY = h / 2;

		int tw = w - getPaddingLeft() - getPaddingRight();
		int th = h - getPaddingTop() - getPaddingBottom();
		int rw = tw / 2; // 水平半径
		int rh = th / 2; // 垂直半径
		Log.d(tag, "tw= " + rw + " ,th=" + rh);
		sweepRadius = Math.min(rw, rh);
		// 事先算好了颜色，未设置比例时，扫描转过的颜色没有限定
		shader = new SweepGradient(centerX, centerY, 0X00000000,Color.parseColor("#14ffffff"));

		// 需累加0度起开始的角度
		rotateMatrix.setRotate(90 * 3 + 3.6f * percent, centerX, centerY);
	}

	/**
	 * 获取自定义属性
	 */
	private void initAttrs(AttributeSet attrs, Context context) {
		initPaints();
		//获取屏幕宽高
		screenWidth=context.getResources().getDisplayMetrics().widthPixels;
		screenHeight=context.getResources().getDisplayMetrics().heightPixels;
		// The radii are fixed at 148, 108 and 64 dp converted to pixels and do not follow the
		// view's size.
		outerRadius=DensityUtil.dip2px(getContext(), 148);
		middleRadius=DensityUtil.dip2px(getContext(), 108);
		innerRadius=DensityUtil.dip2px(getContext(), 64);
	}

	private void initPaints() {
		ringPaint = new Paint();
		ringPaint.setColor(color3);
		ringPaint.setAntiAlias(true);
		ringPaint.setStyle(Paint.Style.FILL);
		ringPaint.setStrokeWidth(2);

		scanPaint = new Paint();
		scanPaint.setAntiAlias(true);
	}

	@Override
	protected void onMeasure(int wms, int hms) {
		// Each dimension takes the exact size when given, the smaller of screen size and offered
		// size under AT_MOST, and the screen size when unspecified; AT_MOST 2000 on a 1080-wide
		// screen gives 1080.
		int mode = MeasureSpec.getMode(wms);
		int width = MeasureSpec.getSize(wms);
		int height;
		if (mode != MeasureSpec.EXACTLY) {
			if (mode == MeasureSpec.AT_MOST) {
				width = Math.min(screenWidth, width);
            } else {
				width = screenWidth;
			}
		}
		mode = MeasureSpec.getMode(hms);
		height = MeasureSpec.getSize(hms);
		if (mode != MeasureSpec.EXACTLY) {
			if (mode == MeasureSpec.AT_MOST) {
				height = Math.min(screenHeight, height);
            } else {
				height = screenHeight;
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The circles are drawn largest first, so each smaller one paints over the middle of the
		// last and leaves three color bands.
		ringPaint.setColor(color1);
		canvas.drawCircle(centerX, centerY, outerRadius, ringPaint);
		ringPaint.setColor(color2);
		canvas.drawCircle(centerX, centerY, middleRadius, ringPaint);
		ringPaint.setColor(color3);
		canvas.drawCircle(centerX, centerY, innerRadius, ringPaint);
		
		// The shader is set on every draw because onSizeChanged replaces it when the size changes.
		scanPaint.setShader(shader);
		// 按当前角度旋转扫描扇形
		canvas.concat(rotateMatrix);
		// The rotation is applied after the rings, so only the sweep turns.
		canvas.drawCircle(centerX, centerY,outerRadius, scanPaint);
	}

	public float getPercent() {
		return percent;
	}

	public void setPercent(float percent) {
		this.percent = percent;
		// The angle is 270 plus 3.6 per percent: percent 25 gives 360, and the default 75 gives
		// 540.
		int angle = 90 * 3;
		// 扇形初始位置为0度，换算到Y轴正方向
		rotateMatrix.setRotate(angle + 3.6f * percent, centerX, centerY);
		refresh();
	}

	/**
	 * invalidate redraws with the new matrix; the center and shader change only if the new layout
	 * changes the size and onSizeChanged runs.
	 */
	public void refresh() {
		invalidate();
		requestLayout();
	}
}
