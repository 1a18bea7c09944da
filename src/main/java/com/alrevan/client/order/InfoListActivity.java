/*
 * Shows the order_infolist layout under the title "交易流水"; the activity binds no views and handles
 * no input of its own.
 */
package com.alrevan.client.order;

import android.os.Bundle;

import com.alrevan.client.BaseActivity;
import com.alrevan.client.R;

public class InfoListActivity extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_infolist);
		setTitle("交易流水", true, this);
	}
}
