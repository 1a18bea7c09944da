/*
 * Covers the practice-coach flow from the third main tab: finding a coach, opening the coach's
 * page, booking, settling, reviewing and paging the student's orders, against the server's
 * jiaolian and peijiaorder tables. findTab and openCoach rebuild that path from a fresh sign-in
 * each time. after() clicks a button, waits for the next activity and builds it. lastOrder reads
 * the newest row of the order table, where the tests expect a booking's order.
 */
package com.alrevan.client.peijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alrevan.client.NewMainActivity;
import com.alrevan.client.R;
import com.alrevan.client.ServerCase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class PeiJiaTest extends ServerCase {

	/** The third main tab, 找陪练, as a signed-in student opens it. */
	private Find_JiaoLianActivity findTab() throws Exception {
		signIn("13800000001");
		NewMainActivity m = Robolectric.buildActivity(NewMainActivity.class, new Intent(ctx, NewMainActivity.class).putExtra("baoming", 9)).setup().get();
		m.findViewById(R.id.btn_3).performClick();
		// The tab's content intent builds the screen just as the tab host would.
		Intent i = shadowOf(shadowOf((TabHost) m.findViewById(R.id.tabHost)).getCurrentTabSpec()).getContentAsIntent();
		return Robolectric.buildActivity(Find_JiaoLianActivity.class, i).setup().get();
	}

	private InfoActivity openCoach() throws Exception {
		Find_JiaoLianActivity f = findTab();
		// The coach list loads asynchronously, so the test waits for a row before clicking the
		// first coach.
		until(() -> f.adapter.getCount() > 0);
		f.adapter.getView(0, null, null).findViewById(R.id.area_content).performClick();
		return next(f, InfoActivity.class);
	}

	private <T extends Activity> T after(Activity a, int button, Class<T> cls) throws Exception {
		a.findViewById(button).performClick();
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
		return next(a, cls);
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	private JSONObject lastOrder() throws Exception {
		JSONArray t = server.table("peijiaorder");
		return t.getJSONObject(t.length() - 1);
	}

	@Test
	public void findACoachAndOpenTheirPage() throws Exception {
		InfoActivity a = openCoach();
		assertEquals("李教练", text(a.findViewById(R.id.txt_name)));
		assertEquals("120.0元/小时", text(a.findViewById(R.id.txt_price)));

		// With peilian set to 0, coach 21 is left out of the results, so the list gives way to the
		// no-data area.
		server.find("jiaolian", "id", 21).put("peilian", 0);
		Find_JiaoLianActivity none = findTab();
		until(() -> none.findViewById(R.id.area_nodata).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, none.findViewById(R.id.list_data).getVisibility());
	}

	@Test
	public void bookingCreatesAnOrderShownForSettling() throws Exception {
		server.find("jiaolian", "id", 21).put("chexing", "null"); // a coach without a vehicle type can still be booked
		DakaPayActivity d = after(openCoach(), R.id.btn_daka, DakaPayActivity.class);
		// The new order has status 2, and the vehicle type "null" is stored as an empty string.
		assertEquals(2, lastOrder().getInt("orderStatus"));
		assertEquals("", lastOrder().getString("chexing"));
		assertEquals("李教练", text(d.findViewById(R.id.txt_name)));
		assertEquals("120.0", text(d.findViewById(R.id.txt_price)));
	}

	@Test
	public void aRefusedBookingShowsWhyAndCanBeRetried() throws Exception {
		InfoActivity a = openCoach();
		// Refusing the coach after the page is already open makes booking fail with an alert; once
		// peilian is restored the same button succeeds.
		server.find("jiaolian", "id", 21).put("peilian", 0);
		a.findViewById(R.id.btn_daka).performClick();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertNull(shadowOf(a).peekNextStartedActivity());
		server.find("jiaolian", "id", 21).put("peilian", 1);
		after(a, R.id.btn_daka, DakaPayActivity.class);
	}

	@Test
	public void settleThenReviewAndTheListShowsItSettled() throws Exception {
		DakaPayActivity d = after(openCoach(), R.id.btn_daka, DakaPayActivity.class);
		PingJiaActivity p = after(d, R.id.btn_jiesuan, PingJiaActivity.class);
		// The order row read here is the server's own object, so the remark check below sees the
		// saved review.
		JSONObject o = lastOrder();
		assertEquals(9, o.getInt("payState"));

		p.findViewById(R.id.btn_save).performClick();
		// An empty remark stops at an alert, and the screen stays open.
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(p.isFinishing());
		((TextView) p.findViewById(R.id.txt_remark)).setText("很耐心");
		p.findViewById(R.id.btn_save).performClick();
		until(p::isFinishing);
		assertEquals("很耐心", o.getString("remark"));

		ListActivity l = Robolectric.buildActivity(ListActivity.class).setup().get();
		// The order list holds three orders, the newest being the settled one.
		until(() -> l.adapter.getCount() == 3);
		assertEquals("已完成", text(l.adapter.getView(0, null, null).findViewById(R.id.txt_status)));
	}

	@Test
	public void myOrdersPageAndAnOpenOneGoesToSettling() throws Exception {
		Find_JiaoLianActivity f = findTab();
		JSONArray t = server.table("peijiaorder");
		for (int i = 0; i < 10; i++) {
			// Ten copies of the order at index 1, with ids 70 to 79, take the list to 12 rows over
			// two pages.
			t.put(new JSONObject(t.getJSONObject(1).toString()).put("id", 70 + i));
		}
		f.findViewById(R.id.btn_peilianlist).performClick();
		ActivityController<ListActivity> c = Robolectric.buildActivity(ListActivity.class, shadowOf(f).getNextStartedActivity()).setup();
		ListActivity l = c.get();
		for (int round = 0; round < 2; round++) {
			until(() -> l.adapter.getCount() == 10);
			l.footerView.performClick();
			until(() -> l.adapter.getCount() == 12);
			assertEquals(View.GONE, l.footerView.getVisibility());
			// Row 10 is a settled order, so tapping it opens nothing.
			l.adapter.getView(10, null, null).findViewById(R.id.btn_content).performClick(); // settled: stays
			assertNull(shadowOf(l).peekNextStartedActivity());
			View open = l.adapter.getView(11, null, null);
			assertEquals("待付款", text(open.findViewById(R.id.txt_status)));
			open.findViewById(R.id.btn_content).performClick();
			OrderInfoActivity info = next(l, OrderInfoActivity.class);
			// The unpaid order opens its detail with the price 240.0, and paying from there leads
			// to settling.
			assertEquals("240.0", text(info.findViewById(R.id.txt_price)));
			info.findViewById(R.id.btn_pay).performClick();
			next(info, DakaPayActivity.class);
			c.pause().stop().restart().resume(); // back to the list (restart runs onStart), which reloads from the first page
		}
		until(() -> l.adapter.getCount() == 10);
		// After the reload the list still has exactly one footer, so the footer is not added again
		// on each onStart.
		assertEquals(1, ((ListView) l.findViewById(R.id.list_data)).getFooterViewsCount());
	}
}
