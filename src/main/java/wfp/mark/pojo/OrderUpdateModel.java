/*
 * Pairs an Order header, in form, with its detail changes, in list; both are null until set.
 */
package wfp.mark.pojo;

public class OrderUpdateModel {
	public Order form;
	public OrderDetailListModel list;
	public Order getForm() {
		return form;
	}
	public void setForm(Order form) {
		this.form = form;
	}
	public OrderDetailListModel getList() {
		return list;
	}
	public void setList(OrderDetailListModel list) {
		this.list = list;
	}
	
}
