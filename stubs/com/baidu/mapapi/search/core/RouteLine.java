// Stand-in for the Baidu search SDK's RouteLine (com.baidu.mapapi.search.core): a route's points and length.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteLine {
	private final List<LatLng> points;
	private final int distance;

	public RouteLine(List<LatLng> points, int distance) {
		this.points = new ArrayList<LatLng>(points);
		this.distance = distance;
	}

	/** 路线长度 (metres). */
	public int getDistance() {
		return distance;
	}

	/** Start, waypoints, end in order. */
	public List<LatLng> getPoints() {
		return points;
	}
}
