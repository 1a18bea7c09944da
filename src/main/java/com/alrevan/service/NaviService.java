/*
 * Runs a started-and-bound Android service that tracks the device's GPS position. onCreate reads
 * the last known GPS fix into currentLocation and registers locationListener for updates. Each
 * update overwrites currentLocation and, if a LocationImpl callback was set, passes the fix on.
 * Bound clients reach the service through NaviBinder.getService, then poll currentLocation() or
 * install a callback with setLocationDo. onDestroy unregisters the listener, so updates stop when
 * the service ends.
 */
package com.alrevan.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.util.Iterator;

/** 
* 类名称：NaviService   
* 类描述：获取GPS服务   
*/ 
public class NaviService extends Service {
	private static final String TAG = "GPSService";
	private LocationManager locationManager;
	/**
	 * Latest snapshot fetched by gpsListener on each GPS status event.
	 */
	private GpsStatus gpsstatus;
	/** 
	 * 位置更新回调 
	 */  
	
	private LocationImpl locationDo=null;
	MediaPlayer mediaPlayer=null;
	private IBinder binder=new NaviBinder();
	public class NaviBinder extends Binder{
		/**
		 * Returns the enclosing service instance, so a client in the same process can call its
		 * public methods directly.
		 */
		public NaviService getService(){
			return NaviService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Every bind receives a fresh NaviBinder, and each of them resolves to this same service.
		return new NaviBinder();
	}
	/**
	 * Shared by onCreate, onLocationChanged and currentLocation(); null until a fix is known.
	 */
	Location currentLocation=null;
	@Override
	public void onCreate() {
		Log.i(TAG, "onCreate");
		super.onCreate();
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);   
        // A device without a GPS provider gets no fixes: currentLocation stays null.
        if (locationManager.getProvider(LocationManager.GPS_PROVIDER) == null) {
        	return;
        }
        String provider = locationManager.getProvider(LocationManager.GPS_PROVIDER).getName();  

        // Null when the GPS provider holds no cached fix; the listener registered next fills it in
        // later, on the main thread's looper, since the registration runs from onCreate.
        currentLocation = locationManager.getLastKnownLocation(provider);  
  
        //监听坐标的改变  
        locationManager.requestLocationUpdates(provider, 0, 0,  
                locationListener);  
        // Both branches clear needWeizhi, so the loop body runs once: it re-reads the last known
        // fix and only logs whether one exists, logging zeros when none does.
        boolean needWeizhi=true;
        while(needWeizhi){
        	currentLocation = locationManager.getLastKnownLocation(provider);
        	if(currentLocation!=null){
        		Log.d("Location", "Latitude: " + currentLocation.getLatitude());
        		Log.d("Location", "location: " + currentLocation.getLongitude());
        		Log.e("Location", "停止需要GPS查询");
        		needWeizhi=false;
        		return;
        	}else{
        		Log.e("Location", "需要GPS查询");
        		Log.d("Location", "Latitude: " + 0);
        		Log.d("Location", "location: " + 0);
        		needWeizhi=false;
        	}
        }
	}
  
    
    //状态监听  
    private GpsStatus.Listener gpsListener = new GpsStatus.Listener() {  
        @Override  
        public void onGpsStatusChanged(int event) {  
        	Log.e(TAG, ">>>>>>>>>获取状态");
            // Passing null makes getGpsStatus allocate a new GpsStatus rather than refill an
            // existing one.
            gpsstatus = locationManager.getGpsStatus(null);  
            switch (event) {  
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:  
                    Iterable<GpsSatellite> allSatellites = gpsstatus  
                            .getSatellites();  
                    // Iterable exposes no size, so the satellites are counted by walking the
                    // iterator.
                    Iterator<GpsSatellite> it = allSatellites.iterator();  
                    int count = 0;  
                    while (it.hasNext()) {  
                        it.next();  
                        count++;  
                    }  
                    Log.e("Satellite", "Satellite Count:" + count);  
                    break;  
                case GpsStatus.GPS_EVENT_STOPPED:  
                	Log.e("Location", "GPS_EVENT_STOPPED");
                    break;  
  
            }  
            Log.e(TAG, "\u300a\u300a\u300a\u300a\u300a\u300a\u300a\u300a\u300a\u300a\u300a\u300a获取状态");
        }  
    };  
    /**
     * Registered in onCreate with 0 ms and 0 m thresholds, so every provider update reaches here.
     * onDestroy removes it.
     */
    private LocationListener locationListener = new LocationListener() {  
        //位置发生改变后调用  
        @Override  
        public void onLocationChanged(Location location) {
        	Log.e(TAG, "》》》》》》获取位置");
            // Stored before the callback runs, so currentLocation() and the callback see the same
            // fix.
            currentLocation=location;
            if(locationDo!=null){
            	locationDo.setLocation(currentLocation);
            }
            Log.d("Location", "onLocationChanged");
        	Log.i(TAG, "时间："+location.getTime()); 
        	Log.i(TAG, "经度："+location.getLongitude()); 
        	Log.i(TAG, "纬度："+location.getLatitude()); 
        	Log.i(TAG, "海拔："+location.getAltitude()); 
        	Log.e(TAG, "\u300a\u300a\u300a\u300a\u300a\u300a\u300a\u300a\u300a\u300a\u300a\u300a获取位置");
        }  
  
        //提供者状态变化时调用  
        @Override  
        public void onStatusChanged(String provider, int status, Bundle extras) {  
            Log.d("Location", "onStatusChanged");  
        }  
  
        //提供者开启时调用  
        @Override  
        public void onProviderEnabled(String provider) {  
            Log.d("Location", "onProviderEnabled");  
        }  
  
        //提供者关闭时调用  
        @Override  
        public void onProviderDisabled(String provider) {  
            Log.d("Location", "onProviderDisabled");  
        }  
    };  
    
      
    /** 
     *  
     * @return currentLocation 
     */  
    public Location currentLocation() {  
            // Can be null: when the device has no GPS provider, or when no fix has arrived yet.
            return currentLocation;  
    } 
	@Override
	public void onStart(Intent intent, int startId) {
		Log.i(TAG, "onStart");
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, "onStartCommand");
		// START_STICKY asks the system to recreate the service after killing it and call
		// onStartCommand again with a null intent, which this method ignores.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy");
		// 停止接收位置更新
		locationManager.removeUpdates(locationListener);
		super.onDestroy();
	}


	public LocationImpl getLocationDo() {
		return locationDo;
	}
	public void setLocationDo(LocationImpl locationDo) {
		// Only one callback is held: a new one replaces the old, and null stops forwarding.
		this.locationDo = locationDo;
	}
	

}
