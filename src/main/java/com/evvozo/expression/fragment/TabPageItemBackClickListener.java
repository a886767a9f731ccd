/*
 * Only onClick acts, calling toggle on the host, which must be a MainActivity.
 */
package com.evvozo.expression.fragment;

import android.view.View;

import com.evvozo.expression.MainActivity;

// The offline view's back button opens the side menu, as the back key does on this screen.
class TabPageItemBackClickListener implements View.OnClickListener {
	final TabPageItem fragment;

	TabPageItemBackClickListener(TabPageItem fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// This is null once the fragment is detached, and then the click does nothing.
		if (fragment.getActivity() != null) {
			((MainActivity) fragment.getActivity()).toggle();
		}
	}
}
