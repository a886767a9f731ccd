package com.evvozo.expression.http;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.a;
import com.loopj.android.http.h;
import com.loopj.android.http.o;

/**
 * 通用的数据访问类
 */
public class GameHttpClient {
	
	/**
	 * One client instance is shared by every call, so settings changed on it apply to all later
	 * requests.
	 */
	private static a client = new a();

	public static void getPlain(String urlString, o asyncHttpResponseHandler) {
		client.a(urlString, asyncHttpResponseHandler);
	}
	
	public static void get(String urlString,RequestParams params,h asyncHttpResponseHandler){
		client.a(buildUrl(urlString), params, asyncHttpResponseHandler);
	}
	
	public static void post(String urlString, RequestParams params, h asyncHttpResponseHandler) {
		client.b(buildUrl(urlString), params, asyncHttpResponseHandler);
	}
	
	public static void put(String urlString, RequestParams params, h asyncHttpResponseHandler) {
		client.c(buildUrl(urlString), params, asyncHttpResponseHandler);
	}

	public static void delete(String urlString, RequestParams params, h asyncHttpResponseHandler) {
		client.delete(buildUrl(urlString), params, asyncHttpResponseHandler);
	}
	
	public static void postWithTimeout(String urlString,RequestParams params, h asyncHttpResponseHandler){
		// The 30000 timeout is set on the shared client and stays in effect for every request made
		// after this one.
		client.a(30000);
		client.b(buildTimeoutUrl(urlString), params, asyncHttpResponseHandler);
	}
	
	public static void cancelRequests(Context context,boolean mayInterruptIfRunning){
		client.a(context, mayInterruptIfRunning);
	}

	/**
	 * Both builders prepend the same base, so relative paths must not start with a slash. The base is the setting
	 * garden.server (a system property), by default the game server.
	 */
	private static String buildUrl(String urlString) {
		return System.getProperty("garden.server", "http://server.example/") + urlString;
	}
	
	private static String buildTimeoutUrl(String urlString){
		return System.getProperty("garden.server", "http://server.example/")+urlString;
	}

}
