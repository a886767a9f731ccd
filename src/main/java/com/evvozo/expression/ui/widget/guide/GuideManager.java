/*
 * Runs one guide step at a time through a single shared instance. init builds a full-screen
 * overlay holding a centred tip and button and adds it to the activity's content view; highlight
 * and setTip then configure it. The button's click records the step in the "guide" preferences,
 * removes the overlay and calls the listener. shouldShow reads the same "step_<n>" flag, so it
 * returns false for a finished step. highlight, setTip and the button all use fields that init
 * fills, so init must come first; the alias methods only delegate.
 */
package com.evvozo.expression.ui.widget.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 新手引导：在页面上盖一层半透明遮罩，挖空高亮目标 View，显示提示文字和按钮。
 * 每一步（step）只显示一次，点按钮后记下并通知监听器。
 */
public class GuideManager {

	/**
	 * One shared instance holds the current step's activity and views, so only one guide is shown
	 * at a time, and each init replaces the previous step.
	 */
	private static final GuideManager instance = new GuideManager();

	private Activity activity;
	private int step;
	private Overlay overlay;
	private TextView tipText;
	private Button button;
	private View.OnClickListener listener;

	public static GuideManager getInstance() {
		return instance;
	}

	public static boolean shouldShow(Activity activity, int step) {
		// A missing key defaults to false, so a step that has never been finished shows. For
		// example, step 3 reads the key step_3, which finish sets to true.
		return !activity.getSharedPreferences("guide", Context.MODE_PRIVATE).getBoolean("step_" + step, false);
	}

	public static boolean canShow(Activity activity, int step) {
		return shouldShow(activity, step);
	}

	public void init(Activity activity, int step) {
		// Removes any overlay still attached from an earlier init and clears its listener, so a
		// callback set for the previous step is not fired by this one.
		dismiss();
		this.activity = activity;
		this.step = step;
		overlay = new Overlay(activity);
		LinearLayout box = new LinearLayout(activity);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setGravity(Gravity.CENTER_HORIZONTAL);
		tipText = new TextView(activity);
		tipText.setTextColor(Color.WHITE);
		tipText.setGravity(Gravity.CENTER);
		button = new Button(activity);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish(v);
			}
		});
		box.addView(tipText);
		box.addView(button);
		overlay.addView(box, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// Added last to android.R.id.content at MATCH_PARENT, so it covers the whole content area
		// and draws above the activity's own views.
		content.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/** shape 1 为圆形高亮，其余为矩形；passThrough 为 true 时点击可穿过遮罩。 */
	public void highlight(View target, int shape, boolean passThrough) {
		// Needs init first, since overlay is null before it and after dismiss; any shape other
		// than 1, such as 0 or 2, gives a rectangle.
		overlay.target = target;
		overlay.oval = shape == 1;
		// A clickable overlay consumes touches, so the page below can't be tapped; with
		// passThrough it is not clickable, and touches fall through to the views under it,
		// including the target.
		overlay.setClickable(!passThrough);
		// Forces onDraw to run again, so the hole moves to the new target.
		overlay.invalidate();
	}

	public void setTarget(View target, int shape, boolean passThrough) {
		highlight(target, shape, passThrough);
	}

	public void setTip(String tip, String buttonText, int width) {
		tipText.setText(tip);
		tipText.setWidth(width);
		button.setText(buttonText);
	}

	public void setContent(String tip, String buttonText, int width) {
		setTip(tip, buttonText, width);
	}

	public void setCallback(View.OnClickListener listener) {
		this.listener = listener;
	}

	public void setStartListener(View.OnClickListener listener) {
		setCallback(listener);
	}

	private void finish(View v) {
		// The step is stored as done before anything else, with apply writing in the background,
		// so shouldShow returns false for it from then on.
		activity.getSharedPreferences("guide", Context.MODE_PRIVATE).edit().putBoolean("step_" + step, true).apply();
		// The listener is copied because dismiss nulls the field; it runs after the overlay is
		// gone, so it can call init for the next step.
		View.OnClickListener l = listener;
		dismiss();
		if (l != null) {
			l.onClick(v);
		}
	}

	private void dismiss() {
		if (overlay != null && overlay.getParent() != null) {
			((ViewGroup) overlay.getParent()).removeView(overlay);
		}
		overlay = null;
		listener = null;
		// Dropping the activity reference means finish and highlight need a fresh init before they
		// can work again.
		activity = null;
	}

	/**
	 * The dim layer: it fills its whole area with translucent black except for the target's shape,
	 * and its child is the tip box.
	 */
	static class Overlay extends FrameLayout {
		View target;
		boolean oval;

		Overlay(Context context) {
			super(context);
			// FrameLayout skips onDraw by default; this turns drawing on so the dim fill appears.
			setWillNotDraw(false);
			// Swallows taps by default until highlight decides whether they pass through.
			setClickable(true);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// save and restore keep the hole's clip from also clipping the tip box, which
			// FrameLayout draws after onDraw.
			canvas.save();
			if (target != null) {
				// Both positions are in window coordinates, and subtracting them gives the
				// target's bounds inside the overlay. For example, a target at (100, 300) and an
				// overlay at (0, 80) give a hole whose top-left is (100, 220).
				int[] t = new int[2], o = new int[2];
				target.getLocationInWindow(t);
				getLocationInWindow(o);
				RectF r = new RectF(t[0] - o[0], t[1] - o[1], t[0] - o[0] + target.getWidth(), t[1] - o[1] + target.getHeight());
				Path hole = new Path();
				if (oval) {
					hole.addOval(r, Path.Direction.CW);
				} else {
					hole.addRect(r, Path.Direction.CW);
				}
				// clipOutPath keeps the fill below out of the hole, so the target shows undimmed.
				canvas.clipOutPath(hole);
			}
			// ARGB colour: alpha 0xB0 over black dims the page without hiding it.
			canvas.drawColor(0xB0000000);
			canvas.restore();
		}
	}
}
