/*
 * Carries one order's header fields and turns them into request data. The constructor fills
 * defaults, including the bill date, and setters change single fields. getParams copies every
 * field except _changed into an AbRequestParams keyed by the field names, turning numbers into
 * decimal strings. toString writes almost the same keys as an ampersand-joined string and does not
 * encode the values. Nothing is validated, so string fields no setter touched stay null in the
 * params and print as the text null in toString.
 */
package wfp.mark.pojo;

import com.ab.http.AbRequestParams;

import wfp.mark.lib.Tools;

public class Order {
	private String billno;
	private String compno;
	private String carunitsdate;
	private String carunitedate;
	private int carunitdays;
	private int cargls;
	private String carqsd;
	private String cardest;
	private String cartrip;
	private String jsfs;
	private String ishf;// 是否包含返程
	private String bz;// 描述
	private String cartrippoints;
	private String uname;// 联系人姓名
	private String utel;// 联系人电话
	private String mapqsd;
	private String mapmdd;
	private String maptjd;
	private String hbsbm;// 航班/车次（地铁号）
	private int type;
	private int istrue;
	private String btremark;
	private String ordercompno;
	private int approvestate;
	private String xl;
	private int bclx;
	private int hblx;
	private int isprint;
	/**
	 * totalmoney starts at 0.0, so getParams sends "0.0" for an order whose total was never set;
	 * it sends "null" only after setTotalmoney is given null.
	 */
	private Double totalmoney = 0.0;
	/**
	 * _changed is only stored and read through is_changed and set_changed; getParams and toString
	 * both leave it out.
	 */
	private boolean _changed;
	private String billdate ;
	private String doperson;
	private String hbbh;
	private String hbsj;
	private int fromends ;
	
	/**
	 * Sets isprint to 0, istrue to 1, approvestate to 1 and fromends to 2, and sets nine strings
	 * to "" so they go out empty rather than null. Fields it skips, such as billno, compno and
	 * hbbh, stay null, and ints such as type and cargls stay 0.
	 */
	public Order() {
		super();
		isprint = 0;
		istrue = 1;
		approvestate = 1;
		xl="";
		mapmdd="";
		mapqsd="";
		maptjd="";
		uname="";
		utel="";
		btremark="";
		hbsj="";
		cartrippoints="";
		// billdate is taken once, at construction, from Tools.GetNowDate with the pattern
		// yyyy-MM-dd, and changes afterwards only through setBilldate.
		billdate=Tools.GetNowDate("yyyy-MM-dd");
		fromends=2;
	}

	/**
	 * Each call builds a fresh AbRequestParams, so setter calls made later don't alter params
	 * already returned. Ints and totalmoney are joined with "" to become strings: carunitdays 3
	 * becomes "3", and totalmoney 0.0 becomes "0.0". The key names are exactly the field names, so
	 * renaming a key here changes what the receiver gets.
	 */
	public AbRequestParams getParams() {
		AbRequestParams params = new AbRequestParams();
		params.put("compno", compno);
		params.put("billno", billno);
		params.put("carunitsdate", carunitsdate);
		params.put("carunitedate", carunitedate);
		params.put("carunitdays", carunitdays + "");
		params.put("cargls", cargls + "");
		params.put("carqsd", carqsd);
		params.put("cardest", cardest);
		params.put("cartrip", cartrip);
		params.put("jsfs", jsfs);
		params.put("ishf", ishf);
		params.put("bz", bz);
		params.put("cartrippoints", cartrippoints);
		params.put("uname", uname);
		params.put("utel", utel);
		params.put("mapqsd", mapqsd);
		params.put("mapmdd", mapmdd);
		params.put("maptjd", maptjd);
		params.put("hbsbm", hbsbm);
		params.put("type", type + "");
		params.put("istrue",istrue+"");
		params.put("btremark",btremark);
		params.put("ordercompno", ordercompno);
		params.put("approvestate", approvestate + "");
		params.put("xl",xl);
		params.put("bclx",bclx+"");
		params.put("hblx", hblx+"");
		params.put("isprint", isprint + "");
		params.put("totalmoney",totalmoney+"");
		params.put("billdate",billdate);
		params.put("doperson",doperson);
		params.put("hbbh",hbbh);
		params.put("hbsj",hbsj);
		// fromends is sent here, but toString never prints it, so the two outputs differ by this
		// one key.
		params.put("fromends",fromends+"");
		return params;
	}

	/**
	 * Values are placed as they are, with no encoding, so an & or = inside bz or uname reads as a
	 * separator. Unset strings print as the text null.
	 */
	public String toString() {
		return "billno=" + billno + "&compno=" + compno + "&carunitsdate="
				+ carunitsdate + "&carunitedate=" + carunitedate
				+ "&carunitdays=" + carunitdays + "&cargls=" + cargls
				+ "&carqsd=" + carqsd + "&cardest=" + cardest + "&cartrip="
				+ cartrip + "&jsfs=" + jsfs + "&ishf=" + ishf + "&bz=" + bz
				+ "&cartrippoints=" + cartrippoints + "&uname=" + uname
				+ "&utel=" + utel + "&mapqsd=" + mapqsd + "&mapmdd=" + mapmdd
				+ "&maptjd=" + maptjd + "&hbsbm=" + hbsbm + "&type=" + type+"&istrue="+istrue
				+ "&btremark="+btremark
				+ "&ordercompno=" + ordercompno + "&approvestate="+ approvestate+"&xl="+xl+"&bclx="+bclx+"&hblx="+hblx+"&isprint="+isprint+"&totalmoney="+totalmoney
				+ "&billdate="+billdate
				+ "&doperson="+doperson
				+ "&hbbh="+hbbh
				+ "&hbsj="+hbsj
				;
	}
	
	public String getHbbh() {
		return hbbh;
	}

	public void setHbbh(String hbbh) {
		this.hbbh = hbbh;
	}
	

	public String getBilldate() {
		return billdate;
	}

	public void setBilldate(String billdate) {
		this.billdate = billdate;
	}

	public String getDoperson() {
		return doperson;
	}

	public void setDoperson(String doperson) {
		this.doperson = doperson;
	}

	public Double getTotalmoney() {
		return totalmoney;
	}

	public void setTotalmoney(Double double1) {
		this.totalmoney = double1;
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

	public String getCarunitsdate() {
		return carunitsdate;
	}

	public void setCarunitsdate(String carunitsdate) {
		this.carunitsdate = carunitsdate;
	}

	public String getCarunitedate() {
		return carunitedate;
	}

	public void setCarunitedate(String carunitedate) {
		this.carunitedate = carunitedate;
	}

	public int getCarunitdays() {
		return carunitdays;
	}

	public void setCarunitdays(int carunitdays) {
		this.carunitdays = carunitdays;
	}

	public int getCargls() {
		return cargls;
	}

	public void setCargls(int cargls) {
		this.cargls = cargls;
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

	public String getCartrippoints() {
		return cartrippoints;
	}

	public void setCartrippoints(String cartrippoints) {
		this.cartrippoints = cartrippoints;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUtel() {
		return utel;
	}

	public void setUtel(String utel) {
		this.utel = utel;
	}

	public String getMapqsd() {
		return mapqsd;
	}

	public void setMapqsd(String mapqsd) {
		this.mapqsd = mapqsd;
	}

	public String getMapmdd() {
		return mapmdd;
	}

	public void setMapmdd(String mapmdd) {
		this.mapmdd = mapmdd;
	}

	public String getMaptjd() {
		return maptjd;
	}

	public void setMaptjd(String maptjd) {
		this.maptjd = maptjd;
	}

	public String getHbsbm() {
		return hbsbm;
	}

	public void setHbsbm(String hbsbm) {
		this.hbsbm = hbsbm;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIstrue() {
		return istrue;
	}

	public void setIstrue(int istrue) {
		this.istrue = istrue;
	}

	public String getBtremark() {
		return btremark;
	}

	public void setBtremark(String btremark) {
		this.btremark = btremark;
	}

	public String getOrdercompno() {
		return ordercompno;
	}

	public void setOrdercompno(String ordercompno) {
		this.ordercompno = ordercompno;
	}

	public int getApprovestate() {
		return approvestate;
	}

	public void setApprovestate(int approvestate) {
		this.approvestate = approvestate;
	}

	public String getXl() {
		return xl;
	}

	public void setXl(String xl) {
		this.xl = xl;
	}

	public int getBclx() {
		return bclx;
	}

	public void setBclx(int bclx) {
		this.bclx = bclx;
	}

	public int getHblx() {
		return hblx;
	}

	public void setHblx(int hblx) {
		this.hblx = hblx;
	}
	public int getIsprint() {
		return isprint;
	}

	public void setIsprint(int isprint) {
		this.isprint = isprint;
	}

	/**
	 * The accessor pair for hbsj is spelled getHbSj and setHbSj, so JavaBeans introspection
	 * derives a property named hbSj, not hbsj.
	 */
	public String getHbSj() {
		return hbsj;
	}

	public void setHbSj(String hbsj) {
		this.hbsj = hbsj;
	}

	public boolean is_changed() {
		return _changed;
	}

	public void set_changed(boolean _changed) {
		this._changed = _changed;
	}

	public int getFromends() {
		return fromends;
	}

	public void setFromends(int fromends) {
		this.fromends = fromends;
	}
	
}
