package com.telnotix.utils;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * null 或空串
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 手机号码（11位，1开头）
	 */
	public static boolean isPhoneNumber(String phone) {
		return phone != null && phone.matches("^1[3-9]\\d{9}$");
	}
}
