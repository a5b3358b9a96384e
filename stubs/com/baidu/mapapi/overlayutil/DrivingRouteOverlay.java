// Stand-in for the Baidu SDK's DrivingRouteOverlay (com.baidu.mapapi.overlayutil): draws a driving route as a line.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.PolylineOptions;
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
		// Only the line is added in this stub; the SDK's overlay also adds markers for the start,
		// the end and the steps.
		map.addOverlay(new PolylineOptions().points(route.getPoints()));
	}

	/** The map draws nothing, so there is no camera to fit to the route. */
	public void zoomToSpan() {
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}
