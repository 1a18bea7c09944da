/*
 * Shows one order's details, and when btn_jiesuan is tapped, posts an update to that order's
 * status and pay state to the server, then opens PingJiaActivity. onCreate reads the order from
 * the Intent and hands off to init. init binds the views and listeners, then calls loaddata to
 * fill them. The isclick flag is shared between the button listener and the request callbacks so
 * that only one save request is in flight at a time.
 */
package com.alrevan.client.peijia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.alrevan.client.BaseActivity;
import com.alrevan.client.BaseClass;
import com.alrevan.client.R;
import com.norrotec.android.tool.SwRequest;
import com.norrotec.android.ui.SwRequestListen;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//打卡后付款页面
public class DakaPayActivity extends BaseActivity {
	
	/**
	 * Set while a save request is outstanding, so repeated taps on btn_jiesuan send only one
	 * request.
	 */
	boolean isclick;
	Activity self;
	View btn_back;
	PeiLianOrderInfo info;
	/**
	 * Read from the "id" field of the getUserData() JSON. It stays null if that parse throws, and
	 * init carries on either way.
	 */
	Long userid;
	TextView txt_name;
	TextView txt_kemu;
	TextView txt_price;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dk_one);
		isclick = false;
		self = this;
		Intent intent = getIntent();
		info = (PeiLianOrderInfo)intent.getSerializableExtra(BaseClass.peilianorderKey);
		init();
	}

	void init()
	{
		// Without an order there is nothing to show, so the activity closes before binding any
		// views. loaddata would otherwise dereference a null info.
		if (info == null) {
			self.finish();
			return;
		}
		try {
			userid = new JSONObject(getUserData()).getLong("id");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		txt_name = (TextView)findViewById(R.id.txt_name);
		txt_kemu = (TextView)findViewById(R.id.txt_kemu);
		txt_price = (TextView)findViewById(R.id.txt_price);
		
		btn_back = findViewById(R.id.btn_back);
		btn_jiesuan = findViewById(R.id.btn_jiesuan);
		View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.btn_back) {
					self.finish();
				}
				else if (v.getId() == R.id.btn_jiesuan) {
					// The flag is tested and set in the click handler before savedata runs. A
					// second tap is ignored until a request callback clears it.
					if (isclick == false) {
						isclick = true;
						savedata();
					}
				}
			}
		};
		btn_back.setOnClickListener(listener);
		btn_jiesuan.setOnClickListener(listener);
		
		loaddata();
	}
	
	View btn_jiesuan;

	//加载教练数据
	void loaddata() {
		txt_name.setText(info.getJiaoLianInfo().getName());
		// getKemu and getChexing are joined by a single space, and the price is made text by
		// appending an empty string.
		txt_kemu.setText(info.getKemu() + " " + info.getChexing());
		txt_price.setText(info.getPrice() + "");
		NetworkImageView img_face = (NetworkImageView)self.findViewById(R.id.img_face);
		// The placeholder shows while the image loads and when the load fails. Loading goes
		// through the imageLoader that BaseActivity provides.
		img_face.setDefaultImageResId(R.drawable.teacher_listavatar);
		img_face.setErrorImageResId(R.drawable.teacher_listavatar);
		img_face.setImageUrl(info.getJiaoLianInfo().getFacepath(), imageLoader);
	}
	
	//直接更新订单状态，不经过支付流程
	void savedata() {
		// Posts to /phone/savepeijiaorder. On success the response is parsed into a fresh order,
		// which is passed on to PingJiaActivity. This screen then finishes, so Back does not
		// return to it. isclick is cleared in success, error and complete.
		SwRequest req = new SwRequest("/phone/savepeijiaorder", new SwRequestListen(){

			@Override
			public void success(JSONObject data) {
				isclick = false;
				PeiLianOrderInfo info = BaseClass.getOrderInfoByJson(data.toString());
				Intent intent = new Intent(self, PingJiaActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable(BaseClass.peilianorderKey, info);
				intent.putExtras(bundle);

				startActivity(intent);
				self.finish();
				
			}

			@Override
			public void error(JSONObject data) {
				// On error, the response's "message" is shown in a dialog. If the response has no
				// "message", the JSONException is logged and no dialog appears.
				isclick = false;
				try {
					dialog = new AlertDialog.Builder(self).setTitle("错误提示").setMessage(data.getString("message"));
					dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					dialog.show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void errorFinal() {
			}

			@Override
			public void complete() {
				isclick = false;
			}
			
		}){
			
			@Override
			protected void params(Map<String, String> map) {
				// Sends orderStatus and payState both as "9", together with the order id as text.
				map.put("orderStatus", "9");
				map.put("payState", "9");
				map.put("id", info.getId() + "");

			}

		};
		// The request is queued first and the queue started after, so this request is dispatched
		// once the queue runs.
		mRequestQueue.add(req);
		mRequestQueue.start();
	}

}
