/*
 * Shows the appointment-time settings screen: it sets the layout and title, then turns on
 * JavaScript in the layout's WebView so page scripts can run once content is loaded.
 */
package com.alrevan.client.jiaolian;

import android.os.Bundle;
import android.webkit.WebView;

import com.alrevan.client.BaseActivity;
import com.alrevan.client.R;

public class ChoseTimeActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiaolian_chose_time);
		setTitle("预约时间设置", true, this);
		WebView webView=(WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
	}
	
	

}
