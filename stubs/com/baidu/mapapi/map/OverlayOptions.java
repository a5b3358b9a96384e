// Stand-in for the Baidu map SDK's OverlayOptions (com.baidu.mapapi.map): something to draw on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
