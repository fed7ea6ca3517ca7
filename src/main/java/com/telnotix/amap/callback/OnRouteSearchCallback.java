package com.telnotix.amap.callback;

/**
 * 路线规划的回调
 */
public interface OnRouteSearchCallback {
}
