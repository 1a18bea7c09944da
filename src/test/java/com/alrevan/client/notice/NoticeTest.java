/*
 * Covers the notice menu, the school notice list and the two push-message lists, plus handling of
 * an incoming push broadcast. The lists load in pages: the helpers count data rows through the
 * wrapped adapter, read each row's title by binding it, and take the footer from the outer
 * adapter's last position. One test stops the server in the middle of the list to check that a
 * failed page can be asked for again. The push test sends the push SDK's action broadcast and
 * checks the feedback it reports and the screen it opens.
 */
package com.alrevan.client.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevan.client.BaseActivity;
import com.alrevan.client.NewMainActivity;
import com.alrevan.client.R;
import com.alrevan.client.ServerCase;
import com.alrevan.client.WelcomeActivity;
import com.igexin.sdk.PushManager;
import com.norrotec.android.tool.SwRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import school.SchoolServer;

public class NoticeTest extends ServerCase {

	private static ListAdapter rows(ListView l) {
		// The ListView has a footer, so its adapter is a HeaderViewListAdapter, and the wrapped
		// one holds only the notice rows.
		return ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
	}

	private static List<String> titles(ListView l) {
		List<String> t = new ArrayList<String>();
		for (int i = 0; i < rows(l).getCount(); i++) {
			t.add(text(rows(l).getView(i, null, l), R.id.title));
		}
		return t;
	}

	/** The list's "more" footer. */
	private static View foot(ListView l) {
		// The last position is the footer only while the list has one footer placed after all the
		// rows.
		return l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l);
	}

	@Test
	public void theMenuOpensItsScreensAndBackReturnsToTheMainTabs() throws Exception {
		signIn("13800000001");
		NoticeActivity a = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		a.findViewById(R.id.btn_gonggao).performClick();
		assertEquals("天马公告", text(next(a, NoticeListActivity.class).getWindow().getDecorView(), R.id.TitleLabel));
		a.findViewById(R.id.btn_sendmessage).performClick();
		sendActivity s = next(a, sendActivity.class);
		s.findViewById(R.id.btn_back).performClick();
		assertTrue(s.isFinishing());
		a.findViewById(R.id.btn_messagelist).performClick();
		ReceiveActivity r = next(a, ReceiveActivity.class);
		r.findViewById(R.id.btn_back).performClick();
		// Back from the received messages starts the menu with CLEAR_TOP instead of just
		// finishing.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, shadowOf(r).peekNextStartedActivity().getFlags());
		next(r, NoticeActivity.class);

		a.findViewById(R.id.btn_back).performClick();
		// The menu's back also adds SINGLE_TOP, which brings back the main tab screen.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, shadowOf(a).peekNextStartedActivity().getFlags());
		assertTrue(next(a, NewMainActivity.class).findViewById(R.id.tabHost) != null);
	}

	@Test
	public void theNoticeListPagesThroughTheSchoolsNotices() throws Exception {
		signIn("13800000001");
		ListView l = Robolectric.buildActivity(NoticeListActivity.class).setup().get().findViewById(R.id.area_data);
		until(() -> rows(l).getCount() == 3);
		// The first page of three leaves the footer visible; one tap adds the fourth notice, and
		// the footer is then hidden.
		assertEquals(View.VISIBLE, foot(l).getVisibility());
		foot(l).performClick();
		until(() -> rows(l).getCount() == 4);
		assertEquals(Arrays.asList("考场调整", "国庆放假", "体检通知", "学费优惠"), titles(l));
		assertEquals(View.GONE, foot(l).getVisibility());
		View important = rows(l).getView(0, null, l);
		assertEquals("【考试】【重要】科目二考场迁至东区", text(important, R.id.typeName) + text(important, R.id.rateName) + text(important, R.id.content));
		// An important notice shows its rate label in red.
		assertEquals(Color.RED, ((TextView) important.findViewById(R.id.rateName)).getCurrentTextColor());
		View untyped = rows(l).getView(2, important, l); // the row recycled while scrolling
		// Binding an untyped notice into the red row must clear the type and return the rate's
		// colour to that of the type label, not keep the red.
		assertEquals("|【一般】", text(untyped, R.id.typeName) + "|" + text(untyped, R.id.rateName));
		assertEquals(((TextView) untyped.findViewById(R.id.typeName)).getCurrentTextColor(), ((TextView) untyped.findViewById(R.id.rateName)).getCurrentTextColor());
	}

	@Test
	public void aPageThatFailsToLoadStopsItsSpinnerAndIsAskedForAgain() throws Exception {
		signIn("13800000001");
		ListView l = Robolectric.buildActivity(NoticeListActivity.class).setup().get().findViewById(R.id.area_data);
		until(() -> rows(l).getCount() == 3);
		// With the server stopped the page request fails; the spinner hiding shows that the
		// failure was handled.
		server.stop();
		foot(l).performClick();
		until(() -> foot(l).findViewById(R.id.footer_progress).getVisibility() == View.GONE);
		// Port 0 lets the system pick a free port, so the client is pointed at the new URL.
		server = SchoolServer.start(0); // up again, with a fresh login
		SwRequest.server = server.url();
		signIn("13800000001");
		foot(l).performClick();
		until(() -> rows(l).getCount() == 4);
		assertEquals("学费优惠", titles(l).get(3));
	}

	@Test
	public void bothPushListsPageThroughTheUsersMessagesOnly() throws Exception {
		signIn("13800000001");
		// Ten more messages for user 1 take the first page to ten, so the "more" tap loads the
		// eleventh.
		for (int i = 0; i < 10; i++) {
			server.table("pushmsg").put(new JSONObject().put("userId", 1).put("title", "m" + i).put("content", "c")
					.put("status", new JSONObject().put("lastUpdateDate", 1710000000000L)));
		}
		// The same checks run on both ReceiveActivity classes, the one in this package and the one
		// in the base package.
		for (Class<? extends BaseActivity> c : Arrays.asList(ReceiveActivity.class, com.alrevan.client.ReceiveActivity.class)) {
			ListView l = Robolectric.buildActivity(c).setup().get().findViewById(R.id.area_data);
			until(() -> rows(l).getCount() == 10);
			assertTrue(text(rows(l).getView(0, null, l), R.id.area_date).startsWith("【2024年03月"));
			foot(l).performClick();
			until(() -> rows(l).getCount() == 11);
			// The title checked here must not be among this user's messages, so the list holds
			// this user's messages only.
			assertFalse(titles(l).contains("缴费提醒"));
			assertEquals(View.GONE, foot(l).getVisibility());
		}
		// The second user has no messages, so the no-data area replaces the list.
		signIn("13800000002");
		ReceiveActivity none = Robolectric.buildActivity(ReceiveActivity.class).setup().get();
		until(() -> none.findViewById(R.id.area_nodata).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, none.findViewById(R.id.area_data).getVisibility());
	}

	@Test
	public void aPushOpensTheMessagesAsTheStoredUserAndTheClientIdIsBound() throws Exception {
		JSONObject u = signIn("13800000001");
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		// Starting the welcome screen binds the push client id; the test waits until PushManager's
		// id matches the deviceId that u reports.
		until(() -> PushManager.getInstance().getClientid(ctx).equals(u.optString("deviceId")));

		// Clearing the token checks that opening from a push signs in again as the stored user.
		BaseActivity.token = null;
		Intent push = new Intent("com.igexin.sdk.action." + ctx.getPackageName()).setPackage(ctx.getPackageName())
				.putExtra("action", 10001).putExtra("taskid", "t8").putExtra("messageid", "m8");
		ctx.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
		// A broadcast without a payload opens nothing.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		ctx.sendBroadcast(push.putExtra("payload", "约车".getBytes()));
		shadowOf(Looper.getMainLooper()).idle();
		// Both broadcasts report feedback for task t8 and message m8 with action 90001, so two
		// matching entries are expected.
		assertEquals(2, PushManager.getInstance().getFeedbackMessages().stream()
				.filter(f -> (f.taskId + f.messageId + f.actionId).equals("t8m890001")).count());
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ReceiveActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(u.getString("token"), BaseActivity.token);
		ListView l = Robolectric.buildActivity(ReceiveActivity.class, open).setup().get().findViewById(R.id.area_data);
		until(() -> titles(l).equals(Arrays.asList("约车成功")));
	}
}
