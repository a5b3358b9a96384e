/*
 * Serializable flat record that puts order header values, one detail row's values, and name,
 * driver and phone fields on a single object. It only stores values and converts nothing. Some
 * fields share names with Order and OrderDetail but differ in type: approvestate and carunitdays
 * are strings here, and istrue is a boolean.
 */
package wfp.mark.pojo;

import java.io.Serializable;

public class OrderModel implements Serializable {
	/**
	 * Fields are declared between accessors in no fixed order, so look a field up by name rather
	 * than by position when adding or changing one.
	 */
	private String btremark;
	
	public String getBtremark() {
		return btremark;
	}

	public void setBtremark(String btremark) {
		this.btremark = btremark;
	}

	public String getTp() {
		return tp;
	}

	public void setTp(String tp) {
		this.tp = tp;
	}

	private String tp;
	public int getRowid() {
		return rowid;
	}

	public void setRowid(int rowid) {
		this.rowid = rowid;
	}

	/**
	 * rowid is a primitive int and reads 0 until set, so a 0 cannot tell an unset row from a row
	 * numbered 0.
	 */
	private int rowid;

	/**
	 * driverlook is a Boolean wrapper, so it can be null as well as true or false; unboxing it to
	 * boolean while null throws NullPointerException.
	 */
	private Boolean driverlook;

	private String jtdyname;

	private String jtdyphone;

	private String jtdd;

	private String jttime;

	private String approvestate;

	private String billno;

	private String compno;

	private String carno;

	private String carunitsdate;

	private String carqsd;

	private String cardest;

	private String cartrip;

	private String jsfs;

	private String ishf;

	private String bz;

	private int seat;

	private String carmodel;

	/**
	 * Only unitprice has an initializer, so it reads 0.0; every other reference field here starts
	 * null.
	 */
	private Double unitprice = 0.0;

	private String name;

	private String drivername;

	private String phone;
	/**
	 * A primitive boolean, so its getter is named isIstrue and it reads false until set, whereas
	 * Order keeps istrue as an int that starts at 1.
	 */
	private boolean istrue;//false

	/**
	 * Held as text, so a value such as "3" has to be parsed before any arithmetic; a null or
	 * non-numeric value would fail that parse.
	 */
	private String carunitdays;
	public Boolean getDriverlook() {
		return driverlook;
	}

	public void setDriverlook(Boolean driverlook) {
		this.driverlook = driverlook;
	}

	public String getJtdyname() {
		return jtdyname;
	}

	public void setJtdyname(String jtdyname) {
		this.jtdyname = jtdyname;
	}

	public String getJtdyphone() {
		return jtdyphone;
	}

	public void setJtdyphone(String jtdyphone) {
		this.jtdyphone = jtdyphone;
	}

	public String getJtdd() {
		return jtdd;
	}

	public void setJtdd(String jtdd) {
		this.jtdd = jtdd;
	}

	public String getJttime() {
		return jttime;
	}

	public void setJttime(String jttime) {
		this.jttime = jttime;
	}

	public String getApprovestate() {
		return approvestate;
	}

	public void setApprovestate(String approvestate) {
		this.approvestate = approvestate;
	}
	
	public String getBillno() {
		return billno;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}

	public String getCompno() {
		return compno;
	}

	public void setCompno(String compno) {
		this.compno = compno;
	}

	public String getCarno() {
		return carno;
	}

	public void setCarno(String carno) {
		this.carno = carno;
	}

	public String getCarunitsdate() {
		return carunitsdate;
	}

	public void setCarunitsdate(String carunitsdate) {
		this.carunitsdate = carunitsdate;
	}

	public String getCarqsd() {
		return carqsd;
	}

	public void setCarqsd(String carqsd) {
		this.carqsd = carqsd;
	}

	public String getCardest() {
		return cardest;
	}

	public void setCardest(String cardest) {
		this.cardest = cardest;
	}

	public String getCartrip() {
		return cartrip;
	}

	public void setCartrip(String cartrip) {
		this.cartrip = cartrip;
	}

	public String getJsfs() {
		return jsfs;
	}

	public void setJsfs(String jsfs) {
		this.jsfs = jsfs;
	}

	public String getIshf() {
		return ishf;
	}

	public void setIshf(String ishf) {
		this.ishf = ishf;
	}

	public String getBz() {
		return bz;
	}

	public void setBz(String bz) {
		this.bz = bz;
	}

	public int getSeat() {
		return seat;
	}

	public void setSeat(int seat) {
		this.seat = seat;
	}

	public String getCarmodel() {
		return carmodel;
	}

	public void setCarmodel(String carmodel) {
		this.carmodel = carmodel;
	}

	public Double getUnitprice() {
		return unitprice;
	}

	public void setUnitprice(Double unitprice) {
		this.unitprice = unitprice;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDrivername() {
		return drivername;
	}

	public void setDrivername(String drivername) {
		this.drivername = drivername;
	}

	public boolean isIstrue() {
		return istrue;
	}

	public void setIstrue(boolean istrue) {
		this.istrue = istrue;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCarunitdays() {
		return carunitdays;
	}

	public void setCarunitdays(String carunitdays) {
		this.carunitdays = carunitdays;
	}
	
}
