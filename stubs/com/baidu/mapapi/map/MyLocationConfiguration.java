// Stand-in for the Baidu map SDK's MyLocationConfiguration (com.baidu.mapapi.map): how the my-location layer is drawn.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
	/**
	 * This stub has only NORMAL, while the SDK's enum also has FOLLOWING and COMPASS.
	 */
	public enum LocationMode {
		NORMAL
	}

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection,
			BitmapDescriptor customMarker) {
	}
}
