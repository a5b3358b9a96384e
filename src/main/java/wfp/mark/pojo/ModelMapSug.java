/*
 * Place record with a key, city, district and coordinates, all readable and writable. Because it
 * is Serializable it can be put into an Intent or a Bundle. The coordinates stay 0.0 and the
 * strings stay null until they are set.
 */
package wfp.mark.pojo;

import java.io.Serializable;

/**
 * A place picked on the map or from the suggestion list.
 */
public class ModelMapSug implements Serializable {
	private String key;
	private String city;
	private String district;
	private double latitude;
	private double longitude;

	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getDistrict() {
		return district;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
