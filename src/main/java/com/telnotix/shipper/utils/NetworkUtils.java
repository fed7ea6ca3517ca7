/*
 * Checks for an active connected network and holds a static list-refresh flag, isResh, that any
 * class can set and read.
 */
package com.telnotix.shipper.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtils {

	/**
	 * 列表需要刷新
	 */
	public static boolean isResh;

	/**
	 * 是否有可用网络
	 */
	public static boolean checkNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network yields null and gives false, and a network that exists but is not
		// connected also gives false.
		return info != null && info.isConnected();
	}
}
