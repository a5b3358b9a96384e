// Stand-in for the Baidu map SDK's Overlay (com.baidu.mapapi.map): one thing drawn on a BaiduMap.
package com.baidu.mapapi.map;

public class Overlay {
	private final OverlayOptions options;

	Overlay(OverlayOptions options) {
		this.options = options;
	}

	public OverlayOptions getOptions() {
		return options;
	}
}
