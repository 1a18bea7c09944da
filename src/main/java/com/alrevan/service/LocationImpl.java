/*
 * Callback contract: an implementer receives each new Location via setLocation.
 */
package com.alrevan.service;

import android.location.Location;

public  interface LocationImpl {
	public void setLocation(Location location);
}
