// Stand-in for the map SDK's BitmapDescriptor: keeps the drawable resource id or the view it was made
// from, and whether it was recycled (no bitmap is rendered here).
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {
	private final int resourceId;
	private final View view;
	private boolean recycled;

	BitmapDescriptor(int resourceId, View view) {
		this.resourceId = resourceId;
		this.view = view;
	}

	/** The drawable resource id, or 0 when made from a view. */
	public int getResourceId() {
		return resourceId;
	}

	/** The view it was made from, or null when made from a resource. */
	public View getView() {
		return view;
	}

	public void recycle() {
		recycled = true;
	}

	public boolean isRecycled() {
		return recycled;
	}
}
