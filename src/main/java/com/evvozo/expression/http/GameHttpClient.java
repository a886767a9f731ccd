/*
 * Sends every HTTP request through one shared static AsyncHttpClient, so all callers share its
 * settings. get, post, put and delete add the server base to the front of a relative path, while
 * getPlain passes its URL through unchanged and takes a file response handler. cancelRequests
 * passes the Context and the interrupt flag straight to the client's cancel method.
 */
package com.evvozo.expression.http;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

/**
 * 通用的数据访问类
 */
public class GameHttpClient {
	
	/**
	 * Created once when the class loads and never replaced, so a setting changed by any caller
	 * applies to every later request.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * Takes a complete URL, not a path, because buildUrl is not applied here.
	 */
	public static void getPlain(String urlString, FileAsyncHttpResponseHandler asyncHttpResponseHandler) {
		client.get(urlString, asyncHttpResponseHandler);
	}
	
	public static void get(String urlString,RequestParams params,AsyncHttpResponseHandler asyncHttpResponseHandler){
		client.get(buildUrl(urlString), params, asyncHttpResponseHandler);
	}
	
	public static void post(String urlString, RequestParams params, AsyncHttpResponseHandler asyncHttpResponseHandler) {
		client.post(buildUrl(urlString), params, asyncHttpResponseHandler);
	}
	
	public static void put(String urlString, RequestParams params, AsyncHttpResponseHandler asyncHttpResponseHandler) {
		client.put(buildUrl(urlString), params, asyncHttpResponseHandler);
	}

	public static void delete(String urlString, RequestParams params, AsyncHttpResponseHandler asyncHttpResponseHandler) {
		client.delete(buildUrl(urlString), params, asyncHttpResponseHandler);
	}
	
	public static void postWithTimeout(String urlString,RequestParams params, AsyncHttpResponseHandler asyncHttpResponseHandler){
		// AsyncHttpClient reads the timeout in milliseconds, so 30000 is 30 seconds. The client is
		// shared, so the timeout stays in force for get, put and delete calls made afterwards.
		client.setTimeout(30000);
		client.post(buildTimeoutUrl(urlString), params, asyncHttpResponseHandler);
	}
	
	public static void cancelRequests(Context context,boolean mayInterruptIfRunning){
		client.cancelRequests(context, mayInterruptIfRunning);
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
