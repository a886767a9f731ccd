/*
 * Keeps one app-wide speech bubble tied to one pet view at a time. bind adds a hidden TextView
 * over the activity's content, showBubble stores text, and resume places it above the pet and
 * schedules the hide.
 */
package com.evvozo.expression.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 小植物头顶的说话气泡：showBubble 显示一句话，几秒后自动消失；页面暂时不能显示时（如引导中）
 * 先记下，resume() 时再显示。
 */
public class PetBubbleManager {

	private static final PetBubbleManager instance = new PetBubbleManager();

	private ImageView pet;
	private TextView bubble;
	private String pending;
	private final Runnable hide = new Runnable() {
		@Override
		public void run() {
			if (bubble != null) {
				bubble.setVisibility(View.GONE);
			}
		}
	};

	public static PetBubbleManager getInstance() {
		return instance;
	}

	public void bind(Activity activity, ImageView petView) {
		// Rebinding first detaches the previous bubble, which also drops any text queued before
		// this bind.
		release();
		pet = petView;
		bubble = new TextView(activity);
		bubble.setBackgroundColor(Color.WHITE);
		bubble.setTextColor(Color.DKGRAY);
		bubble.setPadding(16, 8, 16, 8);
		bubble.setVisibility(View.GONE);
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(bubble, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	public void showBubble(String text) {
		pending = text;
		// Without focus the text waits in pending for a later resume call, and a newer text
		// replaces it.
		if (pet != null && pet.hasWindowFocus()) {
			resume();
		}
	}

	public void resume() {
		// bubble and pet are set and cleared together, so a non-null bubble means pet is bound.
		if (bubble == null || pending == null) {
			return;
		}
		int[] loc = new int[2];
		pet.getLocationInWindow(loc);
		bubble.setText(pending);
		bubble.setX(loc[0]);
		// Sits just above the pet, clamped at 0 to the window top.
		bubble.setY(Math.max(0, loc[1] - bubble.getHeight()));
		bubble.setVisibility(View.VISIBLE);
		pending = null;
		// Restarts the 4-second timer, so each new text gets its full time.
		bubble.removeCallbacks(hide);
		bubble.postDelayed(hide, 4000);
	}

	public void release() {
		if (bubble != null) {
			bubble.removeCallbacks(hide);
			if (bubble.getParent() != null) {
				((ViewGroup) bubble.getParent()).removeView(bubble);
			}
		}
		bubble = null;
		pet = null;
		pending = null;
	}
}
