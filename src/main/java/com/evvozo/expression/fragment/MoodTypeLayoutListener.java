/*
 * Defers building WxImageHGridAdapter until the ViewFlow has a non-zero width. The parent of
 * WxMoodTopFragment must be a WxMoodEmoji.
 */
package com.evvozo.expression.fragment;

import android.view.ViewTreeObserver;

import com.evvozo.expression.adapter.WxImageHGridAdapter;
import com.evvozo.expression.model.MoodType;

import java.util.List;

/** Once WxMoodTopFragment's ViewFlow has its width, pages the mood types into it (12 a page, 3 columns). */
class MoodTypeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final WxMoodTopFragment fragment;
	private final List<MoodType> list;

	MoodTypeLayoutListener(WxMoodTopFragment fragment, List<MoodType> list) {
		this.fragment = fragment;
		this.list = list;
	}

	@Override
	public void onGlobalLayout() {
		int width = fragment.viewFlow.getWidth();
		// A zero width means the view is not measured yet, and a null activity means it is
		// detached. In either case the listener stays registered for the next pass.
		if (width == 0 || fragment.getActivity() == null) {
			return;
		}
		// The listener is unregistered first, so the pages are built only once.
		fragment.viewFlow.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		fragment.adapter = new WxImageHGridAdapter(fragment.getActivity(), (WxMoodEmoji) fragment.getParentFragment(), list, 3, width);
		fragment.viewFlow.setAdapter(fragment.adapter);
		fragment.viewFlow.setFlowIndicator(fragment.flowIndicator);
	}
}
