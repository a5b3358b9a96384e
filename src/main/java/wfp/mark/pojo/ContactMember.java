/*
 * Holds one contact's name, phone number, sort key and id. Name and phone can be read back, while
 * the sort key and the id have setters only.
 */
package wfp.mark.pojo;

/**
 * One phone contact.
 */
public class ContactMember {
	private String contact_name;
	private String contact_phone;
	private String sortKey;// A-Z 或 #
	private int contact_id;

	public String getContact_name() {
		return contact_name;
	}
	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}
	public String getContact_phone() {
		return contact_phone;
	}
	public void setContact_phone(String contact_phone) {
		this.contact_phone = contact_phone;
	}
	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
	public void setContact_id(int contact_id) {
		this.contact_id = contact_id;
	}
}
