// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map): takes what the app draws on it; draws nothing.
package com.baidu.mapapi.map;

public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	BaiduMap() {
	}

	/**
	 * This stub draws nothing and keeps nothing: it hands back an empty Marker or Overlay, whereas
	 * the SDK draws the overlay and returns the live object.
	 */
	public Overlay addOverlay(OverlayOptions options) {
		return options instanceof MarkerOptions ? new Marker() : new Overlay();
	}

	public void clear() {
	}

	public void setMapStatus(MapStatusUpdate update) {
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void showInfoWindow(InfoWindow infoWindow) {
	}

	public void hideInfoWindow() {
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}
}
