// Stand-in for the Baidu map SDK's MapStatusUpdate (com.baidu.mapapi.map): a camera change (zoom and/or centre).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	private final Float zoom;
	private final LatLng target;
	private final LatLng southwest;
	private final LatLng northeast;

	MapStatusUpdate(Float zoom, LatLng target, LatLng southwest, LatLng northeast) {
		this.zoom = zoom;
		this.target = target;
		this.southwest = southwest;
		this.northeast = northeast;
	}

	/** New zoom level, or null when this update keeps the zoom. */
	public Float getZoom() {
		return zoom;
	}

	/** New centre, or null when this update keeps the centre. */
	public LatLng getTarget() {
		return target;
	}

	/** South-west corner of the area to show (newLatLngBounds only), else null. */
	public LatLng getSouthwest() {
		return southwest;
	}

	/** North-east corner of the area to show (newLatLngBounds only), else null. */
	public LatLng getNortheast() {
		return northeast;
	}
}
