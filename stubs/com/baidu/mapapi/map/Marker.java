// Stand-in for the Baidu map SDK's Marker (com.baidu.mapapi.map): a drawn marker.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
	Marker(MarkerOptions options) {
		super(options);
	}

	public LatLng getPosition() {
		return ((MarkerOptions) getOptions()).getPosition();
	}
}
