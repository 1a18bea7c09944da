// Stand-in for the location SDK's GeofenceClient: no geofences are watched here.
package com.baidu.location;

import android.content.Context;

public class GeofenceClient {
	public GeofenceClient(Context context) {
	}
}
