/*
 * Builds a ShareBean from the adapter item at the tapped position and hands it to the host
 * activity's onSend. The host must be a WxActivity, or the cast throws ClassCastException.
 */
package com.evvozo.expression.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.evvozo.expression.WxActivity;
import com.evvozo.expression.model.ShareBean;

/** A tapped text emoticon is sent back to WeChat as text (expression type 5). */
class TabItemClickListener implements AdapterView.OnItemClickListener {
	private final Wxc2Fragment fragment;

	TabItemClickListener(Wxc2Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FragmentActivity activity = fragment.getActivity();
		// A detached fragment has no activity, so the tap is dropped.
		if (activity == null) {
			return;
		}
		ShareBean bean = new ShareBean();
		bean.setExpressionType(5);
		bean.setEmojiDesc(fragment.adapter.getItem(position).getContent());
		((WxActivity) activity).onSend(bean);
	}
}
