/*
 * Tests the "my coach" tab: picking a coach from a paged, searchable list, booking and cancelling
 * plan slots, and what SelectActivity shows for students at different stages. openTab builds the
 * main screen as login does, clicks the second tab button and builds MyTeacherActivity from that
 * tab's content intent. Before each test, coach pictures are pointed at the test server. After
 * each test, every request still in the shared static queue is cancelled, so no late reply can
 * change the next test's data.
 */
package com.alrevan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alrevan.client.teacher.SelectActivity;
import com.alrevan.client.teacher.SelectItemAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MyTeacherTest extends ServerCase {

	@Before
	public void pointPicturesHere() {
		SelectItemAdapter.imageServer = server.url();
	}

	/** Replies still on their way would land in the next test. */
	@After
	public void dropPendingRequests() {
		// The predicate accepts every request; the queue is static on BaseActivity, so anything
		// left pending would outlive this test's activities.
		BaseActivity.mRequestQueue.cancelAll(r -> true);
	}

	/** The second main tab, "my coach", as the user opens it. */
	private MyTeacherActivity openTab() {
		// The extra baoming 9 opens the main screen as for a registered student, the same value
		// ProgressInfoTest uses for its progress screen.
		NewMainActivity m = Robolectric.buildActivity(NewMainActivity.class, new Intent(ctx, NewMainActivity.class).putExtra("baoming", 9)).setup().get();
		m.findViewById(R.id.btn_2).performClick();
		Intent i = shadowOf(shadowOf((TabHost) m.findViewById(R.id.tabHost)).getCurrentTabSpec()).getContentAsIntent();
		return Robolectric.buildActivity(MyTeacherActivity.class, i).setup().get();
	}

	/** The drawable a coach row's select icon shows. */
	private static int tick(View row) {
		// getCreatedFromResId gives the resource id the icon was loaded from, so a row can be
		// compared directly with select_yes or select_no.
		return shadowOf(((ImageView) row.findViewById(R.id.img_select)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void chooseACoachFromThePagedSearchableList() throws Exception {
		// Storing the string "null" as the student's subject-two coach makes the tab show the
		// coach list instead of a plan.
		server.find("xueyuan", "id", 11).getJSONObject("xueyuan").put("kemu2Jiaolian", "null");
		for (int i = 0; i < 11; i++) {
			// Eleven copies of coach 21 get ids 100 to 110 and numbered names; together with the
			// existing entries that makes 12 listed coaches.
			server.table("jiaolian").put(new JSONObject(server.find("jiaolian", "id", 21).toString()).put("id", 100 + i).put("name", "王教练" + i).put("userId", "null"));
		}
		signIn("13800000001");
		MyTeacherActivity a = openTab();
		// The first page holds 10 rows and leaves the footer visible; the second page brings only
		// 2 more, so the footer hides itself.
		until(() -> a.adapterjl.getCount() == 10);
		assertEquals(View.VISIBLE, a.footerView.getVisibility());
		a.footerView.performClick();
		until(() -> a.adapterjl.getCount() == 12);
		assertEquals(View.GONE, a.footerView.getVisibility());

		// The key matches only the added names ending in 1 and 10, so the filtered list has two
		// rows: ids 101 and 110, in that order.
		a.findViewById(R.id.btn_showcondition).performClick();
		((TextView) a.findViewById(R.id.txt_condition)).setText("王教练1");
		a.findViewById(R.id.btn_cancle).performClick();
		until(() -> a.adapterjl.getCount() == 2);

		// Selection must belong to the list item, not the row view: row 0's ticked view, reused
		// for row 1, has to show select_no.
		View picked = a.adapterjl.getView(0, null, null);
		picked.findViewById(R.id.area_select).performClick();
		View recycled = a.adapterjl.getView(1, picked, null); // the ticked row reused while scrolling
		assertEquals(R.drawable.select_no, tick(recycled));
		// Row 0 is unticked through a fresh view and row 1 is ticked through the reused view, so
		// the chosen coach is id 110.
		a.adapterjl.getView(0, null, null).findViewById(R.id.area_select).performClick(); // unpicked
		recycled.findViewById(R.id.area_select).performClick(); // another coach picked instead
		assertEquals(R.drawable.select_yes, tick(recycled));
		JSONObject coach = server.find("jiaolian", "id", 110);
		String kemu = coach.getString("kemu");
		// With an empty kemu field the server refuses the choice with the subject toast; once the
		// value is restored, the same button succeeds.
		coach.put("kemu", ""); // refused first, then sent again
		a.findViewById(R.id.btn_sure).performClick();
		until(() -> "该教练不带此科目".equals(ShadowToast.getTextOfLatestToast()));
		coach.put("kemu", kemu);
		a.findViewById(R.id.btn_sure).performClick();
		// On success the info area appears, the student's record points to coach 110, and that
		// coach's plan loads with 10 groups.
		until(() -> a.findViewById(R.id.area_info).getVisibility() == View.VISIBLE);
		assertEquals(110, server.find("xueyuan", "id", 11).getJSONObject("xueyuan").getJSONObject("kemu2Jiaolian").getInt("id"));
		assertEquals("王教练10", text(a.findViewById(R.id.area_info), R.id.txt_name));
		until(() -> a.adapter.getGroupCount() == 10);
	}

	@Test
	public void bookASlotOfThePlanAndCancelIt() throws Exception {
		signIn("13800000001");
		MyTeacherActivity a = openTab();
		// Group 1 of the plan has two slots; booking its first slot marks the button with a tag
		// and creates one server order for plan 51.
		until(() -> a.adapter.getGroupCount() == 10);
		assertEquals(2, a.adapter.getChildrenCount(1));
		View slot = a.adapter.getChildView(1, 0, false, null, null);
		assertEquals("倒车入库", text(slot, R.id.txt_xiangmu));
		slot.findViewById(R.id.btn_check).performClick();
		until(() -> slot.findViewById(R.id.btn_check).getTag() != null);
		assertEquals("51", server.table("orders").getJSONObject(0).getString("planId"));

		// A freshly opened tab reads the existing order, so its slot button comes already tagged,
		// and clicking it cancels the order on the server.
		MyTeacherActivity again = openTab();
		until(() -> again.adapter.getGroupCount() == 10 && again.adapter.getList_order().size() == 1);
		View booked = again.adapter.getChildView(1, 0, false, null, null);
		assertNotNull(booked.findViewById(R.id.btn_check).getTag());
		booked.findViewById(R.id.btn_check).performClick();
		until(() -> again.adapter.getList_order().isEmpty());
		assertEquals(0, server.table("orders").length());

		// the first screen still shows the booking: cancelling it again shows the server's refusal
		slot.findViewById(R.id.btn_check).performClick();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("预约不存在", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void selectScreenShowsTheStudentsStepAndListsTheSubjectsCoaches() throws Exception {
		signIn("13800000002");
		assertEquals(View.VISIBLE, Robolectric.buildActivity(SelectActivity.class).setup().get().findViewById(R.id.area_baoming).getVisibility());
		signIn("13800000003");
		assertEquals(View.VISIBLE, Robolectric.buildActivity(SelectActivity.class).setup().get().findViewById(R.id.area_kemu).getVisibility());

		server.find("xueyuan", "id", 11).getJSONObject("xueyuan").put("kemu2", 9);
		signIn("13800000001");
		SelectActivity s = Robolectric.buildActivity(SelectActivity.class).setup().get();
		assertEquals(View.VISIBLE, s.findViewById(R.id.area_data).getVisibility());
		ListView list = (ListView) s.findViewById(R.id.list_data);
		until(() -> list.getAdapter().getCount() == 3);
		assertEquals("赵教练", text(list.getAdapter().getView(1, null, list), R.id.txt_name));
	}
}
