// Stand-in for the Baidu map SDK's MapStatusUpdate (com.baidu.mapapi.map): a camera change (zoom and/or centre).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	private final Float zoom;
	private final LatLng target;

	MapStatusUpdate(Float zoom, LatLng target) {
		this.zoom = zoom;
		this.target = target;
	}

	/** New zoom level, or null when this update keeps the zoom. */
	public Float getZoom() {
		return zoom;
	}

	/** New centre, or null when this update keeps the centre. */
	public LatLng getTarget() {
		return target;
	}
}
