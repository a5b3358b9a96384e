/*
 * Read-only pair of a bill number and a name, with no setters.
 */
package wfp.mark.pojo;

/**
 * One file bill.
 */
public class Files {
	private String billNo;
	private String name;

	public String getBillNo() {
		return billNo;
	}
	public String getName() {
		return name;
	}
}
