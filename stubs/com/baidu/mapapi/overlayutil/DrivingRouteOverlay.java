// Stand-in for the Baidu SDK's DrivingRouteOverlay (com.baidu.mapapi.overlayutil): draws a driving route as a line.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {
	private final BaiduMap map;
	private DrivingRouteLine route;

	public DrivingRouteOverlay(BaiduMap map) {
		this.map = map;
	}

	public void setData(DrivingRouteLine route) {
		this.route = route;
	}

	public void addToMap() {
		if (route == null)
			return;
		map.addOverlay(new PolylineOptions().points(route.getPoints()));
	}

	/** Centres the map on the box around the route. */
	public void zoomToSpan() {
		if (route == null || route.getPoints().isEmpty())
			return;
		double south = 90, west = 180, north = -90, east = -180;
		for (LatLng p : route.getPoints()) {
			south = Math.min(south, p.latitude);
			north = Math.max(north, p.latitude);
			west = Math.min(west, p.longitude);
			east = Math.max(east, p.longitude);
		}
		map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(new LatLng(south, west),
				new LatLng(north, east)));
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}
