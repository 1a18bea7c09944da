/*
 * Background task that fetches the task's URL with the default retry count and, on the main
 * thread, calls com.igexin.getuiext.service.a.a with code 13 when the response is usable;
 * otherwise it only logs.
 */
package com.igexin.getuiext.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.igexin.getuiext.data.Consts;

final class c extends AsyncTask<Void, Void, String> {
	final com.igexin.getuiext.data.a.d task;
	final Context b;

	c(com.igexin.getuiext.data.a.d task, Context context) {
		this.task = task;
		this.b = context;
	}
	
	// Returns the server response for the original URL, or null when the URL is missing or the response is invalid
	protected String a(Void... params)
    {
		String originalUrl = this.task.h;
      	// startsWith("http") accepts both http and https; a null URL or any other scheme skips the
      	// request.
      	if ((originalUrl != null) && (originalUrl.startsWith("http"))) {
        	String response = com.igexin.getuiext.util.c.a(originalUrl, Consts.DEFAULT_RETRY_TIMES);
        	Log.d("IncrementService", "originalUrl response result = " + response);
        	// A response with "data_error" anywhere in it counts as a failure, the same as null.
        	if ((response != null) && (!response.contains("data_error"))) return response;
      	}	
		return null;
    }
  
	protected void a(String response) {
		super.onPostExecute(response);
		if(response != null) {
			com.igexin.getuiext.service.a.a(this.b, this.task, 13);
		} else {
			Log.d("IncrementService", "originalUrl is wrong...");
      	}
	}

	/**
	 * The AsyncTask hooks just delegate: a(Void...) runs off the main thread and a(String) runs on
	 * it.
	 */
	protected String doInBackground(Void[] params) {
		return a(params);
	}
    
	protected void onPostExecute(String result) {
		a(result);
	}
}
