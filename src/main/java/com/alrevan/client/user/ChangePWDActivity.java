/*
 * Screen for changing the signed-in user's password. The three input fields are checked first, and
 * any problems are listed in a dialog. If the checks pass, a SwRequest is sent to the server. On
 * success, the new password is written into the cached user JSON and the screen finishes. The
 * onclick flag blocks duplicate submissions while a check or request is in progress.
 */
package com.alrevan.client.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevan.client.BaseActivity;
import com.alrevan.client.R;
import com.norrotec.android.tool.SwRequest;
import com.norrotec.android.ui.SwRequestListen;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePWDActivity extends BaseActivity {

	ChangePWDActivity self;
	EditText txt_pwd, txt_newpwd, txt_newpwd2;
	TextView btn_sure, btn_cancel;
	AlertDialog.Builder dialog;
	String errinfo;
	/**
	 * Set when a submission starts. It is cleared after a failed check or a server error so the
	 * user can try again. It is left set on success because the activity finishes.
	 */
	Boolean onclick = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_changepwd);
		setTitle("修改密码", true, this);
		self = this;

		txt_pwd = (EditText) findViewById(R.id.txt_pwd);
		txt_newpwd = (EditText) findViewById(R.id.txt_newpwd);
		txt_newpwd2 = (EditText) findViewById(R.id.txt_newpwd2);

		btn_sure = (TextView) findViewById(R.id.btn_sure);
		btn_cancel = (TextView) findViewById(R.id.btn_cancel);
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.btn_sure) {
					SaveInfo();
				} else if (v.getId() == R.id.btn_cancel) {
					self.setResult(RESULT_OK);
					self.finish();
				}
			}
		};

		btn_sure.setOnClickListener(onClickListener);
		btn_cancel.setOnClickListener(onClickListener);
	}

	/**
	 * Appends one line to errinfo for each problem found. On any failure it shows a dialog with a
	 * single button and returns false. For example, if both new-password fields are blank, two
	 * lines are added and no mismatch line.
	 */
	Boolean checkData() {
		errinfo = "您有以下内容未完善：\n ";
		Boolean flag = true;
		try {
			// The old password is required only when the stored user JSON has a "pwd" that is
			// neither the text "null" nor empty. If the data can't be parsed or has no "pwd", the
			// exception is swallowed and the field stays optional.
			if (!new JSONObject(getUserData()).getString("pwd").equals("null") && !new JSONObject(getUserData()).getString("pwd").equals("")) {
				if (StringUtils.isBlank(txt_pwd.getText())) {
					errinfo += "原密码 \n ";
					flag = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (StringUtils.isBlank(txt_newpwd.getText())) {
			errinfo += "新密码 \n ";
			flag = false;

		}
		if (StringUtils.isBlank(txt_newpwd2.getText())) {
			errinfo += "确认新密码 \n ";
			flag = false;
		} else {
			// A mismatch is reported only when the first new field is also filled in, so a blank
			// first field gives just the missing-field line.
			if (StringUtils.isNotBlank(txt_newpwd.getText()) && !txt_newpwd.getText().toString().equals(txt_newpwd2.getText().toString())) {
				errinfo += "两次输入密码不一致 \n";
				flag = false;
			}

		}

		if (!flag) {
			dialog = new AlertDialog.Builder(this).setTitle("错误提示").setMessage(errinfo);
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//do nothing
				}
			});
			dialog.show();
		}
		return flag;

	}

	void SaveInfo() {
		// Stops a second tap from starting another check or request while one is active.
		if (!onclick) {
			onclick = true;
		} else {
			return;
		}

		// The flag is cleared so the user can correct the fields and tap again.
		if (!checkData()) {//检测数据
			onclick = false;
			return;
		}

		//调用服务器
		SwRequest req = new SwRequest("/phone/SaveUserManage", new SwRequestListen() {

			@Override
			public void success(JSONObject data) {
				try {
					// Stores the confirmed new password in the cached user JSON, so later runs of
					// checkData will require the old-password field.
					saveUser(new JSONObject(getUserData()).put("pwd", txt_newpwd2.getText().toString()).toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				self.setResult(RESULT_OK);
				self.finish();
			}

			@Override
			public void error(JSONObject data) {
				String str = "JSON Error";
				try {
					// If the error payload has no "message", the text stays "JSON Error".
					str = data.getString("message");
				} catch (JSONException e) {
				}
				Toast ts = Toast.makeText(getApplication(), str, Toast.LENGTH_SHORT);
				ts.setGravity(Gravity.CENTER, 0, 0);
				ts.show();
				onclick = false;
			}

			@Override
			public void complete() {
			}

			@Override
			public void errorFinal() {
			}
		}) {
			// params
			@Override
			protected void params(Map<String, String> map) {
				// Sends the stored user id, the old password as "pwd" and the confirmed new
				// password as "smsPwd". If "id" can't be read, it is left out of the map.
				map.put("step", "changepwd");
				try {
					map.put("id", new JSONObject(getUserData()).getString("id"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				map.put("pwd", txt_pwd.getText().toString());
				map.put("smsPwd", txt_newpwd2.getText().toString());
			}
		};

		mRequestQueue.add(req);
		mRequestQueue.start();

	}
}
