/*
 * Extends CircleImageView with two effects built on the nineoldandroids animation classes and a
 * frame animation. The first is a scale pulse that runs X and Y scale together between 0.8 and 1.0
 * without end. The second is a looping AnimationDrawable background. Every constructor runs
 * initBorder and initAnimator. startRipple and stopRipple check the running flag, so a second
 * start or stop call does nothing, and detaching from the window stops the pulse. startPulse swaps
 * in the looping background, and stopPulse puts the static one back.
 */
package com.evvozo.expression.ui.cview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.evvozo.expression.R;
import com.evvozo.expression.ui.widget.CircleImageView;
import com.evvozo.expression.util.DensityUtil;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 动画小球
 */
public class RippleView extends CircleImageView {

	private static final String TAG = RippleView.class.getSimpleName();
	
	private boolean running = false;
	
	AnimationDrawable drawable;
	com.nineoldandroids.animation.AnimatorSet animatorSet;

	public RippleView(Context context) {
		super(context);
		initBorder();
		initAnimator();
	}

	public RippleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBorder();
		initAnimator();
	}

	public RippleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBorder();
		initAnimator();
	}

	private void initBorder() {
		setBackgroundResource(R.drawable.point_selected); //点击动画
		setBorderWidth(DensityUtil.dip2px(getContext(), 8)); //边缘宽度
		// A border color of 0 is fully transparent in ARGB.
		setBorderColor(0);
	}

	/**
	 * 初始化动画
	 */
	private void initAnimator() {
		// The keyframes run small, big, small, so each reversed repeat starts where the last run
		// ended and the scale never jumps.
		ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", new float[] { 0.8f, 1.0f, 0.8f });
		animatorX.setRepeatMode(ValueAnimator.REVERSE); // 往返播放
		animatorX.setRepeatCount(ValueAnimator.INFINITE); // 无限播放

		ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", new float[] { 0.8f, 1.0f, 0.8f });
		animatorY.setRepeatMode(ValueAnimator.REVERSE);
		animatorY.setRepeatCount(ValueAnimator.INFINITE);
		
		animatorSet = new com.nineoldandroids.animation.AnimatorSet();
		animatorSet.playTogether(animatorX, animatorY);
		// A duration set on the AnimatorSet applies to both child animators, so each pass lasts 5
		// seconds.
		animatorSet.setDuration(5000L); // 动画周期
		animatorSet.setInterpolator(new LinearInterpolator());
	}

	/**
	 * 开始RippleView动画
	 */
	public void startRipple() {
		// running reflects only calls made through these two methods, not the AnimatorSet's own
		// state.
		if (!running) {
			animatorSet.start();
			running = true;
		}
	}

	/**
	 * 停止RippleView动画
	 */
	public void stopRipple() {
		if (running) {
			animatorSet.cancel();
			running = false;
		}
	}

	/**
	 * 判断RippleView是否正在运动
	 */
	public boolean isRunning() {
		return running;
	}

	public void startPulse(){
		setBackgroundResource(R.drawable.rippleview_anim); //点击动画
		// The cast holds only because the background just set is an AnimationDrawable resource.
		drawable = (AnimationDrawable) getBackground();
		drawable.setOneShot(false);
		drawable.start();
	}
	
	public void stopPulse() {
		if (drawable != null) {
            drawable.stop();
        }
		// Restores the same static background that initBorder sets.
		setBackgroundResource(R.drawable.point_selected); //点击动画
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The animators repeat without end, so they are cancelled here rather than left running
		// for a view that is no longer shown.
		if (isRunning()) {
			stopRipple();
		}
	}

}
