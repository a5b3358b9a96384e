/*
 * Groups order detail rows into deleted, inserted and updated lists plus a _changed flag. All four
 * are public fields and are also reachable through accessors. Each list is null until assigned,
 * and nothing stops one row from appearing in more than one list.
 */
package wfp.mark.pojo;

import java.util.List;

public class OrderDetailListModel {
	public List<OrderDetail> deleted;
	public List<OrderDetail> inserted;
	public List<OrderDetail> updated;
	public boolean _changed;
	public List<OrderDetail> getDeleted() {
		return deleted;
	}
	public void setDeleted(List<OrderDetail> deleted) {
		this.deleted = deleted;
	}
	public List<OrderDetail> getInserted() {
		return inserted;
	}
	public void setInserted(List<OrderDetail> inserted) {
		this.inserted = inserted;
	}
	public List<OrderDetail> getUpdated() {
		return updated;
	}
	public void setUpdated(List<OrderDetail> updated) {
		this.updated = updated;
	}
	public boolean is_changed() {
		return _changed;
	}
	public void set_changed(boolean _changed) {
		this._changed = _changed;
	}
}
