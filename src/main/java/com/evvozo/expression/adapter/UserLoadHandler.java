/*
 * Handles the HTTP response for one user-profile request made for an AvatarLoader. On success it
 * parses the JSON into a BaseModel of UserBean. Only when the code is "1000" and a result is
 * present does it stamp the requested id on the user, save it through UserSession, cache a soft
 * reference in the loader's userCache and notify the callback with the original view. Failures and
 * any other code are only logged, so the callback is not called for them.
 */
package com.evvozo.expression.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.UserBean;
import com.hyphenate.easeui.domain.EaseUser;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.SoftReference;

class UserLoadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final AvatarLoader owner;
    private final String userId;
    private final OnUserLoadedListener callback;
    private final View view;

    UserLoadHandler(final AvatarLoader owner, String userId, OnUserLoadedListener callback, View view) {
        super();
        this.owner = owner;
        
        this.userId = userId;
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void onStart() {
        Log.d("AsyncUserLoader",
                String.format("userId:%s,", userId));

        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable throwable) {
        Log.d("AsyncUserLoader", TextUtils.isEmpty(throwable.getMessage()) ? "" : throwable.getMessage());
    }

    @Override
    public void onSuccess(final int code, Header[] headers, final byte[] response) {
        // Decodes the bytes with the platform's default charset.
        String json = new String(response);
        Log.d("AsyncUserLoader", json);

        BaseModel<UserBean> bean = BaseModel.String2Bean(json, new UserResponseType(this).getType());

        if (null != bean) {
            if ("1000".equals(bean.getCode())) {
                UserBean user = bean.getResult();

                if (null != user) {
                	// Writes the id from the request onto the user, overriding any id carried in
                	// the response.
                	user.setUserId(userId);
                	
                	EaseUser easeUser = UserSession.getInstance(owner.context).saveUserFromBean(user);
                    // A soft reference lets the cached user be reclaimed under memory pressure;
                    // the user stays saved through UserSession.
                    owner.userCache.put(userId, new SoftReference<EaseUser>(easeUser));
                    callback.onUserLoaded(view, easeUser);
                }
            }
        }

    }
}
