/*
 * Displays the order_tixian layout titled "提现申请"; it has no views, listeners or data of its own.
 */
package com.alrevan.client.order;

import android.os.Bundle;

import com.alrevan.client.BaseActivity;
import com.alrevan.client.R;

public class TiXianActivity extends BaseActivity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_tixian);
		setTitle("提现申请", true, this);
	}
}
