/*
 * Menu screen that shows a network-loaded advert image and wires nine menu buttons to other
 * screens. All of it is set up in onCreate after main_fenxiao is inflated, so each findViewById
 * lookup depends on that layout holding the id with a matching view type. Five buttons open the
 * same list activity and differ only in the typeName string extra they send. The others open the
 * user-info, notice-list and message-list screens with no extras.
 */
package com.alrevan.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.toolbox.NetworkImageView;
import com.alrevan.client.msg.MessageListActivity;
import com.alrevan.client.notice.NoticeListActivity;
import com.alrevan.client.user.UserInfoActivity;
import com.alrevan.client.xueyuan.XueyuanListActivity;
import com.alrevan.ui.MenuImageButton;

public class MainFenxiaoActivity extends BaseActivity {
	/** The advert's image host; the system property adv.server points it elsewhere (tests, the stand-in). */
	public static String advServer = System.getProperty("adv.server", "http://images.vendor.example");

	private MenuImageButton uiWdzh;
	private MenuImageButton uiXybm;
	private MenuImageButton uiJzzbl;
	private MenuImageButton uiXytj;
	private MenuImageButton uiKmyks;
	private MenuImageButton uiYwsz;
	private MenuImageButton uiTmgg;
	private MenuImageButton uiXycx;
	private MenuImageButton uiMessage;
	private NetworkImageView adv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_fenxiao);

		adv = (NetworkImageView) findViewById(R.id.img_adv);
		adv.setDefaultImageResId(R.drawable.ic_launcher);
		adv.setErrorImageResId(R.drawable.ic_launcher);
		// These calls come after the ic_launcher pair, so the adv drawable is what shows while the
		// image loads and after a failed fetch.
		adv.setDefaultImageResId(R.drawable.adv);
		adv.setErrorImageResId(R.drawable.adv);
		// The path is appended to advServer as is, so a host ending in a slash yields a double
		// slash. Fetching goes through the imageLoader that BaseActivity provides.
		adv.setImageUrl(advServer + "/resources/jztgl.jpg",
				imageLoader);

		uiWdzh = (MenuImageButton) findViewById(R.id.btn_wdzh);
		uiWdzh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainFenxiaoActivity.this,
						UserInfoActivity.class);
				startActivity(intent);
			}
		});

		uiXybm = (MenuImageButton) findViewById(R.id.btn_xybm);
		uiXybm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainFenxiaoActivity.this,
						XueyuanListActivity.class);
				// The five list buttons share this target, and the typeName value here is the only
				// thing that tells them apart (xybm, jzzbl, xytj, kmyks, ywsz, xycx across the
				// file).
				intent.putExtra("typeName", "xybm");
				startActivity(intent);
			}
		});

		uiJzzbl = (MenuImageButton) findViewById(R.id.btn_jzzbl);
		uiJzzbl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainFenxiaoActivity.this,
						XueyuanListActivity.class);
				intent.putExtra("typeName", "jzzbl");
				startActivity(intent);
			}
		});
		uiXytj = (MenuImageButton) findViewById(R.id.btn_xytj);
		uiXytj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainFenxiaoActivity.this,
						XueyuanListActivity.class);
				intent.putExtra("typeName", "xytj");
				startActivity(intent);
			}
		});
		uiKmyks = (MenuImageButton) findViewById(R.id.btn_kmyks);
		uiKmyks.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainFenxiaoActivity.this,
						XueyuanListActivity.class);
				intent.putExtra("typeName", "kmyks");
				startActivity(intent);
			}
		});

		uiYwsz = (MenuImageButton) findViewById(R.id.btn_ywsz);
		uiYwsz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainFenxiaoActivity.this,
						XueyuanListActivity.class);
				intent.putExtra("typeName", "ywsz");
				startActivity(intent);
			}
		});

		uiTmgg = (MenuImageButton) findViewById(R.id.btn_tmgg);
		uiTmgg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainFenxiaoActivity.this,
						NoticeListActivity.class);
				startActivity(intent);
			}
		});

		// btn_xycx sends xycx, the same value Main_YeWuActivity's btn_xueyuanchaxun sends to the
		// same list.
		uiXycx = (MenuImageButton) findViewById(R.id.btn_xycx);
		uiXycx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainFenxiaoActivity.this,
						XueyuanListActivity.class);
				intent.putExtra("typeName", "xycx");
				startActivity(intent);
			}
		});

		uiMessage = (MenuImageButton) findViewById(R.id.btn_message);
		uiMessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainFenxiaoActivity.this,
						MessageListActivity.class);
				startActivity(intent);
			}
		});

	}
}
