/*
 * Closing MainActivity's guide drops the activity's guideHelper reference and resumes the shared
 * PetBubbleManager instance.
 */
package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.ui.widget.PetBubbleManager;

class GuideCallback implements View.OnClickListener {
	final MainActivity activity;

	GuideCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.guideHelper = null;
		PetBubbleManager.getInstance().resume();
	}
}
