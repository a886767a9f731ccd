/*
 * Copies two entries out of the raw map, and a missing key leaves its field null. Compare the
 * status as "9000".equals(getResultStatus()).
 */
package com.evvozo.expression.model;

import java.util.Map;

/**
 * The answer of an in-app Alipay payment (PayTask.payV2): resultStatus "9000" means paid.
 */
public class PayResult {
	private final String resultStatus;
	private final String result;

	public PayResult(Map<String, String> rawResult) {
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
