// Stand-in for the Baidu map SDK's InfoWindow (com.baidu.mapapi.map): a view shown above a point.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
	/**
	 * This stub drops all three arguments, unlike the SDK, which shows the view above the
	 * position, shifted by yOffset.
	 */
	public InfoWindow(View view, LatLng position, int yOffset) {
	}
}
