// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map): a view group holding a blank map surface and a logo.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// child 0: map surface, child 1: logo (the app removes child 1)
		addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		addView(new View(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Has no effect in this stub, unlike the SDK, which shows or hides its zoom buttons.
	 */
	public void showZoomControls(boolean show) {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}
}
