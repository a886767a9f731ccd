/*
 * Looks up the tapped PlateModel and checks the fragment's imageLoader disc cache for its picture.
 * When the picture is found, it calls switchView on the parent fragment, which must be a
 * RegistrationEmoji.
 */
package com.evvozo.expression.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.evvozo.expression.MyApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.model.PlateModel;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;

// A tapped template opens RegistrationEmoji's drawing overlay once its picture is in the disc cache (DrawView draws from there).
class TabPageItemItemClickListener implements AdapterView.OnItemClickListener {
	final TabPageItem fragment;

	TabPageItemItemClickListener(TabPageItem fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PlateModel model = fragment.adapter.getItem(position);
		// A null result means the picture is not on disc yet, so the user is told to wait and may
		// tap again.
		if (DiscCacheUtil.findInCache(model.getPicUrl(), fragment.imageLoader.getDiscCache()) == null) {
			fragment.showMsg(MyApplication.getApp().getString(R.string.loadingTip));
			return;
		}
		((RegistrationEmoji) fragment.getParentFragment()).switchView(model, fragment.imageLoader, model.getTitle(), fragment.gridView);
	}
}
