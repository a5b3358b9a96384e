/*
 * Serializable holder for a year, a driver name, a car number, fyname and three Double amounts. It
 * only stores these values and does no arithmetic between them.
 */
package wfp.mark.pojo;

import java.io.Serializable;

public class DriverCbCarFy implements Serializable{
	/**
	 * Being a primitive int, year reads 0 until set, while the three Double fields read null;
	 * unboxing one of them to double before it is set throws NullPointerException.
	 */
	private int year;
	private String drivername;
	private String fyname;
	private String carno;
	private Double price;
	private Double yprice;
	private Double ysprice;
	
	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public String getDrivername() {
		return drivername;
	}
	public void setDrivername(String drivername) {
		this.drivername = drivername;
	}
	public String getFyname() {
		return fyname;
	}
	public void setFyname(String fyname) {
		this.fyname = fyname;
	}
	public String getCarno() {
		return carno;
	}
	public void setCarno(String carno) {
		this.carno = carno;
	}
	public Double getPrice() {
		return price;
	}
	public void setPrice(Double price) {
		this.price = price;
	}
	public Double getYprice() {
		return yprice;
	}
	public void setYprice(Double yprice) {
		this.yprice = yprice;
	}
	public Double getYsprice() {
		return ysprice;
	}
	public void setYsprice(Double ysprice) {
		this.ysprice = ysprice;
	}
}
