package com.telnotix.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 通用工具
 */
public class Utils {

	/**
	 * 当前版本名
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 车牌号：省份简称 + 字母 + 5位字母或数字，如 晋A12345
	 */
	public static boolean isCarnumberNO(String carNo) {
		return carNo.matches("^[\u4e00-\u9fa5][A-Z][A-Z0-9]{5}$");
	}
}
