// Stand-in for the outside Baidu location SDK: own code, written from the app's calls; not the vendor's code.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for the phone's positioning. After start() it reports, once and on the main thread, the
 * position that the system property {@link #POSITION} gives as "latitude,longitude" (type
 * TypeNetWorkLocation); without the property, or with one it cannot read, it reports that no
 * position was found (TypeCriteriaException). stop() drops a report not yet delivered.
 */
public class LocationClient {

	public static final String POSITION = "stubs.location";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			BDLocation location = locate();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
	}

	/**
	 * The option is stored but never read, so the coordinate type and other settings change
	 * nothing here, while Baidu's client locates according to them.
	 */
	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		handler.removeCallbacks(report);
		handler.post(report);
	}

	public void stop() {
		handler.removeCallbacks(report);
	}

	private static BDLocation locate() {
		BDLocation location = new BDLocation();
		String[] position = System.getProperty(POSITION, "").split(",");
		try {
			if (position.length == 2) {
				double latitude = Double.parseDouble(position[0].trim());
				double longitude = Double.parseDouble(position[1].trim());
				location.setLatitude(latitude);
				location.setLongitude(longitude);
				location.setLocType(BDLocation.TypeNetWorkLocation);
			}
		} catch (NumberFormatException e) {
			// a setting that cannot be read counts as no position
		}
		return location;
	}
}
