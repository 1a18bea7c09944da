/*
 * Displays the archives_manage layout under a fixed title set through BaseActivity's setTitle, and
 * holds no state or input handling of its own.
 */
package com.alrevan.client.archives;

import android.os.Bundle;

import com.alrevan.client.BaseActivity;
import com.alrevan.client.R;

public class ManageActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.archives_manage);
		setTitle("档案管理", true, ManageActivity.this);
	}
}
