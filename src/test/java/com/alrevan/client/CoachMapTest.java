/*
 * Robolectric tests for the coach map screen, the navigation service and the two location
 * listeners, run against the server that ServerCase provides. The fix helper sends a GPS fix
 * through the shadow LocationManager and then drains the main looper, so every listener has
 * handled the fix before the next assertion runs. The bd helper passes a GPS point through the map
 * SDK's CoordinateConverter, so expected map positions are compared in converted coordinates
 * rather than raw GPS. Tests that need a bound NaviService create it first and register its binder
 * with the shadow application, so a bindService call has a service to connect to. Effects on the
 * server happen after the call returns, so the tests wait for them with until.
 */
package com.alrevan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.alrevan.service.NaviService;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.norrotec.android.tool.SwRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

public class CoachMapTest extends ServerCase {

	/** The device gets a GPS fix, delivered as Android delivers it. */
	private void fix(double lat, double lng) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
		// Idling the main looper runs whatever the simulated fix queued there, so fix returns only
		// after the listeners have seen the new location.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The map point of a GPS point, as text. */
	private static String bd(double lat, double lng) {
		// Expected positions go through the same GPS-to-map conversion the app uses, and at
		// formats them as "lat,lng" with Java's default double text, so comparisons are exact
		// string matches.
		return at(new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(new LatLng(lat, lng)).convert());
	}

	private static String at(LatLng ll) {
		return ll.latitude + "," + ll.longitude;
	}

	@Test
	public void theMapCentresOnTheDeviceAndACoachsMarkerShowsHisWindow() throws Exception {
		signIn("13800000001");
		fix(30.5, 114.3);
		NaviService s = Robolectric.setupService(NaviService.class);
		// Binding resolves by this action and package, so the shadow application is told to answer
		// exactly this intent with the NaviService binder.
		Intent i = new Intent("com.jzt.ib.NaviService").setPackage(ctx.getPackageName());
		shadowOf((Application) ctx).setComponentNameAndServiceForBindServiceForIntent(i, new ComponentName(ctx, NaviService.class), s.onBind(i));
		ActivityController<JiaolianOverlayActivity> c = Robolectric.buildActivity(JiaolianOverlayActivity.class).setup();
		JiaolianOverlayActivity a = c.get();
		BaiduMap map = ((MapView) a.findViewById(R.id.bmapView)).getMap();
		// The screen draws its markers after the binding and the server replies arrive, so the
		// test waits for three markers before it reads markMe.
		until(() -> map.getMarkers().size() == 3);
		Marker me = a.markMe;
		assertEquals(bd(30.5, 114.3), at(map.getMapStatus().target));
		assertEquals(bd(30.5, 114.3), at(me.getPosition()));

		// A second fix moves the device's marker, but the map target stays at the first fix: the
		// map centres on the device once and does not follow it afterwards.
		fix(30.6, 114.4);
		assertEquals(bd(30.6, 114.4), at(me.getPosition()));
		assertEquals(bd(30.5, 114.3), at(map.getMapStatus().target));
		// A click on the device's own marker is consumed (the listener returns true) but opens no
		// info window.
		assertTrue(map.getOnMarkerClickListener().onMarkerClick(me));
		assertNull(map.getInfoWindow());

		// 李教练's marker stands where the school's records put him
		Marker li = map.getMarkers().stream().filter(m -> at(m.getPosition()).equals("30.52,114.32")).findFirst().get();
		// The coach's marker was found by the raw coordinates from the server's records, with no
		// conversion applied, and clicking it opens an info window whose name field shows him.
		map.getOnMarkerClickListener().onMarkerClick(li);
		assertEquals("李教练", text(map.getInfoWindow().getBitmapDescriptor().getView(), R.id.txt_name));

		// Running the whole lifecycle down to destroy must leave the map with no markers.
		c.pause().resume().pause().stop().destroy();
		assertTrue(map.getMarkers().isEmpty());
	}

	@Test
	public void naviServiceReportsEachNewFixUntilDestroyed() {
		// The service is only created, not bound: create alone registers it for location updates.
		ServiceController<NaviService> c = Robolectric.buildService(NaviService.class).create();
		NaviService s = c.get();
		List<Location> got = new ArrayList<Location>();
		// Every fix is handed to the callback set here, so the list records one entry per
		// delivered fix.
		s.setLocationDo(got::add);
		fix(30.5, 114.3);
		assertEquals(1, got.size());
		assertEquals(30.5, got.get(0).getLatitude(), 0);
		assertEquals(got.get(0), s.currentLocation());
		// Once the service is destroyed, later fixes no longer reach the callback, so the count
		// stays at 1.
		c.destroy();
		fix(30.6, 114.4);
		assertEquals(1, got.size());

		// a device without GPS: the service starts and has no fix
		shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).removeProvider(LocationManager.GPS_PROVIDER);
		// With the GPS provider removed, a newly set-up service still starts and currentLocation
		// returns null rather than throwing.
		assertNull(Robolectric.setupService(NaviService.class).currentLocation());
	}

	/** A result of the location SDK, as its listener receives it. */
	private static BDLocation result(int type, double lat, double lng) {
		// The fields are written by reflection, so the listener receives a result with exactly the
		// chosen locType and coordinates.
		BDLocation l = new BDLocation();
		ReflectionHelpers.setField(l, "locType", type);
		ReflectionHelpers.setField(l, "latitude", lat);
		ReflectionHelpers.setField(l, "longitude", lng);
		return l;
	}

	@Test
	@Config(application = BaiDuAPIApplication.class)
	public void theLocationSdksInvalidResultsAreNotSentAsThePosition() throws Exception {
		signIn("13800000001");
		// Storing onwork = "9" in the JZTGL preferences is what lets positions be sent; without
		// it, the last test shows that nothing is sent.
		ctx.getSharedPreferences("JZTGL", 0).edit().putString("onwork", "9").commit();
		BaiDuAPIApplication app = (BaiDuAPIApplication) ctx;
		SwRequest.application = app; // as the first screen sets it
		// Results of type 62 and TypeNetWorkException are both dropped, so dt1 stays null, meaning
		// no send has been timed.
		app.mMyLocationListener.onReceiveLocation(result(62, 4.9E-324, 4.9E-324));
		app.mMyLocationListener.onReceiveLocation(result(BDLocation.TypeNetWorkException, 4.9E-324, 4.9E-324));
		assertNull(app.dt1);
		app.mMyLocationListener.onReceiveLocation(result(BDLocation.TypeGpsLocation, 30.5, 114.3));
		// A GPS-type result is sent as received: the server stores its latitude and longitude as
		// strings, unconverted, in the user's area array.
		until(() -> server.find("users", "phone", "13800000001").has("area"));
		assertEquals("[{\"lat\":\"30.5\",\"lng\":\"114.3\"}]", server.find("users", "phone", "13800000001").getJSONArray("area").toString());
	}

	@Test
	public void anOnDutyUsersPositionGoesToTheServerAtMostEveryThreeMinutes() throws Exception {
		signIn("13800000001");
		BaiduMapApplication app = (BaiduMapApplication) ctx;
		// Signing in starts NaviService with this action, and the same intent is later reused as
		// the bind intent.
		Intent bound = shadowOf(app).getNextStartedService();
		assertEquals("com.jzt.ib.NaviService", bound.getAction());
		fix(30.5, 114.3);
		NaviService s = Robolectric.setupService(NaviService.class);
		// 不在岗: nothing is sent
		shadowOf(app).getBoundServiceConnections().get(0).onServiceConnected(new ComponentName(app, NaviService.class), s.onBind(bound));
		assertNull(app.dt1);

		ctx.getSharedPreferences("JZTGL", 0).edit().putString("onwork", "9").commit();
		// The fix at 30.6 is sent and sets dt1; the fix at 30.7 arrives within three minutes of it
		// and is skipped; moving dt1 back three minutes makes the fix at 30.8 due, so the track
		// ends up with exactly two points.
		fix(30.6, 114.4);
		fix(30.7, 114.5);
		app.dt1 = DateUtils.addMinutes(app.dt1, -3);
		fix(30.8, 114.6);
		// The one-element array lets the lambda passed to until store the array it found, so the
		// assertions below can read it.
		JSONArray[] track = new JSONArray[1];
		until(() -> (track[0] = server.find("users", "phone", "13800000001").optJSONArray("area")) != null && track[0].length() == 2);
		// Unlike SDK results, fixes from NaviService are stored in converted map coordinates, so
		// they are compared with bd.
		assertEquals(bd(30.6, 114.4), track[0].getJSONObject(0).getString("lat") + "," + track[0].getJSONObject(0).getString("lng"));
		assertEquals(bd(30.8, 114.6), track[0].getJSONObject(1).getString("lat") + "," + track[0].getJSONObject(1).getString("lng"));
	}
}
