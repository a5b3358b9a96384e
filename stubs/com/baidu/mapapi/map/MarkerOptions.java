// Stand-in for the Baidu map SDK's MarkerOptions (com.baidu.mapapi.map): a marker at a point with an icon.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
	/**
	 * Position and icon are dropped in this stub, unlike the SDK, which keeps them for the marker
	 * it draws.
	 */
	public MarkerOptions position(LatLng position) {
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}
}
