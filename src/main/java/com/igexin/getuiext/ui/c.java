package com.igexin.getuiext.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.igexin.getuiext.data.Consts;

/**
 * Runs its lookup off the main thread and reports the outcome back on the main thread through the
 * AsyncTask callbacks.
 */
final class c extends AsyncTask<Void, Void, String> {
	final com.igexin.getuiext.data.a.d a_4;
	final Context b;

	c(com.igexin.getuiext.data.a.d paramd, Context paramContext) {
		this.a_4 = paramd;
		this.b = paramContext;
	}
	
	// Returns the server response for the original URL, or null when the URL is missing or the response is invalid
	protected String a(Void... paramArrayOfVoid)
    {
		String str1 = this.a_4.h;
      	// Only values starting with "http" are requested; null or any other scheme skips the
      	// request and yields null.
      	if ((str1 != null) && (str1.startsWith("http"))) {
        	String str2 = com.igexin.getuiext.util.c.a(str1, Consts.DEFAULT_RETRY_TIMES);
        	Log.d("IncrementService", "originalUrl response result = " + str2);
        	if ((str2 != null) && (!str2.contains("data_error"))) return str2;
      	}	
		return null;
    }
  
	protected void a(String originalUrl) {
		super.onPostExecute(originalUrl);
		if(originalUrl != null) {
			// A non-null result always means the response was non-null and held no "data_error"
			// marker.
			com.igexin.getuiext.service.a.a(this.b, this.a_4, 13);
		} else {
			Log.d("IncrementService", "originalUrl is wrong...");
      	}
	}

	/**
	 * The framework entry points only delegate to the single-letter methods, so both paths keep
	 * the same behaviour.
	 */
	protected String doInBackground(Void[] params) {
		return a(params);
	}
    
	protected void onPostExecute(String result) {
		a(result);
	}
}
