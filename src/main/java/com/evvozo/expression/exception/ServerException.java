/*
 * Checked exception with an optional message; callers must catch or declare it.
 */
package com.evvozo.expression.exception;

/**
 * 用户自定义服务器异常
 *
 */
public class ServerException extends Exception {


	private static final long serialVersionUID = 5627229838285180848L;
	
	public ServerException(){
		
	}

	public ServerException(String message) {
		super(message);
	}

}
