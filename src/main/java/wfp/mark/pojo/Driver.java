/*
 * Read-only record of a driver's name, phone, car number and seat value. It has no setters and no
 * constructor arguments.
 */
package wfp.mark.pojo;

/**
 * A driver and his car, as the server lists them.
 */
public class Driver {
	private String drivername;
	private String driverphone;
	private String carno;
	private String seat;

	public String getDrivername() {
		return drivername;
	}
	public String getDriverphone() {
		return driverphone;
	}
	public String getCarno() {
		return carno;
	}
	public String getSeat() {
		return seat;
	}
}
