/*
 * Profile screen for the signed-in student. onCreate inflates the layout, keeps a reference to
 * itself and calls Init, which binds the views, attaches one shared click listener to every menu
 * row and then calls loadData to fill the header. The listener dispatches on the clicked view's
 * id: it opens the web view with a type extra or one of the other screens, shows a contact dialog,
 * or asks to confirm logout. The student record, version text, image loader and save methods come
 * from BaseActivity. Logging out clears both saved records and replaces this screen with the login
 * screen.
 */
package com.alrevan.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.alrevan.client.Bank.MyBankActivity;
import com.alrevan.client.notice.NoticeActivity;
import com.alrevan.client.user.ChangePWDActivity;

public class InfoActivity extends BaseActivity{
	/** The face images' host; the system property img.server points it elsewhere (tests, the stand-in). */
	public static String imageServer = System.getProperty("img.server", "http://img.example");
	LinearLayout area_userinfo,area_myorder,area_myjl,area_message,area_call,area_loginout,area_changepwd,area_banben,area_mybank;
	TextView txt_version,txt_name,txt_sex,txt_kemu,txt_time;
	/**
	 * Kept so the logout callback, an anonymous class, can finish this activity.
	 */
	Activity self;
	XueYuanInfo xueYuanInfo;
	NetworkImageView img_face;
	/**
	 * Held in a field so the cancel listener can reach the dialog at click time and dismiss it.
	 * That listener is built as a constructor argument, before the field is assigned.
	 */
	ContactUsDialog dialog=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		self=this;
		Init();
	}
	void Init(){
		img_face=(NetworkImageView)findViewById(R.id.img_face);
		txt_name=(TextView)findViewById(R.id.txt_name);
		txt_sex=(TextView)findViewById(R.id.txt_sex);
		txt_kemu=(TextView)findViewById(R.id.txt_kemu);
		txt_time=(TextView)findViewById(R.id.txt_time);
		txt_version=(TextView)findViewById(R.id.txt_version);
		area_userinfo=(LinearLayout)findViewById(R.id.area_userinfo);
		area_myorder=(LinearLayout)findViewById(R.id.area_myorder);
		area_myjl=(LinearLayout)findViewById(R.id.area_myjl);
		area_message=(LinearLayout)findViewById(R.id.area_message);
		area_call=(LinearLayout)findViewById(R.id.area_call);
		area_loginout=(LinearLayout)findViewById(R.id.area_loginout);
		area_changepwd=(LinearLayout)findViewById(R.id.area_changepwd);
		area_banben=(LinearLayout)findViewById(R.id.area_banben);
		area_mybank=(LinearLayout)findViewById(R.id.area_mybank);
		View.OnClickListener onClickListener=new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The web view screen is told what to show only through the type extra; this
				// listener sends xueyuaninfo or jiaolianinfo.
				if(view.getId()==R.id.area_userinfo){
					Intent intent=new Intent(InfoActivity.this,WebViewActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("type", "xueyuaninfo");
					intent.putExtras(bundle);
					startActivity(intent);
				}else if(view.getId()==R.id.area_myorder){
					
				}
				else if(view.getId()==R.id.area_myjl){
					Intent intent=new Intent(InfoActivity.this,WebViewActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("type", "jiaolianinfo");
					intent.putExtras(bundle);
					startActivity(intent);
				}
				else if(view.getId()==R.id.area_message){
					Intent intent=new Intent(InfoActivity.this,NoticeActivity.class);
					startActivity(intent);
				}
				else if(view.getId()==R.id.area_call){
					dialog=new ContactUsDialog(InfoActivity.this,new View.OnClickListener(){
						public void onClick(View arg0) {
							// ACTION_DIAL only opens the dialer with the number filled in, so no
							// call permission is needed and the user still has to press call.
							Intent intent = new Intent();
				            intent.setAction("android.intent.action.DIAL");
				            intent.setData(Uri.parse("tel:4000000000"));
				            startActivity(intent);
						}     
					},new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							dialog.mDialog.dismiss();
						}
					});
					dialog.show();
				}
				else if(view.getId()==R.id.area_loginout){
					new AlertDialog.Builder(InfoActivity.this).setTitle("退出登录").setMessage("是否确认退出登录").setPositiveButton("确定",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// Both stored records are overwritten with empty strings before
							// LoginActivity starts. finish then removes this screen, so Back does
							// not return to it.
							saveUser("");
							saveXueYuan("");
							Intent intent=new Intent(InfoActivity.this,LoginActivity.class);
							startActivity(intent);
							self.finish();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
						}
					}).show();
				}
				else if(view.getId()==R.id.area_changepwd){
					Intent intent=new Intent(InfoActivity.this,ChangePWDActivity.class);
					startActivity(intent);
				}
				else if(view.getId()==R.id.area_banben){
					Intent intent=new Intent(InfoActivity.this,ErWeiMaActivity.class);
					startActivity(intent);
				}
				else if(view.getId()==R.id.area_mybank){
					Intent intent=new Intent(InfoActivity.this,MyBankActivity.class);
					startActivity(intent);
				}
			}
		};
		area_userinfo.setOnClickListener(onClickListener);
		area_myorder.setOnClickListener(onClickListener);
		area_myjl.setOnClickListener(onClickListener);
		area_message.setOnClickListener(onClickListener);
		area_call.setOnClickListener(onClickListener);
		area_loginout.setOnClickListener(onClickListener);
		area_changepwd.setOnClickListener(onClickListener);
		area_banben.setOnClickListener(onClickListener);
		area_mybank.setOnClickListener(onClickListener);
		// loadData runs last because it writes into the views bound above. It runs only from
		// onCreate, so changes made on other screens show only after the activity is recreated.
		loadData();
	}
	void loadData(){
		txt_version.setText("当前软件版本："+version);
		// With no stored student record the header shows placeholders and the default face image;
		// the version line is written in both cases.
		if(getXueYuan()==null){
			txt_name.setText("您还没报名！");
			txt_sex.setText("");
			txt_time.setText("0小时");
			txt_kemu.setText("暂无");
			img_face.setDefaultImageResId(R.drawable.student_bm_moren);
		}else{
			xueYuanInfo=getXueYuan();
			txt_name.setText(xueYuanInfo.getName());
			txt_sex.setText(xueYuanInfo.getSex());
			txt_kemu.setText(GetDefaultValue.getCurrKemu(xueYuanInfo.getCurrKemu()));
			img_face.setDefaultImageResId(R.drawable.student_bm_moren);
		    img_face.setErrorImageResId(R.drawable.student_bm_moren);
		    // The URL is imageServer and the face path joined with nothing between them, so the
		    // stored path must supply its own separator. The default image shows while loading and
		    // the error image if the load fails.
		    img_face.setImageUrl(imageServer+xueYuanInfo.getFace(), imageLoader);
		}
	}
}
