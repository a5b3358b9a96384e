/*
 * Carries one detail row of an order, holding billno and rowid alongside the row's seat, car
 * model, prices and contact fields. getParams puts all twelve fields into an AbRequestParams under
 * their own names. toString writes the same keys in the same order as an ampersand-joined string.
 */
package wfp.mark.pojo;

import com.ab.http.AbRequestParams;

public class OrderDetail {
	private String billno;
	private int seat;
	private String carmodel;
	private Double yprice;
	private Double unitprice;
	private Double advance;
	private String unitcompanyno;
	private String jtdyname;
	private String jtdyphone;
	private String jtdd;
	private String jttime;
	private int rowid;
	
	/**
	 * The three Double amounts start at 0.0 and the five text fields at "", so getParams sends
	 * "0.0" and "" for them. billno and carmodel have no default and stay null, while seat and
	 * rowid are 0 until set.
	 */
	public OrderDetail() {
		super();
		advance=0.0;
		jtdd="";
		jtdyname="";
		jtdyphone="";
		jttime="";
		unitcompanyno="";
		unitprice = 0.0;
		yprice=0.0;
	}

	/**
	 * Each call returns a new AbRequestParams. seat and rowid become decimal strings, and the
	 * Doubles use Double's text form, so an advance of 150 is sent as "150.0" and a null one as
	 * "null".
	 */
	public AbRequestParams getParams()
	{
		AbRequestParams params=new AbRequestParams();
		params.put("rowid", rowid+"");
		params.put("billno", billno);
		params.put("seat", seat+"");
		params.put("carmodel", carmodel);
		params.put("yprice", yprice+"");
		params.put("unitprice", unitprice+"");
		params.put("advance", advance+"");
		params.put("unitcompanyno",unitcompanyno);
		params.put("jtdyname", jtdyname);
		params.put("jtdyphone", jtdyphone);
		params.put("jtdd",jtdd);
		params.put("jttime", jttime);
		return params;
	}
	/**
	 * Values are not encoded, so an & or = inside jtdd or jtdyname reads as a separator; unset
	 * strings print as the text null.
	 */
	public String toString(){
		return "rowid="+rowid
				+"&billno="+billno
				+"&seat="+seat
				+"&carmodel="+carmodel
				+"&yprice="+yprice
				+"&unitprice="+unitprice
				+"&advance="+advance
				+"&unitcompanyno="+unitcompanyno
				+"&jtdyname="+jtdyname
				+"&jtdyphone="+jtdyphone
				+"&jtdd="+jtdd
				+"&jttime="+jttime;
	}
	public int getRowid() {
		return rowid;
	}
	public void setRowid(int rowid) {
		this.rowid = rowid;
	}	
	public String getBillno() {
		return billno;
	}
	public void setBillno(String billno) {
		this.billno = billno;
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
	public Double getYprice() {
		return yprice;
	}
	public void setYprice(Double yprice) {
		this.yprice = yprice;
	}
	public Double getUnitprice() {
		return unitprice;
	}
	public void setUnitprice(Double unitprice) {
		this.unitprice = unitprice;
	}
	public Double getAdvance() {
		return advance;
	}
	public void setAdvance(Double advance) {
		this.advance = advance;
	}
	public String getUnitcompanyno() {
		return unitcompanyno;
	}
	public void setUnitcompanyno(String unitcompanyno) {
		this.unitcompanyno = unitcompanyno;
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
}
