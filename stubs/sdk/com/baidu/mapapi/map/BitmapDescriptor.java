// Stand-in for the outside Baidu map SDK: own code, written from the app's calls; not the vendor's code.
package com.baidu.mapapi.map;

import android.view.View;

/**
 * An image for the map: a drawable resource id, or the view it was made from (kept, not drawn).
 */
public class BitmapDescriptor {

	private final int resourceId;
	private final View view;

	BitmapDescriptor(int resourceId, View view) {
		this.resourceId = resourceId;
		this.view = view;
	}

	public int getResourceId() {
		return resourceId;
	}

	public View getView() {
		return view;
	}

	/** Nothing to free here; markers made with it keep it. */
	public void recycle() {
	}
}
