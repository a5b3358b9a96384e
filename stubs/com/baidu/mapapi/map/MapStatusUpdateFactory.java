// Stand-in for the Baidu map SDK's MapStatusUpdateFactory (com.baidu.mapapi.map): builds camera changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {
	public static MapStatusUpdate zoomTo(float zoom) {
		return new MapStatusUpdate(zoom, null);
	}

	public static MapStatusUpdate newLatLng(LatLng target) {
		return new MapStatusUpdate(null, target);
	}

	/** Centres on the middle of the box southwest..northeast (the overlay's zoomToSpan). */
	public static MapStatusUpdate newLatLngBounds(LatLng southwest, LatLng northeast) {
		LatLng centre = new LatLng((southwest.latitude + northeast.latitude) / 2,
				(southwest.longitude + northeast.longitude) / 2);
		return new MapStatusUpdate(null, centre);
	}
}
