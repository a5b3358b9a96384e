// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map): keeps what is drawn so it can be read back.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	private InfoWindow infoWindow;
	private MapStatusUpdate mapStatus;
	private Float zoom;
	private LatLng target;
	private MyLocationConfiguration myLocationConfiguration;
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private OnMarkerClickListener onMarkerClickListener;

	BaiduMap() {
	}

	public Overlay addOverlay(OverlayOptions options) {
		overlays.add(options);
		if (options instanceof MarkerOptions)
			return new Marker((MarkerOptions) options);
		return new Overlay(options);
	}

	/** Removes every overlay (markers, route lines); the info window stays. */
	public void clear() {
		overlays.clear();
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update;
		if (update.getZoom() != null)
			zoom = update.getZoom();
		if (update.getTarget() != null)
			target = update.getTarget();
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		this.infoWindow = infoWindow;
	}

	public void hideInfoWindow() {
		infoWindow = null;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	// Read-back getters

	/** The drawn overlays in the order they were added. */
	public List<OverlayOptions> getOverlays() {
		return overlays;
	}

	/** The shown info window, null when none. */
	public InfoWindow getInfoWindow() {
		return infoWindow;
	}

	/** The last update given to setMapStatus/animateMapStatus, null when none. */
	public MapStatusUpdate getMapStatus() {
		return mapStatus;
	}

	/** Current zoom level (null until one is set). */
	public Float getZoom() {
		return zoom;
	}

	/** Current map centre (null until one is set). */
	public LatLng getTarget() {
		return target;
	}

	public MyLocationConfiguration getMyLocationConfiguration() {
		return myLocationConfiguration;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public MyLocationData getMyLocationData() {
		return myLocationData;
	}

	public OnMarkerClickListener getOnMarkerClickListener() {
		return onMarkerClickListener;
	}
}
