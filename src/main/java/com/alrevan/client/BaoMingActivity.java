package com.alrevan.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 快速报名: the first tab while the student is not registered; its button opens the payment of
 * the sign-up fee.
 */
public class BaoMingActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baoming);
		findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ApplyActivity reads both extras without a check, so name and price must always
				// be put.
				Intent intent = new Intent(BaoMingActivity.this, ApplyActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("name", "报名学费");
				// Price goes as plain number text; ApplyActivity adds the 元 unit, so none is
				// included here.
				bundle.putString("price", "3800");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
}
