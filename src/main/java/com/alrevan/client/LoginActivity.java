/*
 * Login screen for a student. The login button posts the two fields to /login_xueyuan, and on
 * success the user JSON is saved and the student record is fetched by its nid. The main page then
 * opens either after that fetch (toMain set) or after the change-password screen returns, when the
 * server gives no password. The code button requests an SMS for the number in the name field and
 * counts down 60 seconds through myHandler. A key press in an empty focused field must come twice
 * within two seconds to end the process.
 */
package com.alrevan.client;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevan.client.user.ChangePWDActivity;
import com.norrotec.android.tool.SwRequest;
import com.norrotec.android.ui.SwDialogLoading;
import com.norrotec.android.ui.SwRequestListen;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录页面
 *
 */
public class LoginActivity extends BaseActivity
{

	private Button loginBtn;
	EditText uname;
	EditText pwd;
	LoginActivity self ;
	SwDialogLoading dialogLoading;
	
	/**
	 * Static, so every instance shares it; the timer thread resets it.
	 */
	private static Boolean isExit = false;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key pressed while the focused field is blank counts toward exiting; returning false
		// there leaves Back untracked, so the screen stays. Otherwise the activity handles the key
		// (Back closes the screen).
		if ( ( uname.hasFocus() && StringUtils.isBlank(uname.getText())) ||
				( pwd.hasFocus() && StringUtils.isBlank(pwd.getText())) ){
			exitBy2Click();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Example: a press at 0 s sets isExit and schedules a reset at 2 s; a second press at 1.5 s
	 * calls System.exit(0), while one at 2.5 s starts over with a new toast.
	 */
	private void exitBy2Click() {
		Timer tExit = null;
		if (isExit == false) {
			isExit = true; // 准备退出
			Toast.makeText(this, "再次点击退出应用", Toast.LENGTH_SHORT).show();
			tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
				}
			}, 2000); // 2秒后取消退出状态
		} else {
			System.exit(0);
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);	
		
		loginBtn = (Button)findViewById(R.id.btn_login);
		uname = (EditText)findViewById(R.id.uname);
		pwd = (EditText)findViewById(R.id.txt_yzm);
		self = this;
		// Stored user and student data are reset to empty strings each time the screen opens.
		saveUser("");
		saveXueYuan("");
		dialogLoading = new SwDialogLoading(this, R.style.HKDialog);
		loginBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				saveUser("");
				// 登录中：加载框挡住再次点击，登录被拒时 complete() 关闭，通过时学员信息取回后关闭
				dialogLoading.show();
				Log.e("aaa", "aaa");
				SwRequest req = new SwRequest("/login_xueyuan", new SwRequestListen()
				{

					@Override
					public void success(JSONObject data)
					{
						Log.e("login", "logininfo");
						// The whole reply is stored. The local pwd below hides the EditText field
						// of the same name inside this method.
						saveUser(data.toString());
						String nxueyuanid="0";
						String pwd="";
						try
						{
							// Without nid the lookup uses "0"; without pwd the empty string sends
							// the user to change the password.
							nxueyuanid = data.getString("nid");
							pwd = data.getString("pwd");
						} catch (JSONException e)
						{
							e.printStackTrace();
						}
						// The student info is fetched asynchronously; the main page is started once
						// it is in (loadXueYuanInfo's complete). Without a student record every
						// field has a fallback (-1, 0, 0).
						loadXueYuanInfo(nxueyuanid);
						//跳到修改密码页面
						if (StringUtils.isBlank(pwd)||pwd.equals("null")){
								//跳转修改密码窗口
								Intent intent_changpwd = new Intent(LoginActivity.this , ChangePWDActivity.class);
								// Request code 1 is what onActivityResult waits for; toMain stays
								// false on this path, so complete closes the dialog.
								startActivityForResult(intent_changpwd, 1);
						}else{	
							//学员信息取回后直接跳入主页面
							toMain = true;
						}

					}

					@Override
					public void error(JSONObject data)
					{
						String error = "JSON Error";
						try
						{
							// The server's message is shown; "JSON Error" remains if the reply has
							// none.
							error = data.getString("message");
						} catch (JSONException e1)
						{
						}

						Toast ts = Toast.makeText(getApplication(),
								error, Toast.LENGTH_SHORT);
						ts.setGravity(Gravity.CENTER, 0, 0);
						ts.show();
					}

					@Override
					public void complete()
					{
						// When toMain is true the dialog stays open, and the complete callback in
						// loadXueYuanInfo closes it before leaving the screen.
						if (!toMain) {
							dialogLoading.dismiss();
						}
					}

					@Override
					public void errorFinal() {

					}

				}){
					@Override
					protected void params(Map<String, String> map){
						// Login sends no token, only the user name and the pwd field's text.
						map.remove("token");		//不需要token参数
						Log.i("uname", uname.getText().toString());
						map.put("uname", uname.getText().toString());
						map.put("pwd", pwd.getText().toString());
					}
				};
				mRequestQueue.add(req);
				mRequestQueue.start();
			}
		});
		
		
		btn_getyzm = (TextView)findViewById(R.id.btn_getyzm);
		btn_getyzm.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Disabled at once so a second tap cannot ask for another code while this one is
				// pending.
				btn_getyzm.setEnabled(false);
				SwRequest req = new SwRequest("/phone/sendSmsPwd_xueyuan", new SwRequestListen()
				{

					@Override
					public void success(JSONObject data)
					{
						// Counts on a background thread because it sleeps; views are changed only
						// through myHandler.
						new Thread(new Runnable() {

							@Override
							public void run() {
								// 倒计时，每秒发送剩余秒数，最后发送0
								int time_int =0;
								// Example: after 1 s it sends 59, after 2 s 58, and after 60 s it
								// sends 0, which restores the button.
								for (int i=60;i>0;i--){
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									time_int=i-1;
									myHandler.sendEmptyMessage(time_int);
								}
							}
						}).start();
						
					}

					@Override
					public void error(JSONObject data)
					{
						String error = "JSON Error";
						try
						{
							error = data.getString("message");
						} catch (JSONException e1)
						{
						}

						Toast ts = Toast.makeText(getApplication(),
								error, Toast.LENGTH_SHORT);
						ts.setGravity(Gravity.CENTER, 0, 0);
						ts.show();
						btn_getyzm.setEnabled(true);
						// -1 is not positive, so the handler resets the button text.
						myHandler.sendEmptyMessage(-1);
					}

					@Override
					public void complete()
					{
					}

					@Override
					public void errorFinal() {

					}

				}){
					@Override
					protected void params(Map<String, String> map){
						map.remove("token");		//不需要token参数
						Log.i("phone", uname.getText().toString());
						// The phone number is read from the user name field.
						map.put("phone", uname.getText().toString());
					}
				};
				mRequestQueue.add(req);
				mRequestQueue.start();
			}
		});
	}


TextView btn_getyzm;
	/** 登录成功且无需修改密码：学员信息取回后进入主页面 */
	boolean toMain;

	 /**
	  * Created during construction, so countdown messages from the worker thread are handled on
	  * the thread that owns the views. msg.what carries the seconds left; any value of 0 or less
	  * restores the button.
	  */
	 private Handler myHandler = new Handler() {  
	        public void handleMessage(Message msg) {   
	        	super.handleMessage(msg);

			        	if (msg.what>0){
			        		btn_getyzm.setEnabled(false);
			        		btn_getyzm.setText(msg.what+"秒");
			        	}else{
			        		btn_getyzm.setText("获取验证码");
			        		btn_getyzm.setEnabled(true);
			        	}
		        
				        Log.e("msg", "other");
				 }  
	    };  

	    
			@Override
			protected void onActivityResult(int requestCode, int resultCode, Intent data) {
				// Any result from the change-password screen leads on to the main page, whatever
				// resultCode says.
				if (requestCode == 1) {
					toMain();
				}
			}

			/** 直接跳入主页面 */
			private void toMain() {
					// Passes the student's registration status, current kemu and current coach id,
					// with -1, 0 and 0 when no student record or coach is saved. The coach id goes
					// through Integer.parseInt, so it must be integer text. finish takes the login
					// screen off the back stack.
					Intent intent = new Intent(getApplicationContext(), NewMainActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("baoming", getXueYuan()==null?-1:getXueYuan().getRegisterStatus());
					bundle.putInt("kemu", getXueYuan()==null?0:getXueYuan().getCurrKemu());
					bundle.putInt("jiaolian", getXueYuan()!=null && getXueYuan().getCurrentJL()!=null ?Integer.parseInt(getXueYuan().getCurrentJL().getId().toString()):0);
					intent.putExtras(bundle);
					startActivity(intent);
					self.finish();
			}

	    private void loadXueYuanInfo( final String nxueyuanid){ 
			SwRequest request = new SwRequest("/phone/getxueyuaninfo", new SwRequestListen()
			{
				@Override
				public void success(JSONObject data)
				{
					
					try {
						// A record is kept only when its id is not empty, "null" or "0"; otherwise
						// an empty string is stored. A reply without id throws and saves nothing.
						if (null!=data && !data.getString("id").equals("")	&& !data.getString("id").equals("null")&& !data.getString("id").equals("0")){
							saveXueYuan(data.toString());
						}else{
							saveXueYuan("");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void error(JSONObject data)
				{
					String error = "JSON Error";
					try
					{
						error = data.getString("message");
					} catch (JSONException e1)
					{
					}
					Toast ts = Toast.makeText(getApplication(),
							error, Toast.LENGTH_SHORT);
					ts.setGravity(Gravity.CENTER, 0, 0);
					ts.show();
					saveXueYuan("");
				}

				@Override
				public void complete()
				{
					// Opens the main page only on the toMain path; the change-password path waits
					// for onActivityResult instead.
					if (toMain) {
						dialogLoading.dismiss();
						toMain();
					}
				}
				@Override
				public void errorFinal() {
						
				}
			}){
				@Override
				protected void params(Map<String, String> params) {
					// The id comes from the nid in the login reply.
					params.put("nxueyuanid", nxueyuanid);
				}
			};
			mRequestQueue.add(request);
			mRequestQueue.start();
		
	    }

}
