/*
 * Displays the car_manage layout under a fixed title and attaches a click listener to the
 * area_baoming row, whose body is empty, so a tap there changes nothing.
 */
package com.alrevan.client.car;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alrevan.client.BaseActivity;
import com.alrevan.client.R;

public class ManageActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_manage);
		setTitle("车辆管理", true, ManageActivity.this);
		
		// The cast requires area_baoming in car_manage to be a LinearLayout; any other view type
		// throws ClassCastException here.
		LinearLayout area_baoming = (LinearLayout) findViewById(R.id.area_baoming);
		area_baoming.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
			}
		});
		
	}
	
	
}
