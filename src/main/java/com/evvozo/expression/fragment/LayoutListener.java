/*
 * Waits for layout before building the pages, since ImageHGridAdapter needs the ViewFlow's real
 * pixel width. The parent of MoodTopFragment must be a MoodEmoji, which is passed to the adapter.
 */
package com.evvozo.expression.fragment;

import android.view.ViewTreeObserver;

import com.evvozo.expression.adapter.ImageHGridAdapter;
import com.evvozo.expression.model.MoodType;

import java.util.List;

/** Once MoodTopFragment's ViewFlow has its width, pages the mood types into it (12 a page, 4 columns). */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final MoodTopFragment fragment;
	private final List<MoodType> list;

	LayoutListener(MoodTopFragment fragment, List<MoodType> list) {
		this.fragment = fragment;
		this.list = list;
	}

	@Override
	public void onGlobalLayout() {
		int width = fragment.viewFlow.getWidth();
		// Early layout passes can report width 0. The listener then stays registered and tries
		// again on the next pass.
		if (width == 0 || fragment.getActivity() == null) {
			return;
		}
		// The listener is removed before the adapter is built, so the pages are created only once.
		fragment.viewFlow.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		fragment.adapter = new ImageHGridAdapter(fragment.getActivity(), (MoodEmoji) fragment.getParentFragment(), list, 4, width);
		fragment.viewFlow.setAdapter(fragment.adapter);
		fragment.viewFlow.setFlowIndicator(fragment.flowIndicator);
	}
}
