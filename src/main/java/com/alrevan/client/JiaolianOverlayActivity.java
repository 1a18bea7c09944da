/*
 * Shows coaches and the device's own position on a Baidu map. onCreate centres the map, requests
 * the coach list through loadjiaolian and binds NaviService. Each coach in the list becomes one
 * draggable marker through initOverlay. The marker is kept in listjlmarker at the same index as
 * its record in listjl, and the marker click listener uses that index to fill an info window with
 * the coach's name and photo. Location updates from the service only post message 11 to myHandler,
 * which converts the fix from GPS to Baidu coordinates and adds or moves the markMe marker.
 */
package com.alrevan.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.alrevan.service.LocationImpl;
import com.alrevan.service.NaviService;
import com.norrotec.android.tool.SwRequest;
import com.norrotec.android.ui.SwRequestListen;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiaolianOverlayActivity extends BaseActivity {

	private static final String TAG = "jialianMap";
	
	private MapView mMapView;      //显示地图

	private BaiduMap mBaiduMap;     //地图页面状态管理对象
	
	private Marker mMarkerA;      //地图覆盖物。
	
	private Marker mMarkerB;      //地图覆盖物。
	
	private Marker mMarkerC;      //地图覆盖物。
	
	private Marker mMarkerD;      //地图覆盖物。

	private InfoWindow mInfoWindow;        //InfoWindow对象，一个弹窗，用于在地图上点击Marker时弹窗使用.

	/**
	 * Filled by loadjiaolian from the server reply; entry i here describes the marker at index i
	 * of listjlmarker.
	 */
	ArrayList<jiaolianinfo> listjl ;         //用于存储教练信息
	
	private  ArrayList<LatLng> listjlLatLng;     //用于存储教练的坐标信息
	
	/**
	 * Coach markers in the order of listjl; initOverlay replaces this list on each call, and the
	 * marker click listener searches it by reference.
	 */
	private ArrayList<Marker> listjlmarker = new ArrayList<Marker>();      //地图覆盖物
	
	/**
	 * Own-position marker; null until the first location reaches myHandler, which then creates it
	 * once and afterwards only moves it.
	 */
	Marker markMe;
	
	/**
	 * Set in onCreate and used to inflate the popup layout on each marker click.
	 */
	private static LayoutInflater inflater = null;
	
	OverlayOptions ooN;   //图层选项
	
	//在地图上添加marker
	BitmapDescriptor bdA = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_jiaolian);   //用于加载自定义图标图片
	//在地图上添加marker
	BitmapDescriptor bdB = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_jiaolian);   //用于加载自定义图标图片
	//在地图上添加marker
	BitmapDescriptor bdC = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_jiaolian);   //用于加载自定义图标图片
	//在地图上添加marker
	BitmapDescriptor bdD = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_jiaolian); 
	
	/**
	 * Icon of the own-position marker; the coach markers use bdA.
	 */
	BitmapDescriptor bd = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_gcoding);                 //图标2

	//在地图上添加Ground Overlay
	BitmapDescriptor bdGround = BitmapDescriptorFactory
			.fromResource(R.drawable.ground_overlay);

	public LocationImpl changeLocation;
	
	private Location loc = null;
	
	private NaviService naviService;
	private Intent baiduServiceIntent;
	

	
	
	/**
	 * On connect, takes the service from its binder, shows any location it already has, and
	 * registers changeLocation so later updates arrive too. Both paths only post message 11, so
	 * the map is changed on the thread that created myHandler.
	 */
	private ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.e(TAG, "连接成功");
			naviService = ((NaviService.NaviBinder)service).getService();
			
			// The location argument is ignored; each call rereads the service's current location
			// into loc, which message 11 then reads.
			changeLocation = new LocationImpl() {
				// 实时接收定位。
				public void setLocation(Location location) {
					// 定位
					loc = naviService.currentLocation();
					if (loc != null) {
						myHandler.sendEmptyMessage(11);
					}
				}
			};
			// Reading the location now puts the marker up without waiting for the next update.
			loc =  naviService.currentLocation();
			if (loc!= null){
				myHandler.sendEmptyMessage(11); 
			}

			naviService.setLocationDo(changeLocation);	
			
			
		}
		

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.e(TAG, "断开连接");
			naviService = null;
		}
	};
	
	public static final int LOAD_PIC = 1000;
	
	/**
	 * Created during construction, so its messages run on that thread; message 11 means loc holds
	 * a new fix.
	 */
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			
				// Example: the first fix centres the map on the converted point and adds markMe
				// with icon bd at zIndex 9; every later fix only calls setPosition, so the view no
				// longer follows the device.
				case 11:
				if (loc != null) {
					LatLng llNew = new LatLng(loc.getLatitude(), loc.getLongitude());
					// Location gives GPS coordinates while the map draws in Baidu's own coordinate
					// system, so the point is converted before use.
					llNew = gpsToBaidu(llNew);
					if (markMe == null) {
						MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(llNew);
						mBaiduMap.setMapStatus(msu);
						//创建OverlayOptions属性
						ooN = new MarkerOptions().position(llNew).icon(bd)
						.zIndex(9).draggable(false);
						
						//在地图上添加Marker，并显示
						markMe = (Marker)(mBaiduMap.addOverlay(ooN));
					}
					else
					{
						markMe.setPosition(llNew);
					}
					Log.e(TAG, "更新位置");
				}
				break;
				case LOAD_PIC:
					break;
				default:
					Log.e("msg", "other");
			}

		}
	};
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_overlay);

		// 获取地图控件引用
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		setTitle("教练分布", true, this);
		loadjiaolian();
		inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
		
		// Fixed starting centre at zoom 14; the first location fix recentres the map.
		LatLng cenpt = new LatLng(30.51667,114.31667);
		//定义地图状态
		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(14) .build();
		//定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		//改变地图状态
		mBaiduMap.setMapStatus(msu);

		// A tap on empty map closes any open coach popup; POI taps are not handled and return
		// false.
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}

			@Override
			public void onMapClick(LatLng arg0) {
				// 隐藏信息窗口
				mBaiduMap.hideInfoWindow();
			}
		});
		// Matches the tapped marker by reference against listjlmarker and uses the same index in
		// listjl. Example: tapping the third coach marker finds i = 2 and shows the name and photo
		// of listjl.get(2); tapping markMe matches nothing and shows no window. Returning true
		// consumes the tap either way.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			public boolean onMarkerClick(Marker marker) {
				// A new popup view is inflated on each tap, so nothing carries over from the
				// previously shown coach.
				LinearLayout vi = (LinearLayout) inflater.inflate(R.layout.inc_mapjiaolian_tag, null);
				vi.setBackgroundResource(R.drawable.popup);
				InfoWindow.OnInfoWindowClickListener listener = null;
				for (int i = 0; i < listjlmarker.size(); i++) {
					if (marker == listjlmarker.get(i)) {
						TextView txtname = (TextView) vi.findViewById(R.id.txt_name);
						txtname.setText(listjl.get(i).getName());
						Log.e("listjlmarker.count", "" + i);

						NetworkImageView face = (NetworkImageView) vi.findViewById(R.id.face);
						face.setTag("教练照片");

						// The stock avatar shows while the photo loads and stays if loading fails;
						// setImageUrl fetches through imageLoader from BaseActivity.
						face.setImageResource(R.drawable.teacher_avatar);
						face.setDefaultImageResId(R.drawable.teacher_avatar);
						face.setErrorImageResId(R.drawable.teacher_avatar);
						face.setImageUrl(listjl.get(i).getAvatarURL(), imageLoader);
						Log.e("url===========>>>>", listjl.get(i).getAvatarURL());

						LatLng ll = marker.getPosition();
						// fromView renders the layout into a bitmap, so the window is a static
						// image; the listener is null, so taps on the window do nothing.
						mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(vi), ll, -47, listener);
						mBaiduMap.showInfoWindow(mInfoWindow);
					}
				}
				return true;
			}
		});
		
		// setPackage limits the action match to this app's own package; BIND_AUTO_CREATE starts
		// the service if it is not running.
		baiduServiceIntent = new Intent();
		baiduServiceIntent.setAction("com.jzt.ib.NaviService");
		baiduServiceIntent.setPackage(getPackageName());
		bindService(baiduServiceIntent, conn, Context.BIND_AUTO_CREATE);	
		
		
	}
	

	
	/**
	 * Converts a WGS-84 GPS point into Baidu map coordinates with the map SDK's
	 * CoordinateConverter; a new converter per call keeps calls independent.
	 */
	public LatLng gpsToBaidu(LatLng sourceLatLng){
		
		 CoordinateConverter converter  = new CoordinateConverter();
		 converter.from(CoordinateConverter.CoordType.GPS);
		 // sourceLatLng待转换坐标
		 converter.coord(sourceLatLng);
		 return converter.convert();
	}


	/*
	 * 初始化添加教练Overlay
	 */
	public void initOverlay() {
		// Builds one marker per listjl entry, with mapweidu as latitude and mapjindu as longitude,
		// both parsed as decimal text; a non-numeric value throws and stops the loop. Coach
		// coordinates are used as sent, without gpsToBaidu.
		listjlLatLng = new ArrayList<LatLng>();
		listjlmarker = new ArrayList<Marker>();
		for(int i=0; i<listjl.size(); i++){
			//定义Maker坐标点
			LatLng temp = new LatLng(Double.parseDouble(listjl.get(i).getMapweidu()),Double.parseDouble(listjl.get(i).getMapjindu()));
			//创建OverlayOptions属性
			OverlayOptions tempoption = new MarkerOptions().position(temp).icon(bdA).zIndex(9).draggable(true);
			//在地图上添加Marker，并显示
			Marker markertemp = (Marker)(mBaiduMap.addOverlay(tempoption));
			// Appending in loop order keeps marker i paired with listjl entry i.
			listjlmarker.add(markertemp);
		}
		Log.e("listjlmarker.count", ""+listjlmarker.size());
	}

	/**
	 * 清除所有Overlay
	 * 
	 * @param view
	 */
	public void clearOverlay(View view) {
		// Removes every overlay on the map, not only the coach markers.
		mBaiduMap.clear();
	}

	/**
	 * 重新添加Overlay
	 * 
	 * @param view
	 */
	public void resetOverlay(View view) {
		// Rebuilds the coach markers from the listjl already loaded, without a new request.
		clearOverlay(null);
		initOverlay();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
		
		// 回收 bitmap 空间
		bdA.recycle();
		bdB.recycle();
		bdC.recycle();
		bdD.recycle();
		bd.recycle();
		bdGround.recycle();
		
		// Pairs with the bindService call in onCreate.
		unbindService(conn);

	}
	
	/**
	 * Fetches the coaches with their positions from the server. The reply arrives on the main
	 * thread, where initOverlay draws their markers; listjl stays null until then.
	 */
	public void loadjiaolian() {
		SwRequest req = new SwRequest("/phone/findjiaolianlist", new SwRequestListen() {
			@Override
			public void success(JSONObject data) {
				try {
					// Each entry needs name, facepath, mapweidu and mapjindu; a missing key throws
					// JSONException, which skips initOverlay, so no coach markers appear. The
					// photo URL is the base url from BaseActivity followed by facepath.
					JSONArray content = data.getJSONArray("content");
					listjl = new ArrayList<jiaolianinfo>();
					for (int i = 0; i < content.length(); i++) {
						JSONObject rs = content.getJSONObject(i);
						jiaolianinfo j = new jiaolianinfo();
						j.setName(rs.getString("name"));
						j.setAvatarURL(url + rs.getString("facepath"));
						j.setMapweidu(rs.getString("mapweidu"));
						j.setMapjindu(rs.getString("mapjindu"));
						listjl.add(j);
					}
					initOverlay();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void errorFinal() {
			}
			@Override
			public void error(JSONObject data) {
			}
			@Override
			public void complete() {
			}
		}) {
			@Override
			protected void params(Map<String, String> map) {
				// The only parameter this request adds.
				map.put("dataType", "map");
			}
		};
		// The request queue comes from BaseActivity; start is called after each add.
		mRequestQueue.add(req);
		mRequestQueue.start();
	}
	
	
	/**
	 * Plain record for one coach; loadjiaolian fills only name, avatarURL, mapweidu and mapjindu,
	 * so the other fields stay null except zhengjianCode, which starts empty.
	 */
	public class jiaolianinfo{
		private String id;         //教练Id
		private String name;      //教练姓名 
		private String zhengjianType;    //证件类型
		private String zhengjianCode ="";    //证件号码
		private String jiaolianzhengCode;     //教练证号码
		private String jiaolianzhengPicZ;   	//教练证正面照
		private String jiaolianzhengPicF;   	//教练证反面照
		private String jiazhaoCode;	  //教练驾龄
		private String tel; 		//手机号码
		private String sexName;     //性别
		private String address;		//家庭住址
		private String age;	//年龄
		private String avatarURL;	//照片
		private String teacherAge;   //教龄
		private String chexing;		//车型
		private String kemu;       //科目
		private String price;      //价格
		private String cdid;       //场地ID
		/**
		 * Longitude text, parsed by initOverlay as the second LatLng argument.
		 */
		private String mapjindu;   //位置信息
		/**
		 * Latitude text, parsed by initOverlay as the first LatLng argument.
		 */
		private String mapweidu;   //位置信息
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getZhengjianType() {
			return zhengjianType;
		}
		public void setZhengjianType(String zhengjianType) {
			this.zhengjianType = zhengjianType;
		}
		public String getZhengjianCode() {
			return zhengjianCode;
		}
		public void setZhengjianCode(String zhengjianCode) {
			this.zhengjianCode = zhengjianCode;
		}
		public String getJiaolianzhengCode() {
			return jiaolianzhengCode;
		}
		public void setJiaolianzhengCode(String jiaolianzhengCode) {
			this.jiaolianzhengCode = jiaolianzhengCode;
		}
		public String getJiaolianzhengPicZ() {
			return jiaolianzhengPicZ;
		}
		public void setJiaolianzhengPicZ(String jiaolianzhengPicZ) {
			this.jiaolianzhengPicZ = jiaolianzhengPicZ;
		}
		public String getJiaolianzhengPicF() {
			return jiaolianzhengPicF;
		}
		public void setJiaolianzhengPicF(String jiaolianzhengPicF) {
			this.jiaolianzhengPicF = jiaolianzhengPicF;
		}
		public String getJiazhaoCode() {
			return jiazhaoCode;
		}
		public void setJiazhaoCode(String jiazhaoCode) {
			this.jiazhaoCode = jiazhaoCode;
		}
		public String getTel() {
			return tel;
		}
		public void setTel(String tel) {
			this.tel = tel;
		}
		public String getSexName() {
			return sexName;
		}
		public void setSexName(String sexName) {
			this.sexName = sexName;
		}
		public String getAddress() {
			return address;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public String getAge() {
			return age;
		}
		public void setAge(String age) {
			this.age = age;
		}
		public String getAvatarURL() {
			return avatarURL;
		}
		public void setAvatarURL(String avatarURL) {
			this.avatarURL = avatarURL;
		}
		public String getTeacherAge() {
			return teacherAge;
		}
		public void setTeacherAge(String teacherAge) {
			this.teacherAge = teacherAge;
		}
		public String getChexing() {
			return chexing;
		}
		public void setChexing(String chexing) {
			this.chexing = chexing;
		}
		public String getKemu() {
			return kemu;
		}
		public void setKemu(String kemu) {
			this.kemu = kemu;
		}
		public String getPrice() {
			return price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public String getCdid() {
			return cdid;
		}
		public void setCdid(String cdid) {
			this.cdid = cdid;
		}
		public String getMapjindu() {
			return mapjindu;
		}
		public void setMapjindu(String mapjindu) {
			this.mapjindu = mapjindu;
		}
		public String getMapweidu() {
			return mapweidu;
		}
		public void setMapweidu(String mapweidu) {
			this.mapweidu = mapweidu;
		}
		
		
	}

}
