// Stand-in for the Baidu map SDK's MapStatusUpdate (com.baidu.mapapi.map): a camera change (zoom and/or centre).
package com.baidu.mapapi.map;

public class MapStatusUpdate {
	MapStatusUpdate() {
	}
}
