/*
 * Checks an identity number in stages: length, digits, birth date, then the check character for
 * 18-character codes. It stops at the first failure and records its message; success clears it.
 */
package com.evveria.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号码校验（15位或18位）。校验失败时 getCodeError() 为原因。
 */
public class IDCard {
	/** 18位号码前17位的加权因子 */
	private static final int[] POWER = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	/** 校验码，下标为加权和除以11的余数 */
	private static final String CHECK_CODE = "10X98765432";

	private String codeError = "";

	public boolean verify(String code) {
		if (code == null || (code.length() != 15 && code.length() != 18)) {
			codeError = "身份证号码长度应该为15位或18位";
			return false;
		}
		// The 18th character may be a letter, so only the first 17 must be digits; a 15-character
		// code must be all digits.
		String body = code.length() == 18 ? code.substring(0, 17) : code;
		if (!body.matches("\\d+")) {
			codeError = "身份证号码除最后一位外都应为数字";
			return false;
		}
		// A 15-character code carries a two-digit year at positions 6 to 11, so "19" is prefixed
		// to form yyyyMMdd.
		String birthday = code.length() == 18 ? code.substring(6, 14) : "19" + code.substring(6, 12);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			Date date = format.parse(birthday);
			if (date.after(new Date())) {
				codeError = "身份证号码中的生日无效";
				return false;
			}
		} catch (ParseException e) {
			codeError = "身份证号码中的生日无效";
			return false;
		}
		if (code.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (body.charAt(i) - '0') * POWER[i];
			}
			// Example: a weighted sum of 100 gives 100 % 11 = 1, so the check character must be
			// '0'; toUpperCase lets a lowercase x pass.
			if (CHECK_CODE.charAt(sum % 11) != Character.toUpperCase(code.charAt(17))) {
				codeError = "身份证号码无效，不是合法的身份证号码";
				return false;
			}
		}
		codeError = "";
		return true;
	}

	public String getCodeError() {
		return codeError;
	}
}
