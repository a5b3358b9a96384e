// Stand-in for the Baidu map SDK's Marker (com.baidu.mapapi.map): a drawn marker.
package com.baidu.mapapi.map;

public class Marker extends Overlay {
	Marker() {
	}
}
