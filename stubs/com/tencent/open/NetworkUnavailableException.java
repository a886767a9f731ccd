// Stand-in for the Tencent open SDK's NetworkUnavailableException (not served).
package com.tencent.open;

public class NetworkUnavailableException extends Exception {
	public NetworkUnavailableException(String message) {
		super(message);
	}
}
