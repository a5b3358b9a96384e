// Stand-in for the Baidu search SDK's OnGetRoutePlanResultListener (com.baidu.mapapi.search.route): route answers.
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {
	void onGetWalkingRouteResult(WalkingRouteResult result);

	void onGetTransitRouteResult(TransitRouteResult result);

	void onGetDrivingRouteResult(DrivingRouteResult result);
}
