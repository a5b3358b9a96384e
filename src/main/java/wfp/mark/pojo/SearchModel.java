/*
 * Serializable set of search filters with paging values. Its accessors are final, so subclasses
 * cannot override them.
 */
package wfp.mark.pojo;

import java.io.Serializable;

public class SearchModel implements Serializable {
	/**
	 * The filters, istrue and approvestate included, are kept as strings and start null, so an
	 * unset filter reads null.
	 */
	private String type;
	private String compno;
	private String carno;
	private String sdate;
	private String istrue;
	private String approvestate;
	/**
	 * Paging defaults to page 1 with 20 rows. The setters take any int, so 0 or negative values
	 * are stored unchanged.
	 */
	private int rows=20;
	private int page=1;
	
	public final String getType() {
		return type;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final String getApprovestate() {
		return approvestate;
	}

	public final void setApprovestate(String approvestate) {
		this.approvestate = approvestate;
	}

	public final String getCompno() {
		return compno;
	}

	public final int getRows() {
		return rows;
	}

	public final void setRows(int rows) {
		this.rows = rows;
	}

	public final int getPage() {
		return page;
	}

	public final void setPage(int page) {
		this.page = page;
	}

	public final void setCompno(String compno) {
		this.compno = compno;
	}

	public final String getCarno() {
		return carno;
	}

	public final void setCarno(String carno) {
		this.carno = carno;
	}

	public final String getSdate() {
		return sdate;
	}

	public final void setSdate(String sdate) {
		this.sdate = sdate;
	}

	public final String getIstrue() {
		return istrue;
	}

	public final void setIstrue(String istrue) {
		this.istrue = istrue;
	}
}
