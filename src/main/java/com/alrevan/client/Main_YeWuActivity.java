/*
 * Menu screen built on ActivityGroup. onCreate inflates main_yewu, then looks up fifteen views by
 * id and gives each a click listener that starts another screen, except one listener that does
 * nothing. Data reaches the targets in two forms: a typeName string for the list activity and a
 * type string of "1" or "2" for the exam list. Some are set with putExtra and some through a
 * Bundle, and both end up in the same intent extras.
 */
package com.alrevan.client;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alrevan.client.dangan.mngActivity;
import com.alrevan.client.exam.ListActivity;
import com.alrevan.client.exam.QueryActivity;
import com.alrevan.client.jiaofei.ManageActivity;
import com.alrevan.client.lianche.xueyuanlistActivity;
import com.alrevan.client.user.UserInfoActivity;
import com.alrevan.client.xueyuan.XueyuanListActivity;
import com.alrevan.client.xueyuan.XueyuanRegisterActivity;

public class Main_YeWuActivity extends ActivityGroup {

	RelativeLayout area_top;

	LinearLayout btn_one;

	LinearLayout btn_two;
	LinearLayout btn_three;
	LinearLayout btn_four;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_yewu);

		// This is cast to ImageView while the other buttons are LinearLayouts; each cast throws
		// ClassCastException if main_yewu declares a different view type for that id.
		ImageView uiWdzh = (ImageView) findViewById(R.id.btn_wdzh);
		uiWdzh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Main_YeWuActivity.this,
						UserInfoActivity.class);
				startActivity(intent);
			}
		});

		// 学员查询
		LinearLayout btnXueyuanchaxun = (LinearLayout) findViewById(R.id.btn_xueyuanchaxun);
		// Opens the list with typeName xycx. The jzzbl, xytj and kmyks buttons below repeat the
		// pattern with their own value.
		btnXueyuanchaxun.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(Main_YeWuActivity.this,
						XueyuanListActivity.class);
				intent.putExtra("typeName","xycx");
				startActivity(intent);
			}
		});

		LinearLayout uiJzzbl = (LinearLayout) findViewById(R.id.btn_jzzbl);
		uiJzzbl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(Main_YeWuActivity.this,
						XueyuanListActivity.class);
				intent.putExtra("typeName","jzzbl");
				startActivity(intent);
			}
		});

		LinearLayout uiXytj = (LinearLayout) findViewById(R.id.btn_xytj);
		uiXytj.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(Main_YeWuActivity.this,
						XueyuanListActivity.class);
				intent.putExtra("typeName","xytj");
				startActivity(intent);
			}
		});

		// 学员档案
		LinearLayout uiXybm = (LinearLayout) findViewById(R.id.btn_xybm);
		// Unlike btn_xybm in MainFenxiaoActivity, which opens XueyuanListActivity with typeName
		// xybm, this one starts mngActivity with no extras. The xybm list is reached here through
		// btn_baomingmng instead.
		uiXybm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(Main_YeWuActivity.this,
						mngActivity.class);
				startActivity(intent);
			}
		});

		LinearLayout uiKmyks = (LinearLayout) findViewById(R.id.btn_kmyks);
		uiKmyks.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(Main_YeWuActivity.this,
						XueyuanListActivity.class);
				intent.putExtra("typeName","kmyks");
				startActivity(intent);
			}
		});
		
		LinearLayout xueyuanNew = (LinearLayout) findViewById(R.id.btn_xueyuan_new);
		xueyuanNew.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// no action for this button
			}
		});
		
		LinearLayout examyuyue = (LinearLayout) findViewById(R.id.btn_examyuyue);
		examyuyue.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(Main_YeWuActivity.this,
						ListActivity.class);
				Bundle bundle = new Bundle();
				// Stored as the string "1", not an int, so ListActivity has to read it with
				// getString; getInt on this key would return its default value.
				bundle.putString("type","1");
				intent.putExtras(bundle);
				
				startActivity(intent);
			}
		});
		
		LinearLayout examinput = (LinearLayout) findViewById(R.id.btn_examinput);
		examinput.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(Main_YeWuActivity.this,
						ListActivity.class);
				Bundle bundle = new Bundle();
				// Same target as btn_examyuyue; only the type value differs, "2" here against "1"
				// there.
				bundle.putString("type","2");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		LinearLayout examquery = (LinearLayout) findViewById(R.id.btn_examquery);
		examquery.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(Main_YeWuActivity.this,
						QueryActivity.class);
				startActivity(intent);
			}
		});
		
		LinearLayout xueyuanregister = (LinearLayout) findViewById(R.id.btn_xueyuanregister);
		xueyuanregister.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Main_YeWuActivity.this,
						XueyuanRegisterActivity.class);
				startActivity(intent);
			}
		});
		
		LinearLayout liancheregister = (LinearLayout) findViewById(R.id.btn_liancheregister);
		liancheregister.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Main_YeWuActivity.this,
						xueyuanlistActivity.class);
				startActivity(intent);
			}
		});
		
		LinearLayout btn_jiaofei = (LinearLayout) findViewById(R.id.btn_jiaofei);
		btn_jiaofei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Main_YeWuActivity.this,
						ManageActivity.class);
				startActivity(intent);
			}
		});
		LinearLayout btn_baomingmng = (LinearLayout) findViewById(R.id.btn_baomingmng);
		btn_baomingmng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Main_YeWuActivity.this,
						XueyuanListActivity.class);
				Bundle bundle = new Bundle();
				// putExtras copies the Bundle's entries into the intent's extras, so the receiver
				// reads typeName exactly as it does from the putExtra calls above.
				bundle.putString("typeName","xybm");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		LinearLayout btn_exammanage = (LinearLayout) findViewById(R.id.btn_exammanage);
		btn_exammanage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Main_YeWuActivity.this,
						ListActivity.class);
				Bundle bundle = new Bundle();
				// Sends the same target and type "1" as btn_examyuyue, so both buttons open the
				// same exam list view.
				bundle.putString("type","1");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
}
