// Stand-in for the AMap (Gaode) location SDK, which no registry serves: a location fix with the
// district and road names the app reads.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private String district;
	private String road;

	public AMapLocation(String provider) {
		super(provider);
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getRoad() {
		return road;
	}

	public void setRoad(String road) {
		this.road = road;
	}
}
