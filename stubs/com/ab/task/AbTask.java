// Stand-in for AndBase's AbTask (com.ab.task): runs an item's get() on a worker thread, then update() on the main thread.
package com.ab.task;

import android.os.Handler;
import android.os.Looper;

public class AbTask {

	public AbTask() {
	}

	public void execute(final AbTaskItem item) {
		final Handler main = new Handler(Looper.getMainLooper());
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				final AbTaskListener listener = item.getListener();
				if (listener == null) {
					return;
				}
				listener.get();
				main.post(new Runnable() {
					@Override
					public void run() {
						listener.update();
					}
				});
			}
		}, "AbTask");
		t.setDaemon(true);
		t.start();
	}
}
