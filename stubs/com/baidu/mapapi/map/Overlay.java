// Stand-in for the Baidu map SDK's Overlay (com.baidu.mapapi.map): one thing drawn on a BaiduMap.
package com.baidu.mapapi.map;

public class Overlay {
	Overlay() {
	}
}
