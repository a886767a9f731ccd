// Small working replacement for SlidingMenu's SlidingMenu view (not served): a menu view behind a content view.
// Showing the menu slides the content right, leaving the behind offset of it in view (with a shadow at its edge),
// while the menu follows at its scroll scale and fades in. With sliding enabled, a tap on the shown content closes
// the menu, and in TOUCHMODE_FULLSCREEN the content can be dragged open or closed.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Only a left menu: this stub has no setMode for a right or two-sided menu as the library has.
 */
public class SlidingMenu extends FrameLayout {
	/**
	 * The library also has TOUCHMODE_MARGIN, and here any mode but TOUCHMODE_FULLSCREEN stops a
	 * closed menu from being dragged open, as TOUCHMODE_NONE does.
	 */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private View menu, content;
	private int behindOffset, shadowWidth, touchMode = TOUCHMODE_FULLSCREEN;
	private Drawable shadow;
	private float scrollScale = 0.33f, fadeDegree;
	private boolean slidingEnabled = true, showing, dragging;
	private float downX, lastX;
	private final int touchSlop;
	private ValueAnimator animator;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.rightMargin = behindOffset;
		addView(view, 0, lp);
		apply(content == null ? 0 : content.getTranslationX());
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		if (menu != null) {
			((LayoutParams) menu.getLayoutParams()).rightMargin = behindOffset;
			menu.requestLayout();
		}
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadow = getContext().getDrawable(resId);
		invalidate();
	}

	public void setBehindScrollScale(float scale) {
		scrollScale = scale;
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setTouchModeAbove(int mode) {
		touchMode = mode;
	}

	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	public boolean isMenuShowing() {
		return showing;
	}

	public void toggle() {
		if (showing) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void showMenu() {
		slideTo(true);
	}

	public void showContent() {
		slideTo(false);
	}

	private int menuWidth() {
		return Math.max(0, getWidth() - behindOffset);
	}

	private void slideTo(boolean open) {
		showing = open;
		if (animator != null) {
			animator.cancel();
		}
		if (content == null) {
			return;
		}
		animator = ValueAnimator.ofFloat(content.getTranslationX(), open ? menuWidth() : 0);
		animator.setDuration(250);
		animator.addUpdateListener(a -> apply((Float) a.getAnimatedValue()));
		animator.start();
	}

	private void apply(float x) {
		if (content == null) {
			return;
		}
		content.setTranslationX(x);
		if (menu != null) {
			float open = menuWidth() > 0 ? x / menuWidth() : 0;
			menu.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
			menu.setTranslationX(-(1 - open) * menuWidth() * scrollScale);
			menu.setAlpha(1 - fadeDegree * (1 - open));
		}
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!dragging && (animator == null || !animator.isRunning())) {
			apply(showing ? menuWidth() : 0);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (shadow != null && content != null && content.getTranslationX() > 0) {
			int edge = (int) content.getTranslationX();
			shadow.setBounds(edge - shadowWidth, 0, edge, getHeight());
			shadow.draw(canvas);
		}
	}

	private boolean canDrag() {
		return slidingEnabled && content != null && (showing || touchMode == TOUCHMODE_FULLSCREEN);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!canDrag()) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = lastX = ev.getX();
			dragging = false;
			return showing && ev.getX() >= content.getTranslationX();
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
			dragging = true;
			lastX = ev.getX();
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!canDrag()) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (showing && ev.getX() < content.getTranslationX()) {
				return false;
			}
			downX = lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			dragging = dragging || Math.abs(ev.getX() - downX) > touchSlop;
			if (dragging) {
				if (animator != null) {
					animator.cancel();
				}
				apply(Math.max(0, Math.min(menuWidth(), content.getTranslationX() + ev.getX() - lastX)));
			}
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// On release the menu settles only by whether the content passed half the menu width,
			// with a fixed 250 ms slide, while the library also weighs the fling's speed.
			slideTo(dragging && content.getTranslationX() > menuWidth() / 2f);
			dragging = false;
			break;
		}
		return true;
	}
}
