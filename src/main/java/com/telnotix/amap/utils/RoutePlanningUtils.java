package com.telnotix.amap.utils;

import android.content.Context;

import com.telnotix.amap.callback.OnRouteSearchCallback;

import java.util.HashMap;

/**
 * 路线规划
 */
public class RoutePlanningUtils {

	/**
	 * 没有地图路线服务可用, 不做任何事, 也不回调
	 */
	public static void toSearchRoute(Context context, int searchAction, OnRouteSearchCallback searchCallback,
			HashMap<String, Double> routeParams) {
	}
}
