/*
 * Starts the Baidu map SDK, binds to NaviService and uploads its location to "/work/area" while
 * the user is on duty, at most once every three minutes. onCreate binds with an explicit intent,
 * restores the saved token, points SwRequest and SwMultiPartRequest at this application and
 * creates the shared Volley queue. When the service connects, the connection object sends the
 * service's current location at once and registers a LocationImpl that sends again on each update.
 * sendLocation checks the duty flag and the dt1 throttle, converts the GPS point to Baidu
 * coordinates and queues the request.
 */
package com.alrevan.client;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.CoordinateConverter.CoordType;
import com.alrevan.service.LocationImpl;
import com.alrevan.service.NaviService;
import com.norrotec.android.tool.SwMultiPartRequest;
import com.norrotec.android.tool.SwRequest;
import com.norrotec.android.ui.SwRequestListen;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduMapApplication extends Application {

	/**
	 * Time of the last upload; null until the first one, which lets the first send through the
	 * throttle.
	 */
	public Date dt1;
	Application app;
	public static RequestQueue mRequestQueue;
	private NaviService naviService;
	public LocationImpl changeLocation;
	private Intent baiduServiceIntent;
	/**
	 * Last location read from the service, shared by the connect path and the update callback.
	 */
	private Location loc = null;
	private static String TAG = "JZTApplication";

	private ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName cn, IBinder binder) {
			if (binder == null) {
				Log.e(TAG, "服务被杀死" + cn);
			} else {
				Log.i(TAG, "ComponentName" + cn);
				naviService = ((NaviService.NaviBinder) binder).getService();
				changeLocation = new LocationImpl() {
					@Override
					public void setLocation(Location lo) {
						// Reads the service's current location rather than the argument passed in,
						// then sends it if not null.
						loc = naviService.currentLocation();
						if (loc != null) {
							sendLocation(loc);
						}
					}
				};
				// Sends once right away so a fix already known at connect time is not held back
				// until the next update.
				loc = naviService.currentLocation();
				if (loc != null) {
					sendLocation(loc);
				}
				// Registered after the first send, so later updates from the service go through
				// changeLocation.
				naviService.setLocationDo(changeLocation);
			}
		}

		// Converts a GPS (WGS84) point to Baidu coordinates with the SDK converter, which needs
		// SDKInitializer to have run in onCreate.
		public LatLng gpsToBaidu(LatLng sourceLatLng) {
			CoordinateConverter converter = new CoordinateConverter();
			converter.from(CoordType.GPS);
			converter.coord(sourceLatLng);
			return converter.convert();
		}

		// Same rule as in the location-client application: on duty only when "onwork" is exactly
		// "9", with a parse failure leaving the date unset.
		public OnWorkInfo GetOnWork() {
			SharedPreferences sp = getApplicationContext()
					.getSharedPreferences("JZTGL", Activity.MODE_PRIVATE);
			OnWorkInfo oinfo = new OnWorkInfo();
			SimpleDateFormat format = new SimpleDateFormat(
					" yyyy-MM-dd HH:mm:ss ");
			String onwork = sp.getString("onwork", "");
			String workdate = sp.getString("workdate", "");
			if ("9".equals(onwork)) {
				oinfo.setOnwork(true);
				if (StringUtils.isNotBlank(workdate)) {
					Date oDate;
					try {
						oDate = format.parse(workdate);
						oinfo.setOnWorkDate(oDate);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			} else {
				oinfo.setOnwork(false);
			}
			return oinfo;
		}

		public void sendLocation(Location loc) {
			OnWorkInfo oinfo = GetOnWork();
			if (oinfo.getOnwork()) {
				// Send at most once every 3 minutes
				if (dt1 == null
						|| !DateUtils.addMinutes(dt1, 3).after(new Date())) {
					dt1 = new Date();
					LatLng llNew = new LatLng(loc.getLatitude(),
							loc.getLongitude());
					// The raw GPS values are logged, but the converted Baidu values are what
					// params puts in the request.
					LatLng ll = gpsToBaidu(llNew);
					Log.e("λ??lat", "" + llNew.latitude);
					Log.e("λ??lng", "" + llNew.longitude);
					SwRequest r = new SwRequest("/work/area",
							new SwRequestListen() {
								@Override
								public void success(JSONObject json) {
								}

								@Override
								public void error(JSONObject json) {
									String msg = "JSON Error";
									try {
										msg = json.getString("message");
									} catch (JSONException e) {
									}
									Toast ts = Toast.makeText(app, msg,
											Toast.LENGTH_SHORT);
									ts.setGravity(Gravity.CENTER, 0, 0);
									ts.show();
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
							map.put("lat", "" + ll.latitude);
							map.put("lng", "" + ll.longitude);
						}
					};
					r.setSilence();
					mRequestQueue.add(r);
					mRequestQueue.start();
				}
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.e(TAG, "服务被注销");
			// Only the reference is cleared; the callback that was already registered stays with
			// the service.
			naviService = null;
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// 在使用 SDK 各组件之前初始化 context 信息，传入 ApplicationContext
		SDKInitializer.initialize(this);
		// Explicit intent with an action and this app's own package, so the bind resolves only
		// inside this app.
		baiduServiceIntent = new Intent();
		baiduServiceIntent.setAction("com.jzt.ib.NaviService");
		baiduServiceIntent.setPackage(BaiduMapApplication.this
				.getPackageName());
		// BIND_AUTO_CREATE starts the service if needed; onServiceConnected arrives later on the
		// main thread, after mRequestQueue and app are set below.
		bindService(baiduServiceIntent, conn, Context.BIND_AUTO_CREATE);
		getUserData();
		SwRequest.application = this;
		SwMultiPartRequest.application = this;
		mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		app = this;
	}

	protected void onDestroy() {
		unbindService(conn);
	}

	/**
	 * Returns "" when nothing is stored, the raw JSON text on success after setting
	 * BaseActivity.token, or null when the text is not valid JSON or has no "token".
	 */
	public String getUserData() {
		SharedPreferences sp = getApplicationContext().getSharedPreferences(
				"JZTCLI", Activity.MODE_PRIVATE);
		String ret = sp.getString("userData", "");
		if ("".equals(ret)) {
			ret = "";
		} else {
			try {
				JSONObject j = new JSONObject(ret);
				BaseActivity.token = j.getString("token");
			} catch (JSONException e) {
				Log.e("BASE", "userData>>" + e.getMessage() + ret);
				// Returns before setDeviceId, so on bad data the token and device id are left
				// unchanged.
				return null;
			}
			BaseActivity.setDeviceId(null);
		}
		return ret;
	}

}
