/*
 * Setter-only pair of latitude and longitude doubles, both 0.0 until set.
 */
package wfp.mark.pojo;

/**
 * Latitude and longitude of a trip point.
 */
public class Latlng {
	private double lat;
	private double lng;

	public void setLat(double lat) {
		this.lat = lat;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
}
