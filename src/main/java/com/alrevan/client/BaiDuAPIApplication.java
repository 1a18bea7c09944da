/*
 * Sets up Baidu location tracking for the whole app and uploads fixes while the user is on duty.
 * onCreate builds the location client, registers the inner listener, creates the geofence client,
 * vibrator and shared Volley queue, then sets the client to high accuracy, bd09ll coordinates, a
 * 180000 ms scan span and address lookup. Each fix goes to onReceiveLocation, which drops the
 * failure result types and lets the others through. For a usable fix it reads the duty flag from
 * the "JZTGL" preferences via GetOnWork and, if on duty, posts lat and lng to "/work/area".
 */
package com.alrevan.client;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.norrotec.android.tool.SwRequest;
import com.norrotec.android.ui.SwRequestListen;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiDuAPIApplication extends Application {
	/**
	 * Set to the current time each time a fix is sent; nothing in this class reads it.
	 */
	public Date dt1;
	public LocationClient mLocationClient;
	public MyLocationListener mMyLocationListener;
	public GeofenceClient mGeofenceClient;
	public Vibrator mVibrator;
	Application app;
	/**
	 * Static, so each onCreate replaces it; every upload from the listener is queued here.
	 */
	public static RequestQueue mRequestQueue;
	/**
	 * Read only inside InitLocation, so reassigning these fields afterwards does not change the
	 * options already given to the client.
	 */
	private LocationMode tempMode = LocationMode.Hight_Accuracy;
	private String tempcoor = "bd09ll";

	@Override
	public void onCreate() {
		super.onCreate();
		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		mGeofenceClient = new GeofenceClient(getApplicationContext());
		app = this;
		mVibrator = (Vibrator) getApplicationContext().getSystemService(
				Service.VIBRATOR_SERVICE);
		mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		// Must follow the creation of mLocationClient, because InitLocation calls setLocOption on
		// it.
		InitLocation();
	}

	/**
	 * Builds a fresh OnWorkInfo from the "JZTGL" preferences on each call, so it always reflects
	 * the latest stored values.
	 */
	public OnWorkInfo GetOnWork() {
		SharedPreferences sp = getApplicationContext().getSharedPreferences(
				"JZTGL", Activity.MODE_PRIVATE);
		OnWorkInfo oinfo = new OnWorkInfo();
		SimpleDateFormat format = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss ");
		String onwork = sp.getString("onwork", "");
		String workdate = sp.getString("workdate", "");
		// Only the exact string "9" means on duty; a missing key reads as "" and gives off duty.
		if ("9".equals(onwork)) {
			oinfo.setOnwork(true);
			// A blank date skips parsing, leaving the on-duty flag true with no date set.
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

	private void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);// 设置定位模式
		option.setCoorType(tempcoor);// 返回的定位结果是百度经纬度
		option.setScanSpan(180000);// 设置发起定位请求的间隔时间为3分钟
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}

	/**
	 * Non-static inner class, so callbacks can use GetOnWork, dt1, app and the shared queue of the
	 * enclosing application.
	 */
	public class MyLocationListener implements BDLocationListener {
		/**
		 * Types matched by a branch without a return (GPS, cache, offline, offline failure,
		 * network) and any type not listed fall through to the upload below; every other branch
		 * returns first.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Receive Location
			if (location.getLocType() == BDLocation.TypeGpsLocation) {
				// GPS定位结果
				Log.e("BaiduErrCode", location.getLocType() + "GPS定位结果");
			} else if (location.getLocType() == 62) {
				// 扫描整合定位依据失败。此时定位结果无效。
				Log.e("BaiduErrCode", location.getLocType() + "扫描整合定位依据失败，此时定位结果无效");
				return;
			} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
				// 网络异常，没有成功向服务器发起请求。此时定位结果无效。
				Log.e("BaiduErrCode", location.getLocType()
						+ "网络异常，没有成功向服务器发起请求，此时定位结果无效。");
				return;
			} else if (location.getLocType() == BDLocation.TypeCacheLocation) {
				// 定位缓存的结果。
				Log.e("BaiduErrCode", location.getLocType() + "定位缓存的结果");
			} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
				// 离线定位结果
				Log.e("BaiduErrCode", location.getLocType() + "离线定位结果，通过。");
			} else if (location.getLocType() == BDLocation.TypeOffLineLocationFail) {
				Log.e("BaiduErrCode", location.getLocType() + "离线定位失败，通过。");
			} else if (location.getLocType() == BDLocation.TypeOffLineLocationNetworkFail) {
				// 网络连接失败时，查找本地离线定位时对应的返回结果。
				Log.e("BaiduErrCode", location.getLocType()
						+ "网络连接失败时，查找本地离线定位时对应的返回结果。");
				// This branch, the two invalid results above and the server and key failure
				// branches below return, so no location is sent for them.
				return;
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				Log.e("BaiduErrCode", location.getLocType() + "标识网络定位结果");
			} else if (location.getLocType() >= 162
					&& location.getLocType() <= 167) {
				Log.e("BaiduErrCode", location.getLocType() + "服务端定位失败。");
				return;
			} else if (location.getLocType() == 502) {
				// The single key codes are tested before the 501 to 701 range, so each logs its
				// own text; any code in that range returns either way.
				Log.e("BaiduErrCode", location.getLocType() + "Key参数错误");
				return;
			} else if (location.getLocType() == 505) {
				Log.e("BaiduErrCode", location.getLocType() + "key不存在或者非法");
				return;
			} else if (location.getLocType() == 601) {
				Log.e("BaiduErrCode", location.getLocType() + "key服务被开发者自己禁用");
				return;
			} else if (location.getLocType() == 602) {
				Log.e("BaiduErrCode", location.getLocType() + "key mcode不匹配");
				return;
			} else if (location.getLocType() >= 501
					&& location.getLocType() <= 701) {
				Log.e("BaiduErrCode", location.getLocType() + "key验证失败！");
				return;
			}
			location.getLocType();
			// Duty state is read again on every fix, so a value written to preferences elsewhere
			// applies from the next fix on.
			OnWorkInfo oinfo = GetOnWork();
			if (oinfo.getOnwork()) {
					dt1 = new Date();
					Log.e("latitude", "" + location.getLatitude());
					Log.e("lontitude", "" + location.getLongitude());
					Log.e("address", "" + location.getAddrStr());
					// Anonymous subclass of SwRequest whose params override adds the coordinates
					// as form values; the success, complete and errorFinal callbacks do nothing.
					SwRequest r = new SwRequest("/work/area", new SwRequestListen() {
						@Override
						public void success(JSONObject json) {
						}
						@Override
						public void error(JSONObject json) {
							// Kept as the toast text when the error JSON has no string "message".
							String msg = "JSON Error";
							try {
								msg = json.getString("message");
							} catch (JSONException e) {
							}
							// Uses the application instance as context, set in onCreate, since the
							// listener has no Activity of its own.
							Toast ts = Toast.makeText(app, msg, Toast.LENGTH_SHORT);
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
							// Doubles become strings by concatenation, so a latitude of 39.915 is
							// sent as "39.915".
							map.put("lat", "" + location.getLatitude());
							map.put("lng", "" + location.getLongitude());
						}
					};
					r.setSilence();
					mRequestQueue.add(r);
					mRequestQueue.start();
			}
		}
	}

}
