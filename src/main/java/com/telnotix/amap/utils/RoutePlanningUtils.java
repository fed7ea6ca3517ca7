package com.telnotix.amap.utils;

import android.content.Context;

import com.telnotix.amap.callback.OnRouteSearchCallback;

import java.util.HashMap;

/**
 * 路线规划的替身：这里没有地图路线服务，它什么也不做；应用里也没有地方调用 BaseActivity.searchRoute
 */
public class RoutePlanningUtils {

	public static void toSearchRoute(Context context, int searchAction, OnRouteSearchCallback searchCallback,
			HashMap<String, Double> routeParams) {
	}
}
