// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location): the device, reporting a configured position.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The device position comes from system properties, read at every fix:
 * <ul>
 * <li>{@code baidu.location.latitude}  (default 31.16)</li>
 * <li>{@code baidu.location.longitude} (default 120.64)</li>
 * <li>{@code baidu.location.city}      (default 苏州市)</li>
 * <li>{@code baidu.location.district}  (default 吴江区)</li>
 * <li>{@code baidu.location.street}    (default 中山南路)</li>
 * <li>{@code baidu.location.address}   (default city + district + street)</li>
 * </ul>
 * start() reports a fix on the main thread at once, then every scan span (if it is 1000 ms or more) until stop().
 */
public class LocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started)
				return;
			BDLocation location = deviceLocation();
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				l.onReceiveLocation(location);
			}
			int span = option.getScanSpan();
			if (started && span >= 1000) {
				handler.postDelayed(this, span);
			} else {
				started = false;
			}
		}
	};

	/**
	 * The context is ignored in this stub, unlike the SDK, which uses it to reach its location
	 * service.
	 */
	public LocationClient(Context context) {
	}

	/** The current device position as set by the system properties above. */
	public static BDLocation deviceLocation() {
		double lat = Double.parseDouble(System.getProperty("baidu.location.latitude", "31.16"));
		double lng = Double.parseDouble(System.getProperty("baidu.location.longitude", "120.64"));
		String city = System.getProperty("baidu.location.city", "苏州市");
		String district = System.getProperty("baidu.location.district", "吴江区");
		String street = System.getProperty("baidu.location.street", "中山南路");
		String address = System.getProperty("baidu.location.address", city + district + street);
		return new BDLocation(lat, lng, 30f, city, district, street, address);
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started)
			return;
		started = true;
		handler.post(report);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}
}
