// Stand-in for Alipay's PayTask (payment; not rebuilt). A payment answers unpaid (resultStatus "6001", cancelled)
// unless a test's own call to setResultStatus chose another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
	private static String resultStatus = "6001";

	public PayTask(Activity activity) {
	}

	/** For tests only. */
	public static void setResultStatus(String status) {
		resultStatus = status;
	}

	/**
	 * Ignores both arguments and answers at once, unlike Alipay's payV2, which runs the payment.
	 */
	public Map<String, String> payV2(String orderInfo, boolean showLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", resultStatus);
		result.put("result", "");
		result.put("memo", "");
		return result;
	}
}
