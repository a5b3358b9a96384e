// Stand-in for AndBase's AbTaskListener (com.ab.task): get() runs on a worker thread, update() then on the main thread.
package com.ab.task;

public abstract class AbTaskListener {

	public void get() {
	}

	public void update() {
	}
}
