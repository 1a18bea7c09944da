/*
 * Lets the user write a remark on the order passed in under BaseClass.peilianorderKey and submit
 * it. A tap on save passes the isclick guard, then checkData, then savedata posts the remark with
 * the order id to /phone/savepeijiaorder. Success closes the screen, and a server error shows its
 * message in a dialog. isclick is set on the first tap and cleared by a failed check and by the
 * success, error and complete callbacks, so only one save runs at a time.
 */
package com.alrevan.client.peijia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alrevan.client.BaseActivity;
import com.alrevan.client.BaseClass;
import com.alrevan.client.R;
import com.norrotec.android.tool.SwRequest;
import com.norrotec.android.ui.SwRequestListen;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PingJiaActivity extends BaseActivity {
	EditText txt_remark;
	View btn_save;
	View btn_cancel;
	Activity self;
	/**
	 * True while a save is being checked or sent; further taps on save are ignored until it is
	 * reset.
	 */
	boolean isclick = false;
	Long userid;
	PeiLianOrderInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.peijia_pingjia);
		setTitle("评价陪驾", true, this);
		self = this;
		info = (PeiLianOrderInfo) getIntent().getSerializableExtra(
				BaseClass.peilianorderKey);
		init();
	}

	void init() {
		if (info == null) {
			self.finish();
		}

		try {
			JSONObject json = new JSONObject(getUserData());
			// If the user data does not parse or has no id, getLong throws, and the JSONException
			// is only printed, leaving userid null.
			userid = json.getLong("id");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		txt_remark = (EditText) findViewById(R.id.txt_remark);
		btn_cancel = findViewById(R.id.btn_cancel);
		btn_save = findViewById(R.id.btn_save);

		View.OnClickListener click = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.btn_save) {
					if (isclick == false) {
						isclick = true;
						savedata();
					}
				} else if (v.getId() == R.id.btn_cancel) {
					self.finish();
				}
			}
		};

		btn_cancel.setOnClickListener(click);
		btn_save.setOnClickListener(click);
	}

	/**
	 * isBlank rejects null, empty and whitespace-only text. On failure it lists the bad fields in
	 * a dialog and resets isclick itself, so savedata needs no else branch to re-enable saving.
	 */
	Boolean checkData() {
		Boolean isok = true;
		String errinfo = "以下内容有误： \n";
		if (StringUtils.isBlank(txt_remark.getText())) {
			errinfo += "评价内容  \n";
			isok = false;
		}

		if (!isok) {
			dialog = new AlertDialog.Builder(self).setTitle("错误提示")
					.setMessage(errinfo);
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			dialog.show();
			isclick = false;
			return false;
		}
		return true;
	}

	void savedata() {
		if (checkData()) {
			SwRequest req = new SwRequest("/phone/savepeijiaorder",
					new SwRequestListen() {

						@Override
						public void success(JSONObject data) {
							isclick = false;
							self.finish();
						}

						@Override
						public void errorFinal() {

						}

						@Override
						public void error(JSONObject data) {
							isclick = false;
							try {
								dialog = new AlertDialog.Builder(self)
										.setTitle("错误提示").setMessage(
												data.getString("message"));
								dialog.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

											}
										});
								dialog.show();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void complete() {
							// Clears the guard alongside success and error, so save can be tapped
							// again once the request ends.
							isclick = false;
						}
					}) {

				@Override
				protected void params(Map<String, String> params) {
					params.put("orderStatus", "9");
					params.put("remark", txt_remark.getText().toString());
					params.put("id", info.getId()+"");
				}

			};
			mRequestQueue.add(req);
			mRequestQueue.start();
		}
	}

}
