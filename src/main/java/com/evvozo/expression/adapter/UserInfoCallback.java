package com.evvozo.expression.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvozo.expression.R;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * Fills a row later when its user info arrives, unless the row was recycled since the request and
 * now shows another user.
 */
class UserInfoCallback implements OnUserLoadedListener {
	final ConversationAdapter adapter;

	UserInfoCallback(ConversationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onUserLoaded(View v, EaseUser user) {
		// A null user leaves the placeholder values from getView in place.
		if (user != null && user.getUsername().equals(v.getTag(R.id.name))) {
			TextView nameView = (TextView) v.findViewById(R.id.name);
			ImageView avatarView = (ImageView) v.findViewById(R.id.avatar);

			if (avatarView != null) {
				Glide.with(adapter.getContext())
						.load(user.getAvatar())
						.centerCrop()
						.placeholder(R.drawable.default_avatar)
						.dontAnimate()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(avatarView);
			}
			if (nameView != null) {
				nameView.setText(user.getNick());
			}
		}
	}

}
