// Stand-in for AndBase's AbTaskItem (com.ab.task): one task for AbTask.
package com.ab.task;

public class AbTaskItem {

	private AbTaskListener listener = null;

	public AbTaskItem() {
	}

	public AbTaskListener getListener() {
		return listener;
	}

	public void setListener(AbTaskListener listener) {
		this.listener = listener;
	}
}
