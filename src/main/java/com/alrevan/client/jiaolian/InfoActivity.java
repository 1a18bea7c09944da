/*
 * Serves as the coach's home menu. It binds the layout's rows, shows the app version, reads the
 * stored coach record for its id, and attaches one shared click listener to every row. That
 * listener tells rows apart by view id and opens the matching screen, passing a type, or a name
 * and price, in the extras where the target reads one. The call row opens a contact dialog whose
 * buttons dial a number or close it. The logout row blanks the stored user and student data before
 * returning to login.
 */
package com.alrevan.client.jiaolian;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.alrevan.client.ApplyActivity;
import com.alrevan.client.BaseActivity;
import com.alrevan.client.ContactUsDialog;
import com.alrevan.client.LoginActivity;
import com.alrevan.client.R;
import com.alrevan.client.WebViewActivity;
import com.alrevan.client.lianche.xueyuanlistActivity;
import com.alrevan.client.notice.NoticeActivity;
import com.alrevan.client.order.InfoListActivity;
import com.alrevan.client.order.ListActivity;
import com.alrevan.client.order.TiXianActivity;
import com.alrevan.client.xueyuan.XueyuanListActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoActivity extends BaseActivity{
	/**
	 * Holds this activity so the anonymous listener can finish it on logout.
	 */
	InfoActivity self;
	
	LinearLayout area_lianche;
	LinearLayout area_message;
	LinearLayout area_userinfo;
	LinearLayout area_call;
	LinearLayout area_richeng;
	LinearLayout area_loginout;
	LinearLayout area_all;
	LinearLayout area_weizhifu;
	LinearLayout area_daixiaofei;
	LinearLayout area_daituikuan;
	LinearLayout area_tixian;
	LinearLayout area_yuyue;
	LinearLayout area_liushui;
	LinearLayout area_xueyuanmng;
	LinearLayout area_xuqiu;
	
	NetworkImageView img_face;
	ImageView	img_wangpai;
	
	TextView	txt_name;
	TextView	txt_age;
	TextView	txt_jiguan;
	TextView	txt_sex;
	TextView    txt_version;
	
	/**
	 * Starts as "0"; onCreate replaces it with the stored record's id when parsing succeeds.
	 */
	String jiaolianid="0";
	/**
	 * Raw stored user JSON, read a second time near the end of onCreate.
	 */
	String jsonstr;
	
	/**
	 * Contact dialog built on each call-row click; it is kept in a field so its cancel listener
	 * can reach mDialog and dismiss it.
	 */
	ContactUsDialog dialog=null;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiaolian_info);
		self=this;
		
		txt_name=(TextView) findViewById(R.id.txt_name);
		txt_age=(TextView) findViewById(R.id.txt_age);
		txt_jiguan=(TextView) findViewById(R.id.txt_jiguan);
		txt_sex=(TextView) findViewById(R.id.txt_sex);
		
		area_xueyuanmng=(LinearLayout) findViewById(R.id.area_xueyuanmng);
		area_lianche=(LinearLayout) findViewById(R.id.area_lianche);
		area_message=(LinearLayout) findViewById(R.id.area_message);
		area_userinfo=(LinearLayout) findViewById(R.id.area_userinfo);
		area_call=(LinearLayout) findViewById(R.id.area_call);
		area_richeng=(LinearLayout) findViewById(R.id.area_richeng);
		area_loginout=(LinearLayout) findViewById(R.id.area_loginout);
		
		area_all=(LinearLayout) findViewById(R.id.area_all);
		area_weizhifu=(LinearLayout) findViewById(R.id.area_weizhifu);
		area_daixiaofei=(LinearLayout) findViewById(R.id.area_daixiaofei);
		area_daituikuan=(LinearLayout) findViewById(R.id.area_daituikuan);
		area_tixian=(LinearLayout) findViewById(R.id.area_tixian);
		area_yuyue=(LinearLayout) findViewById(R.id.area_yuyue);
		area_liushui=(LinearLayout) findViewById(R.id.area_liushui);
		area_xuqiu=(LinearLayout) findViewById(R.id.area_xuqiu);
		
		img_face=(NetworkImageView) findViewById(R.id.img_face);
		img_wangpai=(ImageView) findViewById(R.id.img_wangpai);
		txt_version=(TextView) findViewById(R.id.txt_version);
		// version is not declared here, so it comes from BaseActivity; it is shown after the fixed
		// label.
		txt_version.setText("当前软件版本："+version);
		
		//get cur jiaolianid
		try {
			// getUserData() returns the stored coach record as a JSON string; getString throws if
			// "id" is absent, which leaves the default "0".
			JSONObject tInfo = new JSONObject(getUserData());
			jiaolianid = tInfo.getString("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// One listener serves all fifteen rows. It compares the clicked view's id against each row
		// id in turn, and an id that matches none does nothing.
		View.OnClickListener onClick = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(v.getId() == R.id.area_xueyuanmng){
					Intent intent = new Intent(InfoActivity.this, XueyuanListActivity.class);
					// The two student-list rows differ: this one opens XueyuanListActivity with
					// typeName "xycx", and the next opens xueyuanlistActivity with no extras.
					intent.putExtra("typeName","xycx");
					startActivity(intent);
				}
				else if(v.getId() == R.id.area_lianche){
					Intent intent = new Intent(InfoActivity.this, xueyuanlistActivity.class);
					startActivity(intent);
				}
				else if(v.getId() == R.id.area_message){
					Intent intent = new Intent(InfoActivity.this, NoticeActivity.class);
					startActivity(intent);
				}
				else if(v.getId() == R.id.area_userinfo){
					Intent intent = new Intent(InfoActivity.this, WebViewActivity.class);
					Bundle ExtraBuder = new Bundle();
					// WebViewActivity receives only type "userinfo" in the Bundle; whatever page
					// it shows depends on that value.
					ExtraBuder.putString("type", "userinfo");
					intent.putExtras(ExtraBuder);
					startActivity(intent);
				}
				else if(v.getId() == R.id.area_call){
					// A new dialog replaces the field on each click. The first listener dials, and
					// the second closes this dialog through the field.
					dialog = new ContactUsDialog( InfoActivity.this,
							new android.view.View.OnClickListener(){
								@Override
								public void onClick(View v) {
									Intent intent = new Intent();
									// ACTION_DIAL only fills the dialer with the number and leaves
									// the user to place the call, so no call permission is needed.
									intent.setAction(Intent.ACTION_DIAL);  
									intent.setData(Uri.parse("tel:4000000000"));  
									startActivity(intent);
								}
							},
							new android.view.View.OnClickListener(){
								@Override
								public void onClick(View v) {
									dialog.mDialog.dismiss();
								}
							});
					dialog.show();
				}
				else if(v.getId() == R.id.area_richeng){
					Intent intent = new Intent(InfoActivity.this, ChoseTimeActivity.class);
					startActivity(intent);
				}	
				else if(v.getId() == R.id.area_loginout){
					// Blanks the stored user and student data before opening the login screen.
					saveUser("");
					saveXueYuan("");
					Intent intent = new Intent(InfoActivity.this, LoginActivity.class);
					startActivity(intent);
					// Finishing removes this menu from the back stack, so Back from login does not
					// return to the logged-out menu.
					self.finish();
				}
				else if(v.getId() == R.id.area_all){
					// The four order rows open the same ListActivity and differ only in the type
					// extra: "all", "weizhifu", "yizhifu" for the daixiaofei row, and
					// "daituikuan".
					Intent intent = new Intent(InfoActivity.this, ListActivity.class);
					Bundle ExtraBuder = new Bundle();
					ExtraBuder.putString("type", "all");
					intent.putExtras(ExtraBuder);
					startActivity(intent);
				}
				else if(v.getId() == R.id.area_weizhifu){
					Intent intent = new Intent(InfoActivity.this, ListActivity.class);
					Bundle ExtraBuder = new Bundle();
					ExtraBuder.putString("type", "weizhifu");
					intent.putExtras(ExtraBuder);
					startActivity(intent);
				}
				else if(v.getId() == R.id.area_daixiaofei){
					Intent intent = new Intent(InfoActivity.this, ListActivity.class);
					Bundle ExtraBuder = new Bundle();
					ExtraBuder.putString("type", "yizhifu");
					intent.putExtras(ExtraBuder);
					startActivity(intent);
				}
				else if(v.getId() == R.id.area_daituikuan){
					Intent intent = new Intent(InfoActivity.this, ListActivity.class);
					Bundle ExtraBuder = new Bundle();
					ExtraBuder.putString("type", "daituikuan");
					intent.putExtras(ExtraBuder);
					startActivity(intent);
				}	
				else if(v.getId() == R.id.area_tixian){
					Intent intent = new Intent(InfoActivity.this, TiXianActivity.class);
					startActivity(intent);
				}
				else if(v.getId() == R.id.area_yuyue){
					// Uses the exam package's ListActivity, which is a different class from the
					// order ListActivity imported above, and passes type "1".
					Intent intent = new Intent(InfoActivity.this, com.alrevan.client.exam.ListActivity.class);
					Bundle ExtraBuder = new Bundle();
					ExtraBuder.putString("type", "1");
					intent.putExtras(ExtraBuder);
					startActivity(intent);
				}
				else if(v.getId() == R.id.area_liushui){
					Intent intent = new Intent(InfoActivity.this, InfoListActivity.class);
					startActivity(intent);
				}
				else if(v.getId() == R.id.area_xuqiu){
					Intent intent = new Intent(InfoActivity.this, ApplyActivity.class);
					Bundle ExtraBuder = new Bundle();
					// Name and price both travel as strings, so ApplyActivity receives price
					// "3800" as text, not as a number.
					ExtraBuder.putString("name","报名学费");
					ExtraBuder.putString("price","3800");
					intent.putExtras(ExtraBuder);
					startActivity(intent);
					
				}
			}
		};
		area_lianche.setOnClickListener(onClick);
		area_xueyuanmng.setOnClickListener(onClick);
		area_message.setOnClickListener(onClick);
		area_userinfo.setOnClickListener(onClick);
		area_call.setOnClickListener(onClick);
		area_richeng.setOnClickListener(onClick);
		area_loginout.setOnClickListener(onClick);
		
		jsonstr = getUserData();
		try {
			Log.e("",jsonstr);
			JSONObject tmpjl = new JSONObject(jsonstr);
		} catch (JSONException e) {
		}
		
		// The order rows get the same listener; all bindings finish inside onCreate, before any
		// click can be delivered.
		area_all.setOnClickListener(onClick);
		area_weizhifu.setOnClickListener(onClick);
		area_daixiaofei.setOnClickListener(onClick);
		area_daituikuan.setOnClickListener(onClick);
		area_tixian.setOnClickListener(onClick);
		area_yuyue.setOnClickListener(onClick);
		area_liushui.setOnClickListener(onClick);
		area_xuqiu.setOnClickListener(onClick);
	}

}
