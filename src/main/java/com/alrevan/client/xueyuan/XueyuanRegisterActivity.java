package com.alrevan.client.xueyuan;

import android.os.Bundle;

import com.alrevan.client.BaseActivity;
import com.alrevan.client.R;

/**
 * 学员登记: opened from the business menu; shows the xueyuan_register layout.
 */
public class XueyuanRegisterActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xueyuan_register);
		// This screen only sets its layout and title; it loads no data and adds no listeners.
		setTitle("学员登记", true, this);
	}
}
