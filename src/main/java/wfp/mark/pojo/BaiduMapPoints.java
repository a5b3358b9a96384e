/*
 * Holds one trip point's position in the route, its role mark, its name and its coordinates. It
 * has only setters, so values are filled in here and never read back through this class.
 */
package wfp.mark.pojo;

/**
 * One point of a trip (index 0 start, then waypoints, then end), sent as JSON.
 */
public class BaiduMapPoints {
	private int index;
	private String mark;// qsd 起运地, tjd 途经地, mdd 目的地
	private String name;
	private Latlng point;

	public void setIndex(int index) {
		this.index = index;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPoint(Latlng point) {
		this.point = point;
	}
}
