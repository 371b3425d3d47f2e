/*
 * Pulls the numeric resultStatus out of Alipay's pay result string; the value stays 0 when the
 * input is null, the key is missing or the number does not parse.
 */
package com.evveria.app.alipay;

/**
 * 解析支付宝 PayTask.pay() 返回的结果串：resultStatus={9000};memo={...};result={...}
 */
public class Result {
	private int resultStatus;

	public Result(String rawResult) {
		String key = "resultStatus={";
		int start = rawResult == null ? -1 : rawResult.indexOf(key);
		if (start < 0) {
			return;
		}
		start += key.length();
		// Example: "resultStatus={6001};memo={}" yields the text between the key's "{" and the
		// first "}", giving "6001"; with no closing brace, the rest of the string is used.
		int end = rawResult.indexOf("}", start);
		try {
			resultStatus = Integer.parseInt(rawResult.substring(start, end < 0 ? rawResult.length() : end).trim());
		} catch (NumberFormatException e) {
			resultStatus = 0;
		}
	}

	/** 9000 支付成功，6001 用户取消，其它为失败 */
	public int getResultStatus() {
		return resultStatus;
	}
}
