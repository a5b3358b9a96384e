// Stand-in for the Baidu search SDK's RoutePlanSearch (com.baidu.mapapi.search.route): the route server, straight legs.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * drivingSearch answers on the main thread with one route start → waypoints → end whose length is the
 * great-circle (haversine, earth radius 6371 km) distance of its legs in metres.
 */
public class RoutePlanSearch {
	private static final double EARTH_RADIUS_M = 6371000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	/**
	 * The Baidu SDK sends this request to Baidu's route service and returns routes that follow
	 * roads. This stub works it out locally as one route of straight legs from start through each
	 * waypoint to the end, with its length as the sum of their great-circle distances.
	 */
	public boolean drivingSearch(DrivingRoutePlanOption option) {
		final DrivingRouteResult result;
		if (option.getFrom() == null || option.getTo() == null) {
			result = new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND,
					new ArrayList<DrivingRouteLine>());
		} else {
			List<LatLng> points = new ArrayList<LatLng>();
			points.add(option.getFrom().getLocation());
			for (PlanNode node : option.getPassBy()) {
				points.add(node.getLocation());
			}
			points.add(option.getTo().getLocation());
			double metres = 0;
			for (int i = 1; i < points.size(); i++) {
				metres += distance(points.get(i - 1), points.get(i));
			}
			List<DrivingRouteLine> lines = new ArrayList<DrivingRouteLine>();
			lines.add(new DrivingRouteLine(points, (int) Math.round(metres)));
			result = new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR, lines);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onGetDrivingRouteResult(result);
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}

	/** Haversine distance in metres. */
	static double distance(LatLng a, LatLng b) {
		double dLat = Math.toRadians(b.latitude - a.latitude);
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
				* Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
	}
}
