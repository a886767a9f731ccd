/*
 * Static wrappers over one shared AsyncHttpClient: get and post with params prepend the base URL
 * to a relative path, while the binary get takes a full address unchanged.
 */
package com.evvozo.expression.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class AbcRestClient {
	// 接口地址
	public final static String BASE_URL_1 = "http://api.example:8888/abcaction/";

	/**
	 * Single instance shared by every call, so settings applied to it affect all requests.
	 */
	private static AsyncHttpClient httpClient = new AsyncHttpClient();

	/** The base URL is the system property "abcaction.url" where set (a stand-in server), else BASE_URL_1. */
	private static String buildUrl(String url) {
		return System.getProperty("abcaction.url", BASE_URL_1) + url;
	}

	public static void get(String urlString,
			BinaryHttpResponseHandler res) { // 文件下载接口，使用完整地址
		// No buildUrl here, so urlString must already be absolute.
		httpClient.get(urlString, res);
	}

	public static void get(String urlString, RequestParams params,
			AsyncHttpResponseHandler res) {
		httpClient.get(buildUrl(urlString), params, res);
	}

	public static void post(String urlString, RequestParams params,
			AsyncHttpResponseHandler res) {
		httpClient.post(buildUrl(urlString), params, res);
	}
}
