/*
 * Opens the screen for adding a practice driving record, sets its layout and title with the flag
 * true, and does nothing more on creation.
 */
package com.alrevan.client.jiaolian;

import android.os.Bundle;

import com.alrevan.client.BaseActivity;
import com.alrevan.client.R;
import com.norrotec.android.ui.SwDialogLoading;

public class YongshiAddActivity extends BaseActivity {
	protected SwDialogLoading dialogLoading;
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);   
		setContentView(R.layout.lianche_yongshiadd);
		setTitle("练车记录添加", true, this);
		
	}
}
