// Stand-in for the push SDK extension's service helper: records the last task and status code reported
// to it (no extension service runs here).
package com.igexin.getuiext.service;

import android.content.Context;

import com.igexin.getuiext.data.a.d;

public final class a {
	public static d lastTask;
	public static int lastCode;

	public static synchronized void a(Context context, d task, int code) {
		lastTask = task;
		lastCode = code;
	}
}
