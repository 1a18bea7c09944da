// Stand-in for the location SDK's GeofenceClient: keeps its context (no geofences are watched here).
package com.baidu.location;

import android.content.Context;

public class GeofenceClient {
	private final Context context;

	public GeofenceClient(Context context) {
		this.context = context;
	}
}
