package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's PayTask (billing). No Alipay is there: pay answers "user cancelled"
 * (resultStatus 6001) unless a test's own call to setPaid made the next one 9000 (paid).
 */
public class PayTask {
	public static String lastOrderInfo;
	private static boolean paid;

	public PayTask(Activity activity) {
	}

	/** For tests: the next pay is paid. */
	public static synchronized void setPaid() {
		paid = true;
	}

	/**
	 * Returns at once here; Alipay's pay blocks until the payment ends.
	 */
	public String pay(String orderInfo) {
		synchronized (PayTask.class) {
			lastOrderInfo = orderInfo;
			boolean ok = paid;
			paid = false;
			return ok ? "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}"
					: "resultStatus={6001};memo={用户中途取消};result={}";
		}
	}
}
