/*
 * Holds an access token, refresh token, open id and an absolute expiry time in milliseconds, built
 * from a JSON reply or from separate values. isSessionValid needs a non-empty token and treats an
 * expiry of 0 as no expiry.
 */
package com.evvozo.expression.keep;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QqkjAccessToken {
	private long expiresTime;
	private String openId;
	private String refreshToken;
	private String token;

	public QqkjAccessToken() {
		this.token = "";
		this.refreshToken = "";
		this.expiresTime = 0;
		this.openId = "";
	}

	/**
	 * Strings without a brace are ignored, and a JSONException leaves the defaults. A missing
	 * expires_in reads as 0, which setExpiresIn skips, so the expiry stays 0; the open id is not
	 * read from the JSON.
	 */
	public QqkjAccessToken(String str) {
		this();
		if (str != null && str.indexOf("{") >= 0) {
			try {
				JSONObject json = new JSONObject(str);
				setToken(json.optString("access_token"));
				setExpiresIn(String.valueOf(json.optLong("expires_in")));
				setRefreshToken(json.optString("refresh_token"));
			} catch (JSONException e) {
			}
		}
	}

	/**
	 * expires_in counts seconds from now: "7200" gives the current time plus 7,200,000 ms. A
	 * non-numeric value makes Long.parseLong throw NumberFormatException.
	 */
	public QqkjAccessToken(String token, String expires_in, String openId) {
		this();
		this.token = token;
		this.expiresTime = System.currentTimeMillis() + 1000 * Long.parseLong(expires_in);
		this.openId = openId;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public String getOpenId() {
		return openId;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public String getToken() {
		return token;
	}

	public boolean isSessionValid() {
		return (!TextUtils.isEmpty(this.token)) && ((this.expiresTime == 0) || (System.currentTimeMillis() < this.expiresTime));
	}

	/**
	 * A null or "0" argument leaves expiresTime unchanged; any other value must parse as a long.
	 */
	public void setExpiresIn(String expiresIn) {
		if ((expiresIn != null) && (!expiresIn.equals("0")))
			setExpiresTime(System.currentTimeMillis() + 1000 * Long.parseLong(expiresIn));
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
