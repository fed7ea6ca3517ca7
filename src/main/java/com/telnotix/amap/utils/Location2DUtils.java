package com.telnotix.amap.utils;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.telnotix.amap.callback.OnLocationSuccessCallback;

/**
 * 定位: 从系统LocationManager取位置(先报最近一次的位置, 之后每分钟更新), 转成AMapLocation交给回调
 */
public class Location2DUtils {

	private static LocationManager locationManager;
	private static LocationListener locationListener;

	public static void init(Context context, final OnLocationSuccessCallback callback) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		String provider = locationManager.getBestProvider(new Criteria(), true);
		if (provider == null) {
			return;
		}
		Location last = locationManager.getLastKnownLocation(provider);
		if (last != null) {
			callback.onLocationSuccess(toAMapLocation(last));
		}
		locationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				callback.onLocationSuccess(toAMapLocation(location));
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}
		};
		locationManager.requestLocationUpdates(provider, 60 * 1000, 0, locationListener);
	}

	/**
	 * 停止定位
	 */
	public static void deactivateMap() {
		if (locationListener != null) {
			locationManager.removeUpdates(locationListener);
			locationListener = null;
		}
	}

	private static AMapLocation toAMapLocation(Location location) {
		AMapLocation aMapLocation = new AMapLocation(location.getProvider());
		aMapLocation.set(location);
		// 系统定位不带地址
		aMapLocation.setDistrict("");
		aMapLocation.setRoad("");
		return aMapLocation;
	}
}
