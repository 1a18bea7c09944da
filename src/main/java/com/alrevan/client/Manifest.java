/*
 * Holds one permission name, a fixed prefix joined to this package.
 */
package com.alrevan.client;

public final class Manifest {

    public static final class permission {
		public static final String client = "getui.permission.GetuiService."
				+ "com.alrevan.client";
	}

}
