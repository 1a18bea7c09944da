/*
 * Base activity that the app's screens extend. onCreate sets up the Volley request queue and an
 * image loader. The other methods read and write the login and student records, which are kept as
 * JSON text in one private SharedPreferences file. The static fields token, deviceId and
 * mRequestQueue are shared by every activity. Saving the login record refreshes token and, through
 * setDeviceId, posts the device binding once both a token and a device id are known. getXueYuan
 * turns the stored student JSON into a XueYuanInfo, taking the face path from the login record and
 * the coaches from the nested xueyuan object.
 */
package com.alrevan.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.norrotec.Time;
import com.norrotec.android.tool.LruImageCache;
import com.norrotec.android.tool.SwMultiPartRequest;
import com.norrotec.android.tool.SwRequest;
import com.norrotec.android.ui.RTPullListView;
import com.norrotec.android.ui.SwDialogLoading;
import com.norrotec.android.ui.SwRequestListen;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends Activity {
	protected ImageLoader imageLoader;
	protected ProgressBar moreProgressBar;
	protected RTPullListView pullListView;
	protected static final int LOAD_SUCCESS = 1;
	protected static final int LOAD_MORE_SUCCESS = 3;
	protected static final int INTERNET_FAILURE = -1;
	protected static final int NO_MORE_INFO = 4;
	protected static final int LOAD_NEW_INFO = 5;
	protected static final int LOAD_SHOW = 21;
	protected static final int LOAD_HIDE = 22;
	protected static final int LOAD_HASDATA = 11;
	protected static final int LOAD_NODATA = 12;
	
	public final static int FRESH_DATA = 52;
	public final static int OPT_CLICK = 51;
	public final static int CHANGE_NUMBER = 80;

	/** The host of the pictures the server names; the system property sw.api points it elsewhere. */
	public static String url = System.getProperty("sw.api", "http://api.example");

	public static int version;
	/**
	 * Set from the login record by getUserData and read by setDeviceId; being static, one value
	 * serves all activities.
	 */
	public static String token;
	/**
	 * Holds the last non-blank id passed to setDeviceId; a blank or null argument keeps the
	 * previous one.
	 */
	private static String deviceId;
	

	/**
	 * Replaced by every onCreate, so it holds the queue of the most recently created activity;
	 * setDeviceId needs it set before it runs.
	 */
	public static RequestQueue mRequestQueue;
	LruImageCache lruImageCache;
	protected AlertDialog.Builder dialog;
	protected SwDialogLoading dialogLoading;
	/**
	 * Needs a content view that holds R.id.TitleLabel and R.id.btn_back, so call it after
	 * setContentView; with showBack the back view finishes act, otherwise that view is removed
	 * from the layout.
	 */
	public void setTitle(String title,boolean showBack,final Activity act) {
		TextView titleLabel = (TextView) findViewById(R.id.TitleLabel);
		titleLabel.setText(title);
		View vi=findViewById(R.id.btn_back);
		
		if (showBack) {
			vi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					act.finish();
				}
			});
		} else {
			vi.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The request classes read the application from these static fields, so they are set here
		// before any request is built.
		SwRequest.application = getApplication();
		SwMultiPartRequest.application = getApplication();
		mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		lruImageCache = LruImageCache.instance();
		// Images go through the cache from LruImageCache.instance() and are fetched on this
		// activity's queue.
		imageLoader = new ImageLoader(mRequestQueue, lruImageCache);
	}
	/**
	 * Returns the installed versionCode, or 0 if the package lookup throws.
	 */
	protected int getAppInfo() {
		try {
			String pkName = getPackageName();
			return getPackageManager().getPackageInfo(pkName, 0).versionCode;
		} catch (Exception e) {
		}
		return 0;
	}
	


	public void saveUser(String vtoken) {
		SharedPreferences sp = getApplicationContext().getSharedPreferences("JZTCLI", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("userData", vtoken);
		// commit writes synchronously, so the getUserData call right after reads the new value and
		// then updates token and the device binding.
		editor.commit();
		getUserData();
	}
	
	
	public void saveXueYuan(String xueyuaninfo) {
		SharedPreferences sp = getApplicationContext().getSharedPreferences("JZTCLI", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("xueyuaninfo", xueyuaninfo);
		editor.commit();
		getXueYuan();
	}
	
	/**
	 * 获取缓存的登录信息
	 * */
	public String getUserData() {
		SharedPreferences sp = getApplicationContext().getSharedPreferences("JZTCLI", Context.MODE_PRIVATE);
		String vtoken = sp.getString("userData", "");

		// When no record is stored, the empty default is returned unchanged and token keeps its
		// previous value.
		if ("".equals(vtoken)) {
			vtoken = "";
		} else {
			JSONObject sites;
			try {
				sites = new JSONObject(vtoken);
				// A record without a token key also throws here, and the method then returns the
				// empty string as if nothing were stored.
				token = sites.getString("token");
			} catch (JSONException e) {
				Log.e("BASE","userData>>"+ e.getMessage());
				// 读不出的登录信息当作未登录：调用方都按 JSON 解析，不接 null
				return "";
			}
			// Passing null keeps the stored deviceId, so this call only retries the binding
			// request now that token may be set.
			setDeviceId(null);
		}
		return vtoken;
	}
	
	
	/**
	 * 获取学员信息
	 * */
	public XueYuanInfo getXueYuan() {
		XueYuanInfo xueYuanInfo = null;
		Context ctx = getApplicationContext();
		SharedPreferences sp = ctx.getSharedPreferences("JZTCLI", Context.MODE_PRIVATE);
		String xueyuan = sp.getString("xueyuaninfo", "");

		Log.e("xueyuaninfo", xueyuan+"");
		try {
			// A blank record means no student is stored and yields null; a parse error further
			// down instead returns the object filled up to the failing key.
			if(StringUtils.isBlank(xueyuan)){
				return null;
			}else{
				JSONObject rt = new JSONObject(xueyuan);
				xueYuanInfo = new XueYuanInfo();
				xueYuanInfo.setId(rt.getLong("id"));
				xueYuanInfo.setName(rt.getString("name"));
				// org.json's getString turns a JSON null into the text "null", so both blank text
				// and that text fall back to the placeholder.
				if(StringUtils.isBlank(rt.getString("tel"))||rt.getString("tel").equals("null")){
					xueYuanInfo.setTel("暂无");
				}else{
					xueYuanInfo.setTel(rt.getString("tel"));
				}
				xueYuanInfo.setBendi(rt.optInt("bendi"));
				// A sex value of "1" maps to the first label; any other value maps to the second.
				xueYuanInfo.setSex(rt.getString("sex").equals("1")?"男":"女");
				xueYuanInfo.setZhengjianType(rt.getJSONObject("zhengjianInfo").getString("zhengjianType"));

				xueYuanInfo.setJuzhuzheng(rt.getJSONObject("zhengjianInfo").getString("juzhuzhengPic"));
				xueYuanInfo.setZhengjianz(rt.getJSONObject("zhengjianInfo").getString("zhengmianPic"));
				xueYuanInfo.setZhengjianf(rt.getJSONObject("zhengjianInfo").getString("fanmianPic"));
				
				xueYuanInfo.setRegisterStatus(rt.getInt("registerStatus"));
				xueYuanInfo.setRegisterType(rt.getInt("registerType"));
				xueYuanInfo.setChexing(rt.getString("chexing"));
				// The face path comes from the login record, not the student record. If no login
				// record is stored, getUserData returns the empty string and this parse throws.
				// The object is then returned without the face path, subjects, coaches or dates.
				JSONObject userinfo = new JSONObject( getUserData());
				xueYuanInfo.setFace(userinfo.getString("facepath"));
				
				JSONObject xueyuanjs = rt.getJSONObject("xueyuan");
				xueYuanInfo.setKemu1(xueyuanjs.getInt("kemu1"));
				xueYuanInfo.setKemu2(xueyuanjs.getInt("kemu2"));
				xueYuanInfo.setKemu3(xueyuanjs.getInt("kemu3"));
				xueYuanInfo.setTijian(rt.getInt("tijianStatus"));
				JiaoLianInfo kemu2jl = new JiaoLianInfo();
				// getString on a nested object returns its JSON text, which is neither blank nor
				// "null". So only an empty or JSON-null coach takes the null branch, and an object
				// is parsed field by field below.
				if(StringUtils.isBlank(xueyuanjs.getString("kemu2Jiaolian"))||xueyuanjs.getString("kemu2Jiaolian").equals("null")){
					xueYuanInfo.setKemu2JiaoLian(null);
				}else{
					JSONObject kemu2jiaolian = xueyuanjs.getJSONObject("kemu2Jiaolian");
					kemu2jl.setId(kemu2jiaolian.getLong("id"));
					kemu2jl.setName(kemu2jiaolian.getString("name"));
					kemu2jl.setTel(kemu2jiaolian.getString("tel"));
					// userId, chexing and kemu stay at the JiaoLianInfo defaults when the server
					// sends null.
					if(!kemu2jiaolian.getString("userId").equals("null")){
						kemu2jl.setUserId(kemu2jiaolian.getLong("userId"));
					}
					if(!kemu2jiaolian.getString("chexing").equals("null")){
						kemu2jl.setChexing(kemu2jiaolian.getString("chexing"));
					}
					if(!kemu2jiaolian.getString("kemu").equals("null")){
						kemu2jl.setKemu(kemu2jiaolian.getString("kemu"));
					}
					
					// teacherAge falls back to 0 and notice to empty text when either is null or
					// blank. Only JSONException is caught, so a non-numeric teacherAge throws
					// NumberFormatException out of getXueYuan.
					String teacherage = kemu2jiaolian.getString("teacherAge");
					if(StringUtils.isNotBlank(teacherage)&&!teacherage.equals("null")){
						kemu2jl.setTeacherAge(Integer.parseInt(teacherage));
					}else{
						kemu2jl.setTeacherAge(0);
					}
					String notice = kemu2jiaolian.getString("notice");
					if(StringUtils.isNotBlank(notice)&&!notice.equals("null")){
						kemu2jl.setNotice(notice);
					}else{
						kemu2jl.setNotice("");
					}
					xueYuanInfo.setKemu2JiaoLian(kemu2jl);
				}
				// Built the same way as the subject-two coach, but read from kemu3Jiaolian.
				JiaoLianInfo kemu3jl = new JiaoLianInfo();
				if(StringUtils.isBlank(xueyuanjs.getString("kemu3Jiaolian"))||xueyuanjs.getString("kemu3Jiaolian").equals("null")){
					xueYuanInfo.setKemu3JiaoLian(null);
				}else{
					JSONObject kemu3jiaolian = xueyuanjs.getJSONObject("kemu3Jiaolian");
					kemu3jl.setId(kemu3jiaolian.getLong("id"));
					kemu3jl.setName(kemu3jiaolian.getString("name"));
					kemu3jl.setTel(kemu3jiaolian.getString("tel"));
					if(!kemu3jiaolian.getString("userId").equals("null")){
						kemu3jl.setUserId(kemu3jiaolian.getLong("userId"));
					}
					if(!kemu3jiaolian.getString("chexing").equals("null")){
						kemu3jl.setChexing(kemu3jiaolian.getString("chexing"));
					}
					if(!kemu3jiaolian.getString("kemu").equals("null")){
						kemu3jl.setKemu(kemu3jiaolian.getString("kemu"));
					}
					
					String teacherage =kemu3jiaolian.getString("teacherAge");
					if(StringUtils.isNotBlank(teacherage)&&!teacherage.equals("null")){
						kemu3jl.setTeacherAge(Integer.parseInt(teacherage));
					}else{
						kemu3jl.setTeacherAge(0);
					}
					String notice = kemu3jiaolian.getString("notice");
					if(StringUtils.isNotBlank(notice)&&!notice.equals("null")){
						kemu3jl.setNotice(notice);
					}else{
						kemu3jl.setNotice("");
					}
					xueYuanInfo.setKemu3JiaoLian(kemu3jl);
				}
				// 当前科目为二或三时，取对应科目的教练
				int currentkemu = GetDefaultValue.getCurrKemuint(xueYuanInfo);
				xueYuanInfo.setCurrKemu(currentkemu);
				// Any other current subject leaves currentJL unset.
				if(currentkemu==2){
					xueYuanInfo.setCurrentJL(xueYuanInfo.getKemu2JiaoLian());
				}else if(currentkemu==3){
					xueYuanInfo.setCurrentJL(xueYuanInfo.getKemu3JiaoLian());
				}
				
				// Server timestamps are in milliseconds and are divided by 1000 before
				// Time.DateLineToDate; for example, 1500000000000 becomes 1500000000. A blank or
				// null value stores a null date.
				if(StringUtils.isBlank(xueyuanjs.getString("baominDt"))||xueyuanjs.getString("baominDt").equals("null")){
					xueYuanInfo.setBaomingdate(null);
				}else{
					Long baomingdate = xueyuanjs.getLong("baominDt");
					xueYuanInfo.setBaomingdate(Time.DateLineToDate(baomingdate/1000));
				}
				// tijianDt is read from the top-level record, while the other dates sit under
				// xueyuan.
				if(StringUtils.isBlank(rt.getString("tijianDt"))||rt.getString("tijianDt").equals("null")){
					xueYuanInfo.setTijiandate(null);
				}else{
					Long baomingdate = rt.getLong("tijianDt");
					xueYuanInfo.setTijiandate(Time.DateLineToDate(baomingdate/1000));
				}
				if(StringUtils.isBlank(xueyuanjs.getString("kemu1Dt"))||xueyuanjs.getString("kemu1Dt").equals("null")){
					xueYuanInfo.setKemu1date(null);
				}else{
					Long baomingdate = xueyuanjs.getLong("kemu1Dt");
					xueYuanInfo.setKemu1date(Time.DateLineToDate(baomingdate/1000));
				}
				if(StringUtils.isBlank(xueyuanjs.getString("kemu2Dt"))||xueyuanjs.getString("kemu2Dt").equals("null")){
					xueYuanInfo.setKemu2date(null);
				}else{
					Long baomingdate = xueyuanjs.getLong("kemu2Dt");
					xueYuanInfo.setKemu2date(Time.DateLineToDate(baomingdate/1000));
				}
				if(StringUtils.isBlank(xueyuanjs.getString("kemu3Dt"))||xueyuanjs.getString("kemu3Dt").equals("null")){
					xueYuanInfo.setKemu3date(null);
				}else{
					Long baomingdate = xueyuanjs.getLong("kemu3Dt");
					xueYuanInfo.setKemu3date(Time.DateLineToDate(baomingdate/1000));
				}
			}
		} catch (JSONException e) {
			Log.e("BASE","xueyuan>>"+ e.getMessage()+xueyuan);
		}
		return xueYuanInfo;
	}
	
	/**
	 * Returns the value as text, or the empty string when the key is missing or reading it throws.
	 */
	public static String getString(JSONObject rs,String name){
		String s = "";
		try {
			s=rs.getString(name);
		} catch (JSONException e) {
		}
		return s;
	}
	
	/**
	 * Static, so it runs without an activity instance; it uses mRequestQueue, so some activity's
	 * onCreate must have run first.
	 */
	public static void setDeviceId(String deviceIdStr) {
		if(StringUtils.isNotBlank(deviceIdStr)){
			deviceId = deviceIdStr;
		}
		// The bind needs both a device id and a login token. Whichever arrives second triggers the
		// request, and every later call with both set sends it again.
		if(StringUtils.isNotBlank(deviceId)&&StringUtils.isNotBlank(token)){
			SwRequest req = new SwRequest("/phone/bind", new SwRequestListen() {
				public void success(JSONObject data) {
					Log.e("绑定", deviceId+"成功");
				}
				public void errorFinal() {
					Log.e("绑定", "失败");
				}
				@Override
				public void error(JSONObject data) {}
				@Override
				public void complete() {}
			}) {
				@Override
				public void params(Map<String, String> map) {
					// The parameters added here hold only deviceId.
					map.put("deviceId", deviceId);
				}
			};
			mRequestQueue.add(req);
		}
		
	}
}
