/*
 * Shows one student's exam progress, read from the JSON string passed as the "rs" extra, and lets
 * the user record a pass or fail for the subject in progress. onCreate fills the header fields,
 * then SetInfoText reads kemu1 to kemu3 into fields and calls setAreaShow, which depends on those
 * fields. setAreaShow highlights the current stage and shows only its entry area. Each entry
 * button opens a pass/fail dialog that calls savechengji, which posts the result and, on success,
 * updates that subject's status text and hides its entry area. A subject value of 9 is treated
 * throughout as passed.
 */
package com.alrevan.client.exam;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrevan.client.BaseActivity;
import com.alrevan.client.R;
import com.norrotec.Time;
import com.norrotec.android.tool.SwRequest;
import com.norrotec.android.ui.SwRequestListen;

import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InputActivity extends BaseActivity {

	/**
	 * Per-subject views, suffixed 1 to 3 to match the subject number that savechengji receives;
	 * the status texts and entry areas change again after a result is saved.
	 */
	TextView txt_name1, txt_name2, txt_name3, txt_status1, txt_status2, txt_status3, btn_luru1, btn_luru2, btn_luru3;
	LinearLayout area1, area2, area3, arealuru1, arealuru2, arealuru3;
	ImageView img_1, img_2, img_3;
	/**
	 * Record id from rs, sent as "ids" with each saved result; it stays null if parsing stops
	 * before it is read.
	 */
	String nid;
	String xueyuanid;
	/**
	 * Result code written by savechengji and read when the request's params are built.
	 */
	String opt = "";
	private JSONObject rs;
	/**
	 * Subject states parsed by SetInfoText and read by setAreaShow; 9 means passed.
	 */
	private int kemu1, kemu2, kemu3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.exam_input);
		this.setTitle("考试录入", true, this);
		String xueyuanInfoStr = "";
		Bundle bundle = getIntent().getExtras();
		TextView txtname = (TextView) findViewById(R.id.txt_name);
		TextView txttel = (TextView) findViewById(R.id.txt_tel);
		TextView txtIdCard = (TextView) findViewById(R.id.txt_idcard);
		TextView txtruxuedate = (TextView) findViewById(R.id.txt_ruxuedate);
		TextView txtkemu = (TextView) findViewById(R.id.txt_kemu);
		this.txt_name1 = (TextView) findViewById(R.id.txt_name1);
		this.txt_name2 = (TextView) findViewById(R.id.txt_name2);
		this.txt_name3 = (TextView) findViewById(R.id.txt_name3);
		this.img_1 = (ImageView) findViewById(R.id.img_1);
		this.img_2 = (ImageView) findViewById(R.id.img_2);
		this.img_3 = (ImageView) findViewById(R.id.img_3);
		this.area1 = (LinearLayout) findViewById(R.id.area_1);
		this.area2 = (LinearLayout) findViewById(R.id.area_2);
		this.area3 = (LinearLayout) findViewById(R.id.area_3);
		this.arealuru1 = (LinearLayout) findViewById(R.id.area_luru1);
		this.arealuru2 = (LinearLayout) findViewById(R.id.area_luru2);
		this.arealuru3 = (LinearLayout) findViewById(R.id.area_luru3);
		this.btn_luru1 = (TextView) findViewById(R.id.btn_1);
		this.btn_luru2 = (TextView) findViewById(R.id.btn_2);
		this.btn_luru3 = (TextView) findViewById(R.id.btn_3);
		this.txt_status1 = (TextView) findViewById(R.id.txt_status1);
		this.txt_status2 = (TextView) findViewById(R.id.txt_status2);
		this.txt_status3 = (TextView) findViewById(R.id.txt_status3);
		try {
			// Everything up to SetInfoText is in one try. A missing key or bad value stops the
			// filling at that point and the exception is dropped, but the button listeners after
			// the block are still attached.
			this.rs = new JSONObject(bundle.getString("rs"));
			nid = rs.getString("id");
			txtname.setText(rs.getString("name") == "" ? "" : rs.getString("name"));
			// 显示手机号码
			txttel.setLinkTextColor(Color.BLACK);
			String telString = rs.getString("tel");
			// The text "null" also counts as no number, which covers a JSON null that getString
			// returns as the string "null".
			if (telString != null && telString.length() > 0 && !"null".equals(telString)) {
				txttel.setText(telString);
				txttel.setLinksClickable(true);
			} else {
				txttel.setText("暂无");
				txttel.setLinksClickable(false);
			}
			txtIdCard.setText(rs.getJSONObject("zhengjianInfo").getString("zhengjianCode"));
			// The student record is read as a string and parsed into its own object, which gives
			// the enrolment time, the id and the three subject states.
			xueyuanInfoStr = rs.getString("xueyuan");
			JSONObject xueyuanInfo = new JSONObject(xueyuanInfoStr);
			xueyuanid = xueyuanInfo.getString("id");
			Long ruxueshijian = xueyuanInfo.getLong("baominDt");
			Date date = Time.DateLineToDate(ruxueshijian / 1000);
			txtruxuedate.setText(Time.get("yyyy-MM-dd HH:mm:ss", date));
			Long tijianStatus = rs.getLong("tijianStatus");// 体检状态
			// These locals shadow the int fields and only choose the subject label, which is the
			// first subject not at 9. For kemu1=9, kemu2=3 the label is 科目二; with all three at 9
			// it is 暂无.
			Long kemu1 = xueyuanInfo.getLong("kemu1");
			Long kemu2 = xueyuanInfo.getLong("kemu2");
			Long kemu3 = xueyuanInfo.getLong("kemu3");
			if (kemu1 != 9) {
				txtkemu.setText("科目一");
			} else if (kemu2 != 9 && kemu1 == 9) {
				txtkemu.setText("科目二");
			} else if (kemu3 != 9 && kemu2 == 9) {
				txtkemu.setText("科目三");
			} else {
				txtkemu.setText("暂无");
			}
			this.SetInfoText();
		} catch (JSONException e) {

		}
		// The three listeners differ only in the subject number; 合格 calls savechengji with true
		// and 不合格 with false.
		this.btn_luru1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(InputActivity.this).setTitle("成绩录入").setMessage("请选择考试是否合格")
						.setPositiveButton("合格", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								savechengji(1, true);
							}
						}).setNegativeButton("不合格", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								savechengji(1, false);
							}
						}).show();
			}
		});
		this.btn_luru2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(InputActivity.this).setTitle("成绩录入").setMessage("请选择考试是否合格")
						.setPositiveButton("合格", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								savechengji(2, true);
							}
						}).setNegativeButton("不合格", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								savechengji(2, false);
							}
						}).show();
			}
		});
		this.btn_luru3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(InputActivity.this).setTitle("成绩录入").setMessage("请选择考试是否合格")
						.setPositiveButton("合格", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								savechengji(3, true);
							}
						}).setNegativeButton("不合格", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								savechengji(3, false);
							}
						}).show();
			}
		});

	}

	/**
	 * Maps the subject to its endpoint and pass/fail to opt, then queues the request. For kemu=2,
	 * ispass=false it posts to /kemu2/opt with opt=fail and ids=nid. A subject outside 1 to 3
	 * leaves the path empty and opt unchanged.
	 */
	public void savechengji(final int kemu, final boolean ispass) {
		String postpath = "";
		if (kemu == 1) {
			if (ispass) {
				opt = "pass";
			} else {
				opt = "fail";
			}
			postpath = "/kemu1/opt";
		} else if (kemu == 2) {
			if (ispass) {
				opt = "pass";
			} else {
				opt = "fail";
			}
			postpath = "/kemu2/opt";
		} else if (kemu == 3) {
			if (ispass) {
				opt = "pass";
			} else {
				opt = "fail";
			}
			postpath = "/kemu3/opt";
		}
		// Only success changes the screen; error, complete and errorFinal are empty, so a failed
		// save leaves the status and entry area as they were.
		SwRequest req = new SwRequest(postpath, new SwRequestListen() {

			@Override
			public void success(JSONObject data) {
				// Both outcomes hide the subject's entry area. The kemu fields are not updated
				// here, so the next stage's area appears only when SetInfoText runs again.
				if (ispass) {
					if (kemu == 1) {
						txt_status1.setText("通过");
						arealuru1.setVisibility(View.GONE);
					} else if (kemu == 2) {
						txt_status2.setText("通过");
						arealuru2.setVisibility(View.GONE);
					} else {
						txt_status3.setText("通过");
						arealuru3.setVisibility(View.GONE);
					}

				} else {
					if (kemu == 1) {
						txt_status1.setText("不通过");
						arealuru1.setVisibility(View.GONE);
					} else if (kemu == 2) {
						txt_status2.setText("不通过");
						arealuru2.setVisibility(View.GONE);
					} else {
						txt_status3.setText("不通过");
						arealuru3.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void error(JSONObject data) {
			}

			@Override
			public void complete() {
			}

			@Override
			public void errorFinal() {
			}
		}) {

			@Override
			protected void params(Map<String, String> map) {
				// opt comes from the field, so it holds the value savechengji wrote before
				// queuing.
				map.put("opt", opt);
				map.put("ids", nid);
			}
		};

		mRequestQueue.add(req);
		mRequestQueue.start();
	}

	/**
	 * A subject shows 通过 when its value is 9. Otherwise subject one shows 考试中, and subjects two
	 * and three show 考试中 only if the subject before them is 9, and blank if not. For kemu1=9,
	 * kemu2=9, kemu3=2 the statuses are 通过, 通过, 考试中.
	 */
	public void SetInfoText() {

		try {
			JSONObject userinfo = rs.getJSONObject("xueyuan");
			// Values are read as strings and parsed, so a non-numeric value throws
			// NumberFormatException, which the JSONException catch does not cover.
			kemu1 = Integer.parseInt(userinfo.getString("kemu1"));
			kemu2 = Integer.parseInt(userinfo.getString("kemu2"));
			kemu3 = Integer.parseInt(userinfo.getString("kemu3"));
			Log.e("kemu2", "" + kemu2);
			Log.e("kemu3", "" + kemu3);
			if (kemu1 == 9) { // 科目一通过
				txt_status1.setText("通过");
			} else { // 科目一考试中
				txt_status1.setText("考试中");
			}
			if (kemu2 != 9 && kemu1 == 9) { // 科目一已通过，科目2考试阶段
				txt_status2.setText("考试中");
			} else if (kemu2 == 9) { // 科目二已通过
				txt_status2.setText("通过");
			} else { // 科目二未开始
				txt_status2.setText("");
			}
			if (kemu3 != 9 && kemu2 == 9) { // 科目二已通过，科目3考试阶段
				txt_status3.setText("考试中");
			} else if (kemu3 == 9) { // 科目三已通过
				txt_status3.setText("通过");
			} else { // 科目三未开始
				txt_status3.setText("");
			}
			// Called last because it reads the kemu fields set just above.
			setAreaShow();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 设置录入区域显示的位置
	public void setAreaShow() {
		// The first subject not at 9 gets the circle_choose marker and the only visible entry
		// area. For example, kemu1=9, kemu2=5 shows area 2. With all three at 9, every marker is
		// circle and no entry area is shown.
		if (kemu1 != 9) {
			img_1.setImageResource(R.drawable.circle_choose);
			img_2.setImageResource(R.drawable.circle);
			img_3.setImageResource(R.drawable.circle);
			arealuru1.setVisibility(View.VISIBLE);
			arealuru2.setVisibility(View.GONE);
			arealuru3.setVisibility(View.GONE);
		} else if (kemu2 != 9 && kemu1 == 9) {
			img_1.setImageResource(R.drawable.circle);
			img_2.setImageResource(R.drawable.circle_choose);
			img_3.setImageResource(R.drawable.circle);
			arealuru1.setVisibility(View.GONE);
			arealuru3.setVisibility(View.GONE);
			arealuru2.setVisibility(View.VISIBLE);
		} else if (kemu3 != 9 && kemu2 == 9) {
			img_1.setImageResource(R.drawable.circle);
			img_3.setImageResource(R.drawable.circle_choose);
			img_2.setImageResource(R.drawable.circle);
			arealuru1.setVisibility(View.GONE);
			arealuru2.setVisibility(View.GONE);
			arealuru3.setVisibility(View.VISIBLE);
		} else {// 全部科目通过，不显示录入区域
			img_1.setImageResource(R.drawable.circle);
			img_3.setImageResource(R.drawable.circle);
			img_2.setImageResource(R.drawable.circle);
			arealuru1.setVisibility(View.GONE);
			arealuru2.setVisibility(View.GONE);
			arealuru3.setVisibility(View.GONE);
		}
	}

}
