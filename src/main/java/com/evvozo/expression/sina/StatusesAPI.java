/*
 * Builds one POST request to statuses/upload.json and hands it to the async runner, which reports
 * back through the given listener.
 */
package com.evvozo.expression.sina;

import android.os.Bundle;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.AsyncWeiboRunner;
import com.weibo.sdk.android.net.RequestListener;

/**
 * Weibo status API: posts a status with a picture for the signed-in account.
 */
public class StatusesAPI {
	private final Oauth2AccessToken accessToken;

	public StatusesAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public void upload(String content, String file, String lat, String lon, RequestListener listener) {
		Bundle params = new Bundle();
		// A null token object still sends the access_token key, just with a null value.
		params.putString("access_token", accessToken == null ? null : accessToken.getToken());
		params.putString("status", content);
		params.putString("pic", file);
		params.putString("lat", lat);
		// The longitude goes under the key long, not lon.
		params.putString("long", lon);
		AsyncWeiboRunner.request("statuses/upload.json", params, "POST", listener);
	}
}
