/*
 * Forwards a tap on RegistrationEmoji's container to its close(), which runs the shrink animation.
 */
package com.evvozo.expression.fragment;

import android.view.View;

// A tap on the overlay around the drawn template closes it.
class RegistrationEmojiContainerClickListener implements View.OnClickListener {
	final RegistrationEmoji fragment;

	RegistrationEmojiContainerClickListener(RegistrationEmoji fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.close();
	}
}
