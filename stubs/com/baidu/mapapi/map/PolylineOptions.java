// Stand-in for the Baidu map SDK's PolylineOptions (com.baidu.mapapi.map): a line through points (the drawn route).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolylineOptions extends OverlayOptions {
	/**
	 * The points are dropped in this stub, unlike the SDK, which keeps them to draw the line.
	 */
	public PolylineOptions points(List<LatLng> points) {
		return this;
	}
}
