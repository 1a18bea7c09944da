/*
 * Account screen. It shows the user name from the stored user JSON and offers a logout button that
 * returns to LoginActivity. A map button only toggles its own label, and tapping the message area
 * opens NoticeActivity.
 */
package com.alrevan.client.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrevan.client.BaseActivity;
import com.alrevan.client.LoginActivity;
import com.alrevan.client.R;
import com.alrevan.client.notice.NoticeActivity;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info);

		setTitle("我的账户", true, this);

		TextView username = (TextView) findViewById(R.id.txt_name);
		String jsonStr = this.getUserData();

		try {
			// Blank user data leaves the name view as the layout defines it. Bad JSON or a missing
			// "uname" throws, and "错误" is shown instead.
			if(StringUtils.isNotBlank(jsonStr)){
				JSONObject userinfo = new JSONObject(jsonStr);

				username.setText((userinfo.getString("uname") == null ? "暂无" : userinfo.getString("uname")).toString());
			}
		} catch (JSONException e) {
			username.setText("错误");
			e.printStackTrace();
		}

		Button btn = (Button) findViewById(R.id.btn_logout);

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
				// CLEAR_TOP closes any activities above an existing LoginActivity in the task.
				// finish() also closes this screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				UserInfoActivity.this.startActivity(intent);
				finish();
			}
		});

		final Button btn_openmap = (Button) findViewById(R.id.btn_openmap);

		btn_openmap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only the label changes, between "打开" and "关闭". No other state is kept.
				if (btn_openmap.getText().equals("打开")) {
					btn_openmap.setText("关闭");
				} else {
					btn_openmap.setText("打开");
				}

			}
		});

		//跳转到消息界面
		LinearLayout area_message = (LinearLayout) findViewById(R.id.area_message);
		area_message
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserInfoActivity.this,
						NoticeActivity.class);
				UserInfoActivity.this.startActivity(intent);
			}
		});

	}
}
