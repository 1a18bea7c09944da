package com.alrevan.client;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 支付确认: shows the item ("name") and the amount ("price") that the caller passes.
 */
public class ApplyActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply);
		setTitle("支付确认", true, this);
		// getExtras() is null when the intent carries no extras, so every caller must pass both
		// "name" and "price".
		Bundle bundle = getIntent().getExtras();
		((TextView) findViewById(R.id.txt_name)).setText(bundle.getString("name"));
		((TextView) findViewById(R.id.txt_price)).setText(bundle.getString("price") + "元");
	}
}
