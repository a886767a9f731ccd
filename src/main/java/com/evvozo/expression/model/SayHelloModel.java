/*
 * Carries a boolean result read through isResult. It does not override getResult, and the result
 * defaults to false.
 */
package com.evvozo.expression.model;

import java.io.Serializable;

/**
 *   打招呼结果
 * 
 */
public class SayHelloModel extends BaseModel implements Serializable{

	private static final long serialVersionUID = 1L;
	boolean result;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}
}
