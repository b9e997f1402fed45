/*
 * Formats strings for display: it masks names, phone numbers and ID numbers with '*', formats
 * numeric strings with thousands separators and two truncated decimals, and groups card numbers
 * with spaces. Each method maps null or empty input to "".
 */
package com.evvenia.easyhomeplugin.utils;

import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class StringUtil {

	/**
	 * 隐藏姓名除第一个字以外的部分
	 */
	public static String hideName(String param) {
		if (TextUtils.isEmpty(param)) {
			param = "";
		} else {
			if (param.length() > 1) {
				StringBuilder builder = new StringBuilder();
				char[] chars = param.toCharArray();
				for (int i = 0; i < chars.length; i++) {
					if (i == 0) {
						builder.append(chars[0]);
					} else {
						builder.append("*");
					}
				}
				param = builder.toString();
			}
		}
		return param;
	}

	/**
	 * 隐藏手机号中间位（保留前3位和后4位）
	 */
	public static String hidePhone(String param) {
		if (TextUtils.isEmpty(param)) {
			param = "";
		} else {
			if (param.length() > 7) {
				StringBuilder builder = new StringBuilder();
				char[] chars = param.toCharArray();
				for (int i = 0; i < chars.length; i++) {
					// Masks indices 3 through length-5, keeping the first 3 and last 4; e.g.
					// "12345678901" gives "123****8901".
					if (i >= 3 && i <= chars.length - 5) {
						builder.append("*");
					} else {
						builder.append(chars[i]);
					}
				}
				param = builder.toString();
			}
		}
		return param;
	}

	/**
	 * 隐藏证件号中间位（保留前4位和后4位）
	 */
	public static String hideIdNo(String param) {
		if (TextUtils.isEmpty(param)) {
			param = "";
		} else {
			if (param.length() > 8) {
				StringBuilder builder = new StringBuilder();
				char[] chars = param.toCharArray();
				for (int i = 0; i < chars.length; i++) {
					// Same rule keeping 4 and 4; a 9-character value masks only index 4.
					if (i >= 4 && i <= chars.length - 5) {
						builder.append("*");
					} else {
						builder.append(chars[i]);
					}
				}
				param = builder.toString();
			}
		}
		return param;
	}

	/**
	 * 字符串类型数字小数点保留2位，并且千分逗号分隔显示
	 */
	public static String formatNumStr(String param) {
		String result = "";
		if (TextUtils.isEmpty(param)) {
			result = "";
		} else {
			// Accepts only digits with at most one dot, so signs, commas or exponents pass through
			// unformatted; a lone "." is excluded because parseDouble rejects it.
			Pattern pattern = Pattern.compile("^[0-9]*(\\.?[0-9]*)$");// 判断是否为数字

			if (pattern.matcher(param).matches() && !".".equals(param)) {
				double doubleData = Double.parseDouble(param);
				DecimalFormat decimalFormat = new DecimalFormat(",##0.00");
				// Truncates: "1234.567" gives "1,234.56", not "1,234.57".
				decimalFormat.setRoundingMode(RoundingMode.DOWN);// 完全避免了进位情况
				result = decimalFormat.format(doubleData);
			} else {
				result = param;
			}
		}
		return result;
	}

	/**
	 * 卡号每隔step位加空格
	 */
	public static String addSpace(String param, int step) {
		String result = "";
		if (TextUtils.isEmpty(param)) {
			result = "";
		} else {
			// step must be positive; a length not above step is returned unchanged.
			if (param.length() > step) {
				int groups = param.length() / step;
				int mode = param.length() % step;

				StringBuilder builder = new StringBuilder(param);

				// Without this, a length that is an exact multiple of step would get a trailing
				// separator; e.g. 8 characters with step 4 gives one insertion at 4, "1234  5678".
				if (mode == 0) {
					groups--;
				}
				// Inserting from the last group backwards keeps the earlier cursor positions
				// valid.
				while (groups > 0) {
					int cursor = groups * step;
					builder = builder.insert(cursor, "  ");
					groups--;
				}
				result = builder.toString();
			} else {
				result = param;
			}
		}
		return result;
	}
}
