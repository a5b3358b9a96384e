// Stand-in for the Baidu search SDK's SuggestionSearch (com.baidu.mapapi.search.sug): the place server.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * requestSuggest answers on the main thread with one place named by the keyword, in the requested city and the
 * device's district (see LocationClient's system properties), at the device position moved by up to 0.2 degrees
 * in each direction, the amount taken from the keyword's hash (same keyword, same point). Empty keyword: no places.
 */
public class SuggestionSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetSuggestionResultListener listener;

	private SuggestionSearch() {
	}

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	public boolean requestSuggest(SuggestionSearchOption option) {
		String keyword = option.getKeyword();
		List<SuggestionResult.SuggestionInfo> list = new ArrayList<SuggestionResult.SuggestionInfo>();
		if (keyword != null && keyword.length() > 0) {
			BDLocation device = LocationClient.deviceLocation();
			int h = keyword.hashCode();
			double dLat = ((h & 0xffff) / 65535.0 - 0.5) * 0.4;
			double dLng = (((h >>> 16) & 0xffff) / 65535.0 - 0.5) * 0.4;
			SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
			info.key = keyword;
			info.city = option.getCity();
			info.district = device.getDistrict();
			info.pt = new LatLng(device.getLatitude() + dLat, device.getLongitude() + dLng);
			list.add(info);
		}
		final SuggestionResult result = new SuggestionResult(SearchResult.ERRORNO.NO_ERROR, list);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onGetSuggestionResult(result);
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}
}
