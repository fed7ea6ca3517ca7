package com.telnotix.amap.callback;

import com.amap.api.location.AMapLocation;

/**
 * 定位成功的回调
 */
public interface OnLocationSuccessCallback {
	void onLocationSuccess(AMapLocation location);
}
