/*
 * Looks a user up by chat id in three tiers: a map of soft references, then the local user
 * session, then an asynchronous server request. A user is cached only when found locally with a
 * non-empty avatar; in every other case a request is sent and null is returned to the caller.
 */
package com.evvozo.expression.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.hyphenate.easeui.domain.EaseUser;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.http.GameHttpClient;
import com.loopj.android.http.RequestParams;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class AvatarLoader {
	
	/**
	 * Soft references let the collector reclaim cached users; a cleared entry stays in the map and
	 * counts as a miss.
	 */
	HashMap<String, SoftReference<EaseUser>> userCache = new HashMap<String, SoftReference<EaseUser>>();
	Context context;
	public AvatarLoader(Context context) {
		this.context = context;
	}
	
	public EaseUser loadUser(View convertView,String hxid,OnUserLoadedListener listener){
		EaseUser user = null;
		if (userCache.containsKey(hxid)) {
			user = userCache.get(hxid).get();
			if(user != null){
				return user;
			}
		}
		
		user = UserSession.getInstance(context).getEaseUser(hxid);
		// A user with no avatar is not cached, so each later call for that id asks the server
		// again.
		if(user != null && !TextUtils.isEmpty(user.getAvatar())){
			userCache.put(hxid, new SoftReference<EaseUser>(user));
		}else{
			// Not usable locally: fetch from the server, the handler notifies the listener
			RequestParams params = new RequestParams();
			params.put("token", UserSession.getInstance(context).getToken());
			GameHttpClient.get("/user/basic/"+hxid, params, new UserLoadHandler(this,hxid,listener,convertView));
			user = null;
		}
		return user;
	}
}
