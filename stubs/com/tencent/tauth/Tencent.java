// Stand-in for Tencent tauth's Tencent (QQ sign-in and open API; neither can be had). login signs in a stand-in
// account and completes with its token ("access_token", "expires_in" in seconds, "openid"); requestAsync answers on
// the main looper: without a token it fails with an HTTP status error, otherwise it is taken ({"ret":0}).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.open.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private String token;
	private String openId;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/**
	 * expiresIn is ignored here, while the QQ SDK keeps the token's expiry.
	 */
	public void setAccessToken(String token, String expiresIn) {
		this.token = token;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	/**
	 * The listener runs inside this call, before it returns, and activity and scope are unused,
	 * while the QQ SDK answers later through onActivityResult.
	 */
	public int login(Activity activity, String scope, IUiListener listener) {
		try {
			token = "standin-qq-" + System.currentTimeMillis();
			openId = "standin-qq-openid";
			listener.onComplete(new JSONObject().put("access_token", token).put("expires_in", "86400").put("openid", openId));
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage(), null));
		}
		return 0;
	}

	public void logout(Context context) {
		token = null;
		openId = null;
	}

	public void requestAsync(String graphPath, Bundle params, String httpMethod, final IRequestListener listener, final Object state) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					if (TextUtils.isEmpty(token) || TextUtils.isEmpty(openId)) {
						listener.onHttpStatusException(new HttpStatusException("http status code error:401"), state);
					} else {
						listener.onComplete(new JSONObject().put("ret", 0), state);
					}
				} catch (JSONException e) {
					listener.onJSONException(e, state);
				}
			}
		});
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
