/*
 * Shows one order passed in by Intent under BaseClass.peilianorderKey: the name and face image
 * from getJiaoLianInfo(), the kemu, start and end dates and total price. onCreate binds the views
 * and click handler, then loadData fills them, and an Intent without the order closes the screen.
 * The pay button forwards the same order object, under the same key, to DakaPayActivity and closes
 * this screen.
 */
package com.alrevan.client.peijia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.alrevan.client.BaseActivity;
import com.alrevan.client.BaseClass;
import com.alrevan.client.R;

public class OrderInfoActivity extends BaseActivity {
	TextView txt_name;
	TextView txt_kemu;
	TextView txt_start;
	TextView txt_end;
	TextView txt_price;
	View btn_back;
	View btn_pay;
	Activity self;

	PeiLianOrderInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.peilian_order_info);
		self = this;
		init();
	}

	void init() {
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_kemu = (TextView) findViewById(R.id.txt_kemu);
		txt_start = (TextView) findViewById(R.id.txt_start);
		txt_end = (TextView) findViewById(R.id.txt_end);
		txt_price = (TextView) findViewById(R.id.txt_price);
		btn_back = findViewById(R.id.btn_back);
		btn_pay = findViewById(R.id.btn_pay);

		View.OnClickListener click = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.btn_back) {
					self.finish();
				} else if (v.getId() == R.id.btn_pay) {
					Intent in = new Intent(self, DakaPayActivity.class);
					Bundle b = new Bundle();
					b.putSerializable(BaseClass.peilianorderKey, info);
					in.putExtras(b);
					startActivity(in);
					// Finishing here means going back from DakaPayActivity does not return to this
					// screen.
					self.finish();
				}
			}
		};

		btn_back.setOnClickListener(click);
		btn_pay.setOnClickListener(click);

		// Runs last because it writes into the views found above.
		loadData();
	}

	void loadData() {
		info = (PeiLianOrderInfo) getIntent().getSerializableExtra(
				BaseClass.peilianorderKey);
		if (info == null) {
			self.finish();
			return;
		}
		txt_name.setText(info.getJiaoLianInfo().getName());
		txt_kemu.setText(info.getKemu());
		txt_start.setText(info.getStartdate());
		txt_end.setText(info.getEnddate());
		// Adding an empty string turns the price into text, so setText shows its digits rather
		// than taking an int as a resource id.
		txt_price.setText(info.getTotalPrice() +"");
		NetworkImageView img = (NetworkImageView) self
				.findViewById(R.id.img_face);
		img.setDefaultImageResId(R.drawable.teacher_listavatar);
		img.setErrorImageResId(R.drawable.teacher_listavatar);
		img.setImageUrl(info.getJiaoLianInfo().getFacepath(), imageLoader);
	}

}
