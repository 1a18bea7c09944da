/*
 * Shows the need_info layout and nothing more; it sets no title, listeners or data loading.
 */
package com.alrevan.client.need;

import android.os.Bundle;

import com.alrevan.client.BaseActivity;
import com.alrevan.client.R;

public class InfoActivity extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.need_info);
	}
}
