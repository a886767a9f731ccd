/*
 * Draws pulsing translucent rings after the base circular image. An endless linear animator writes
 * currentProgress from 0 to 100, and each write invalidates the view. onDraw then paints ringCount
 * filled circles whose radius grows and whose alpha fades with that progress. The animator starts
 * when the view is attached to a window and is cancelled when it is detached, and the running flag
 * keeps start and cancel from repeating.
 */
package com.evvozo.expression.ui.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import com.evvozo.expression.ui.widget.CircleImageView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * description :水波纹效果
 */

public class RippleView2 extends CircleImageView {

    private static final String TAG = RippleView2.class.getSimpleName();
    /**
     * 水波纹的颜色
     */
    private int rippleColor;
    /**
     * 整个圆的中心横坐标
     */
    private int centerX;
    /**
     * 整个圆的中心纵坐标
     */
    private int centerY;
    /**
     * 水波纹的半径
     */
    private int radius;
    
    /**
     * Side length in pixels used when the parent doesn't fix a size, and the cap under an AT_MOST
     * limit.
     */
    private int defaultSize = 200;

    private Paint paint;
    private ObjectAnimator animator;
    private boolean running = false;
    private int currentProgress = 0;
    private int ringCount = 2;
    
    private static final int DEFAULT_COLOR = Color.rgb(51, 153, 204);

    /*** 动画时长*/
    int duration = 1*1000000;
    
    /** 模式*/
    private int mode = 2;
    
    /** 速度因子*/
    int speedFactor = 30;

    /**
     * Field initializers run before the constructor body, so this evaluator already exists when
     * the constructors call initAnimator.
     */
    private TypeEvaluator updateListener = new RippleEvaluator(this);


    public RippleView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.rippleColor = DEFAULT_COLOR;
        initPaint();
        initAnimator();
    }

    public RippleView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    	this.rippleColor = DEFAULT_COLOR;
        initPaint();
        initAnimator();
    }


    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // The constructors set rippleColor before calling this, so the paint takes the default
        // color.
        paint.setColor(rippleColor);
    }

    private void initAnimator() {
        // ObjectAnimator reaches the property through setCurrentProgress by its name, so that
        // setter must keep its name.
        animator = ObjectAnimator.ofInt(this, "currentProgress", new int[]{0, 100});
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());

        animator.setEvaluator(updateListener);
        animator.setDuration((long) duration);
    }
    
    public void setMode(int m){
    	this.mode = m;
    }

    public void stopAnimation() {
        if (running) {
            animator.cancel();
            running = false;
        }
    }

    public boolean isAnimating() {
        return running;
    }


    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // EXACTLY keeps the given size, AT_MOST takes the smaller of it and defaultSize, and
        // UNSPECIFIED uses defaultSize; for example, AT_MOST 150 gives 150 and AT_MOST 500 gives
        // 200.
        if (widthMode != MeasureSpec.EXACTLY) {
            if (widthMode == MeasureSpec.AT_MOST) {
                widthSize = Math.min(defaultSize, widthSize);
            } else {
                widthSize = defaultSize;
            }
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode != MeasureSpec.EXACTLY) {
            if (heightMode == MeasureSpec.AT_MOST) {
                heightSize = Math.min(defaultSize, heightSize);
            } else {
                heightSize = defaultSize;
            }
        }

        centerX = widthSize / 2;
        centerY = heightSize / 2;
        // The radius is half the larger side, so on a 200 × 120 view the rings reach 100 pixels,
        // past the shorter side's half of 60.
        radius = Math.max(widthSize, heightSize) / 2;
        Log.d(TAG, "ripple out view radius = " + radius + "; width =" + widthSize + "; height = " + heightSize);
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < ringCount; i++) {
            // Rings are spaced evenly through the cycle: with two rings and progress 70, they sit
            // at 70 and at (70 + 50) % 100 = 20.
            int innerProgress = (currentProgress + i * 100 / ringCount) % 100;
            if(mode == 1){
            	// Mode 1 reverses the cycle, so the rings shrink instead of growing; progress 70
            	// becomes 30.
            	innerProgress = 100 - innerProgress;
            }
            int alpha = (int) (255 * 0.6f);
            // Base alpha is 153 (60% of 255) and fades linearly to 0 at progress 100; at 70 it is
            // 153 − 107 = 46.
            paint.setAlpha(alpha - alpha * innerProgress / 100);
            // draw out ripple
            canvas.drawCircle(centerX, centerY, radius * innerProgress / 100, paint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!running) {
            animator.start();
            running = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isAnimating()) {
            stopAnimation();
        }
    }

}
