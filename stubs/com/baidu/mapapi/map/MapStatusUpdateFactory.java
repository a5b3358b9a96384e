// Stand-in for the Baidu map SDK's MapStatusUpdateFactory (com.baidu.mapapi.map): builds camera changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {
	/**
	 * Both factories drop their argument in this stub, unlike the SDK, whose updates carry the
	 * zoom or the new centre.
	 */
	public static MapStatusUpdate zoomTo(float zoom) {
		return new MapStatusUpdate();
	}

	public static MapStatusUpdate newLatLng(LatLng target) {
		return new MapStatusUpdate();
	}
}
