/*
 * Home screen with three image buttons, each given its own click callback in onCreate. One starts
 * the task activity through an intent built once, one brings the user-info activity forward, and
 * one logs the tap and shows a loading dialog.
 */
package com.alrevan.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.alrevan.client.task.MyTaskActivity;
import com.alrevan.client.user.UserInfoActivity;
import com.norrotec.android.ui.MyImageView;
import com.norrotec.android.ui.SwDialogLoading;

public class MainActivity extends Activity{

	private Intent regIntent;
	private RequestQueue mRequestQueue;

	/**
	 * Kept so the anonymous listeners can pass the activity as the dialog's context, since a plain
	 * this inside them names the listener.
	 */
	private MainActivity self;

	MyImageView myInfo;
	MyImageView mytask;
	MyImageView myMessage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		self = this;
		
		// Built once and reused by every tap on the task button, so each tap starts the same
		// target with the same, empty extras.
		regIntent = new Intent(this, MyTaskActivity.class);
		myInfo = (MyImageView)findViewById(R.id.btn_myInfo);
		mytask = (MyImageView)findViewById(R.id.btn_mytask);
		myMessage = (MyImageView)findViewById(R.id.btn_myMessage);
		
		myMessage.setOnClickIntent(new MyImageView.OnViewClickListener() {
			
			@Override
			public void onViewClick(MyImageView view) {
				Log.e("click", "myMessage");
				
				// Each tap makes and shows a new dialog themed with the HKDialog style.
				SwDialogLoading dialogLoading = new SwDialogLoading(self, R.style.HKDialog);
				
				dialogLoading.show();
				
			}
		});
		
		mytask.setOnClickIntent(new MyImageView.OnViewClickListener() {
			
			@Override
			public void onViewClick(MyImageView view) {
				startActivity(regIntent);
			}
		});
		
		myInfo.setOnClickIntent(new MyImageView.OnViewClickListener() {
			
			@Override
			public void onViewClick(MyImageView view) {
				Intent intent = new Intent(MainActivity.this,UserInfoActivity.class);
				// REORDER_TO_FRONT moves a UserInfoActivity already running in this task to the
				// top instead of stacking a second copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); 
				startActivity(intent);			}
		});
		
	}
	

	
	
}
