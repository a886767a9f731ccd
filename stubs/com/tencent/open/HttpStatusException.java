// Stand-in for the Tencent open SDK's HttpStatusException (not served).
package com.tencent.open;

public class HttpStatusException extends Exception {
	public HttpStatusException(String message) {
		super(message);
	}
}
