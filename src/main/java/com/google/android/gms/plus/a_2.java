/*
 * Forwards every call unchanged to the field a and returns its result. The overloads of a, b and c
 * cover both listener types c and d, plus one call that takes a b, a Uri and flags.
 */
package com.google.android.gms.plus;

import android.net.Uri;

import com.google.android.gms.common.d;
import com.google.android.gms.internal.dv;

// 全ての処理を内部クライアントに委譲する
public class a_2 implements com.google.android.gms.common.b {
	/**
	 * Every method dereferences this field, so it must be assigned before any call.
	 */
	dv a;

	public void a(
			com.google.android.gms.common.c connectionCallbacks) {
		//delegateを操作
		a.a(connectionCallbacks);
	}

	public void a(
			d connectionFailedListener) {
		//delegateを操作
		a.a(connectionFailedListener);
	}
	
	public void a(b moment, Uri uri, int flags) {
		a.a(moment, uri, flags);
	}

	public boolean a() {
		return a.a();
	}

	public boolean b( com.google.android.gms.common.c listener) {
		return a.b(listener);
	}

	public boolean b(d listener) {
		return a.b(listener);
	}

	public void c( com.google.android.gms.common.c listener) {
		a.c(listener);
	}

	public void c(d listener) {
		a.c(listener);
	}
}
