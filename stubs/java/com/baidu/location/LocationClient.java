// Stand-in for the location SDK's LocationClient: reads the device's last known fix from Android's
// LocationManager (GPS first, then network) and hands it as a BDLocation to the registered listeners,
// on requestLocation(), on start() and then every scan span until stop().
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable scan = new Runnable() {
		public void run() {
			requestLocation();
			if (started && option.getScanSpan() >= 1000) {
				handler.postDelayed(this, option.getScanSpan());
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public List<BDLocationListener> getLocationListeners() {
		return new ArrayList<BDLocationListener>(listeners);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public LocationClientOption getLocOption() {
		return option;
	}

	public void start() {
		if (!started) {
			started = true;
			scan.run();
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
	}

	public boolean isStarted() {
		return started;
	}

	public void requestLocation() {
		BDLocation result = locate();
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
			l.onReceiveLocation(result);
		}
	}

	private BDLocation locate() {
		BDLocation result = new BDLocation();
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location loc = null;
		try {
			if (lm != null) {
				loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (loc == null) {
					loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}
			}
		} catch (SecurityException e) {
			// 没有定位权限：按无法定位处理
		}
		if (loc == null) {
			result.setLocType(BDLocation.TypeCriteriaException);
			return result;
		}
		result.setLocType(LocationManager.GPS_PROVIDER.equals(loc.getProvider())
				? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
		LatLng ll = new LatLng(loc.getLatitude(), loc.getLongitude());
		if ("bd09ll".equals(option.getCoorType())) {
			ll = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(ll).convert();
		}
		result.setLatitude(ll.latitude);
		result.setLongitude(ll.longitude);
		if (option.isNeedAddress()) {
			result.setAddrStr(address(loc));
		}
		return result;
	}

	private String address(Location loc) {
		if (!Geocoder.isPresent()) {
			return null;
		}
		try {
			List<Address> found = new Geocoder(context).getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
			if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
				return found.get(0).getAddressLine(0);
			}
		} catch (IOException e) {
			// 地址查询失败：不带地址
		}
		return null;
	}
}
