// Stand-in for the outside Baidu map SDK: own code, written from the app's calls; not the vendor's code.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}

	private final LatLng position;
	final OnInfoWindowClickListener listener;

	/**
	 * Image and yOffset are ignored; Baidu draws the image shifted by yOffset.
	 */
	public InfoWindow(BitmapDescriptor bitmapDescriptor, LatLng position, int yOffset,
			OnInfoWindowClickListener listener) {
		this.position = position;
		this.listener = listener;
	}

	public LatLng getPosition() {
		return position;
	}
}
