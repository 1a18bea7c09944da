/*
 * Decides where the app goes at launch and checks for a newer build. On a first run for the
 * current FIRST_RUN key, it fills a four-image intro that the user swipes through. Each time the
 * activity is created, it asks versionServer for the latest build and shows a download dialog when
 * that build number is higher than the installed version. When the app is up to date and this is
 * not a first run, or when btn_show is clicked, routing runs ShowLoginForm, then loadXueYuanInfo,
 * then startChangePwd. That chain ends at LoginActivity, at ChangePWDActivity (whose result opens
 * NewMainActivity), or at NewMainActivity directly.
 */
package com.alrevan.client;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.android.volley.Request;
import com.igexin.sdk.PushManager;
import com.alrevan.client.user.ChangePWDActivity;
import com.alrevan.ui.BitmapHelper;
import com.norrotec.android.tool.SwRequest;
import com.norrotec.android.ui.SwRequestListen;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity implements
		GestureDetector.OnGestureListener{

	/**
	 * Private preferences file holding the first-run flag; onCreate reads from it and the click
	 * handler writes to it under the same name.
	 */
	public static final String PREFS_NAME = "MyPrefsFile";
	/** The version-check server; the system property sw.version points it elsewhere. */
	public static String versionServer = System.getProperty("sw.version", "https://rni.cc");
	/**
	 * A change in version yields a new key whose absent value reads as true, so the intro shows
	 * again; being static, the key is fixed when the class initializes, from whatever version
	 * holds at that moment.
	 */
	public static final String FIRST_RUN = "first" + version;
	WelcomeActivity self;
	Intent loginIntent;
	Intent mainIntent;
	/**
	 * Index of the visible intro page; onFling keeps it between 0 and maxindex, and with four
	 * pages added, 3 is the last.
	 */
	int index = 0;
	int maxindex = 3;
	private ViewFlipper viewFlipper; // 声明ViewFlipper对象
	/**
	 * True until a click on btn_show stores false; it also decides whether errorFinal routes on
	 * its own or leaves that to the button.
	 */
	private boolean first; // 声明是否为第一次启动标量

	Animation leftInAnimation;
	Animation leftOutAnimation;
	Animation rightInAnimation;
	Animation rightOutAnimation;

	LinearLayout area_main;
	private GestureDetector detector;  //声明GestureDetect对象
	TextView btn_show;
	
	/**
	 * Reads the first-run flag before building views so intro pages are decoded only when needed,
	 * then queues the version request; navigation happens later in callbacks, not here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		version = getAppInfo();
		self = this;
		// 检测登录
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		first = settings.getBoolean(FIRST_RUN, true);
		setContentView(R.layout.welcome);
		loginIntent = new Intent(self, LoginActivity.class);
		mainIntent = new Intent(self, NewMainActivity.class);
		
		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		area_main = (LinearLayout) findViewById(R.id.area_main);
		detector = new GestureDetector(self);
		btn_show = (TextView) findViewById(R.id.btn_show);
		btn_show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is cleared only on a click, so leaving in the middle of the intro shows
				// it again next launch.
				if(first){
					SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean(FIRST_RUN, false);
					editor.commit();
				}
				ShowLoginForm();
			}
		});
		
		// onFling relies on the four pages and the animations loaded in this branch.
		if (first) {
			area_main.setVisibility(View.GONE);
			viewFlipper.setVisibility(View.VISIBLE);
			btn_show.setVisibility(View.VISIBLE);
			viewFlipper.addView(getImageView(BitmapHelper.readBitMap(self,
					R.drawable.student_hello1)));
			viewFlipper.addView(getImageView(BitmapHelper.readBitMap(self,
					R.drawable.student_hello2)));
			viewFlipper.addView(getImageView(BitmapHelper.readBitMap(self,
					R.drawable.student_hello3)));
			viewFlipper.addView(getImageView(BitmapHelper.readBitMap(self,
					R.drawable.student_hello4)));
			leftInAnimation = AnimationUtils.loadAnimation(self,
					R.anim.slide_left_in);
			leftOutAnimation = AnimationUtils.loadAnimation(self,
					R.anim.slide_left_out);
			rightInAnimation = AnimationUtils.loadAnimation(self,
					R.anim.slide_right_in);
		}
		
        Log.i("SingVersion", "校验最新");
		// 版本检查
		String appId = "YOUR_APP_ID";
		String appToken = "YOUR_API_TOKEN";
		// The response must carry version (int), versionShort, name, changelog and update_url; a
		// missing field throws JSONException and skips both the dialog and the routing.
		SwRequest reqa = new SwRequest(
				Request.Method.GET,
				versionServer + "/apps/latest/"+appId+"?api_token=" + appToken,
				new SwRequestListen() {

					@Override
					public void success(JSONObject data) {
						try {
							Log.e("SingVersion", data.getString("versionShort"));
							int av = data.getInt("version");
							String newApk = data.getString("versionShort");
							final String url = data.getString("update_url");
							// For example, installed 12 and server 13 shows the dialog; 13 against
							// 13 or lower goes to errorFinal.
							if (version < av) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										self);
								builder.setTitle("新版本:" + data.getString("name")
										+ newApk);
								builder.setMessage(data.getString("changelog"));
								builder.setPositiveButton("点击下载",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												Uri uri = Uri.parse(url);
												Intent it = new Intent(
														Intent.ACTION_VIEW, uri);
												startActivity(it);
												// Finishing after handing the URL to a viewer stops
												// the outdated build from continuing into login.
												self.finish();
											}
										});
								builder.show();
							} else {
								Log.i("checkVersion", "已经是最新版本");
								// Reuses this listener's errorFinal, so the up-to-date case
								// switches to area_main and routes, but only when this is not a
								// first run.
								errorFinal();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void error(JSONObject data) {
						Log.e("SingVersion", "未获取到版本号");
					}

					@Override
					public void complete() {
						Log.e("SingVersion", "完成");
					}
					
					@Override
					public void errorFinal(){
						// On a first run, routing waits for btn_show, so the intro stays visible.
						if (!first) {
							viewFlipper.setVisibility(View.GONE);
							area_main.setVisibility(View.VISIBLE);
							btn_show.setVisibility(View.GONE);
							ShowLoginForm();
						}
					}

				}) {
			@Override
			protected void params(Map<String, String> map) {
				// Removes the token entry from the request parameters, so this request is sent
				// without it.
				map.remove("token");
			}
		};
		mRequestQueue.add(reqa);
		mRequestQueue.start();
		PushManager.getInstance().initialize(this.getApplicationContext());
	}
	/**
	 * Stored user data is parsed as JSON and its nid drives loadXueYuanInfo; blank data opens
	 * LoginActivity and closes this screen. Malformed JSON or a missing nid is only printed, and
	 * no navigation happens.
	 */
	void ShowLoginForm(){
		if (StringUtils.isNotBlank(self.getUserData())) {
			try {
				loadXueYuanInfo(new JSONObject(self.getUserData()).getString("nid"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			startActivity(loginIntent);
			self.finish();
		}
	}
	private ImageView getImageView(Bitmap bitmap) { // 方便获取图片，自定义该方法
		ImageView imageView = new ImageView(this);
		imageView.setImageBitmap(bitmap);
		return imageView;
	}

	@Override
	// 触屏监听
	public boolean onTouchEvent(MotionEvent event) {
		// A null event is reported as unhandled instead of being passed to the detector.
		if (event == null)
			return false;
		return detector.onTouchEvent(event);
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * Horizontal travel beyond 120 pixels counts as a swipe. Start 400 and end 250 gives 150, so
	 * it moves forward; start 100 and end 300 gives -200, so it moves back. Forward on page 3
	 * hides the flipper and shows area_main; back on page 0 changes nothing but still consumes the
	 * gesture.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean _ret = false;
		if (e1.getX() - e2.getX() > 120) {
			if (index < maxindex) {
				// 通过setInAnimation（）和setOutAnimation（）方法为viewFlipper对象添加动画效果
				viewFlipper.setInAnimation(leftInAnimation);
				viewFlipper.setOutAnimation(leftOutAnimation);
				viewFlipper.showNext(); // 显示viewFlipper的下一个子view
				index++;
			} else {
				viewFlipper.setVisibility(View.GONE);
				area_main.setVisibility(View.VISIBLE);
			}
			_ret = true;
		} else if (e1.getX() - e2.getX() < -120) {
			if (index > 0) {
				viewFlipper.setInAnimation(rightInAnimation);
				viewFlipper.setOutAnimation(rightOutAnimation);
				viewFlipper.showPrevious();
				index--;
			}
			_ret = true;
		}
		return _ret;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * Blank, "null" or "0" ids skip the request: an empty record is saved and startChangePwd runs
	 * immediately.
	 */
	private void loadXueYuanInfo(final String nxueyuanid) {
		if (StringUtils.isBlank(nxueyuanid) || nxueyuanid.equals("null")
				|| nxueyuanid.equals("0")) {
			saveXueYuan("");
			startChangePwd();
		} else {
			SwRequest req = new SwRequest("/phone/getxueyuaninfo",
					new SwRequestListen() {

						@Override
						public void complete() {
						}

						// Shows the server's message, or "JSON Error" when it has none, and clears
						// the saved record without navigating further.
						@Override
						public void error(JSONObject data) {
							String error = "JSON Error";
							try {
								error = data.getString("message");
							} catch (JSONException e) {
							}
							Toast ts = Toast.makeText(getApplication(), error,
									Toast.LENGTH_SHORT);
							ts.setGravity(Gravity.CENTER, 0, 0);
							ts.show();
							saveXueYuan("");
						}

						@Override
						public void errorFinal() {

						}

						@Override
						public void success(JSONObject data) {
							try {
								// An id of "", "null" or "0" is treated as no record; unless
								// reading id throws, startChangePwd follows either way.
								if (data == null
										|| data.getString("id").equals("")
										|| data.getString("id").equals("null")
										|| data.getString("id").equals("0"))
									saveXueYuan("");
								else {
									saveXueYuan(data.toString());
								}
								startChangePwd();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}) {
				@Override
				protected void params(Map<String, String> map) {
					map.put("nxueyuanid", nxueyuanid);
				}
			};
			mRequestQueue.add(req);
			mRequestQueue.start();
		}

	}
	/**
	 * A stored pwd that is non-blank and not "null" opens NewMainActivity directly; otherwise
	 * ChangePWDActivity starts with request code 1, which onActivityResult waits for.
	 */
	void startChangePwd(){
		try {
			if (!StringUtils.isBlank(new JSONObject(self.getUserData()).getString("pwd"))
					&& !new JSONObject(self.getUserData()).getString("pwd").equals("null") ) {
				Intent intent = new Intent(getApplicationContext(),
						NewMainActivity.class);
				Bundle bundle = new Bundle();
				// Defaults when no record is saved: baoming -1, kemu 0 and jiaolian 0; jiaolian is
				// parsed as an int from the text of the current JiaoLianInfo's id.
				bundle.putInt("baoming",
						getXueYuan() == null ? -1 : getXueYuan()
								.getRegisterStatus());

				bundle.putInt("kemu",
						getXueYuan() == null ? 0 : getXueYuan().getCurrKemu());

				bundle.putInt("jiaolian",
						(getXueYuan() == null || getXueYuan().getCurrentJL() == null) ? 0 : Integer
								.parseInt(getXueYuan().getCurrentJL().getId()
										.toString()));
				intent.putExtras(bundle);
				startActivity(intent);
				self.finish();
			}else{
				Intent intent_changpwd = new Intent(this, ChangePWDActivity.class);
				startActivityForResult(intent_changpwd, 1);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		// Any result for request 1, including a cancel, opens the main screen with the same extras
		// that startChangePwd builds.
		if(requestCode == 1){
			Intent intent = new Intent(getApplicationContext(),
					NewMainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("baoming",
					getXueYuan() == null ? -1 : getXueYuan()
							.getRegisterStatus());

			bundle.putInt("kemu",
					getXueYuan() == null ? 0 : getXueYuan().getCurrKemu());

			bundle.putInt("jiaolian",
					(getXueYuan() == null || getXueYuan().getCurrentJL() == null) ? 0 : Integer
							.parseInt(getXueYuan().getCurrentJL().getId()
									.toString()));
			intent.putExtras(bundle);
			startActivity(intent);
			self.finish();
			self.finish();
		}
	}
}
