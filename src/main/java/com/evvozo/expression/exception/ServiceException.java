/*
 * Checked exception with an optional message, catchable apart from ServerException despite
 * identical shape.
 */
package com.evvozo.expression.exception;

/**
 * 用户自定义服务器异常
 * 
 */
public class ServiceException extends Exception {

	private static final long serialVersionUID = 5627229838285180848L;

	public ServiceException() {

	}

	public ServiceException(String message) {
		super(message);
	}

}
