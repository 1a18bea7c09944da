// Stand-in for the map SDK's BitmapDescriptor: keeps the drawable resource id or the view it was made
// from (no bitmap is rendered here).
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {
	private final int resourceId;
	private View view;

	BitmapDescriptor(int resourceId, View view) {
		this.resourceId = resourceId;
		this.view = view;
	}

	/** The view it was made from, or null when made from a resource or recycled. */
	public View getView() {
		return view;
	}

	/** Frees what it holds. */
	public void recycle() {
		view = null;
	}
}
