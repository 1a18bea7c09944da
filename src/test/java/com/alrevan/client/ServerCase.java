package com.alrevan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import com.norrotec.android.tool.SwRequest;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import school.SchoolServer;

/** Runs the app under Robolectric against a fresh school server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerCase {
	protected SchoolServer server;
	protected Context ctx;

	@Before
	public void startServer() throws Exception {
		server = SchoolServer.start(0);
		// These addresses are static and outlive a test, so each one is pointed at this test's
		// server before any activity is built and reads it.
		SwRequest.server = server.url();
		WelcomeActivity.versionServer = server.url();
		// 图片、门户等地址也指向本机
		BaseActivity.url = server.url();
		InfoActivity.imageServer = server.url();
		com.alrevan.client.teacher.SelectItemAdapter.imageServer = server.url();
		com.alrevan.client.jindu.JinDuActivity.portalServer = server.url();
		com.alrevan.client.task.MyTaskActivity.oaServer = server.url();
		MainFenxiaoActivity.advServer = server.url();
		ctx = RuntimeEnvironment.getApplication();
		// no login (static token) carries over from an earlier test
		BaseActivity.token = null;
	}

	/**
	 * Stops the server and delivers the replies still on their way (a refused connection fails
	 * soon), until none has arrived for 200 ms, so none reaches the next test's setup.
	 */
	@After
	public void stopServer() throws InterruptedException {
		server.stop();
		// Ends after 10 quiet rounds in a row (10 × 20 ms = 200 ms), or after 250 rounds (about 5
		// s) if replies keep arriving.
		for (int quiet = 0, i = 0; quiet < 10 && i < 250; i++) {
			Thread.sleep(20);
			// Idleness is checked before idling, so a round counts as quiet only if nothing was
			// queued during its sleep.
			quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs the main looper until cond holds; the network threads are real. */
	protected void until(BooleanSupplier cond) throws InterruptedException {
		// Waits at most 500 rounds of 20 ms, about 10 s.
		for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// Checked once more so that a timeout fails the test instead of returning as if cond held.
		assertTrue(cond.getAsBoolean());
	}

	/** Stores the account and its student record as a login does; the account gets a token. */
	protected JSONObject signIn(String phone) throws Exception {
		JSONObject u = server.find("users", "phone", phone);
		// The same token is stored with the account and set on BaseActivity.token below, so the
		// stored login and the live one agree.
		u.put("token", "t" + u.get("id"));
		JSONObject x = server.find("xueyuan", "id", u.get("nid"));
		// An account with no student record stores an empty string, not null, under xueyuaninfo.
		ctx.getSharedPreferences("JZTCLI", 0).edit().putString("userData", u.toString())
				.putString("xueyuaninfo", x == null ? "" : x.toString()).commit();
		BaseActivity.token = u.getString("token");
		return u;
	}

	/** The text of the TextView id inside v. */
	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Pulls l down past its header and lets go, as a finger does. */
	protected static void pull(ListView l) {
		// Down at y 0, then move and release at y 5000, which is far past any header height, so
		// the release counts as a pull to refresh.
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 5000}, {MotionEvent.ACTION_UP, 5000}}) {
			l.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 0, e[1], 0));
		}
	}

	/**
	 * With the network cut, pulls l to refresh and taps its "more" row (position 11); each ends its
	 * spinner. The server is then back, and "more", which it returns, is tapped again.
	 */
	protected View failThenMore(ListView l) throws InterruptedException {
		SwRequest.server = "http://127.0.0.1:1"; // 断网
		pull(l);
		// The header shows that it is refreshing at once, before the refused request fails.
		assertEquals("正在刷新...", text(l.getAdapter().getView(0, null, l), R.id.head_tipsTextView));
		until(() -> text(l.getAdapter().getView(0, null, l), R.id.head_tipsTextView).equals("下拉刷新"));
		// Position 11 assumes a full first page: the header at 0, ten rows at 1 to 10, and the
		// footer at 11.
		View more = l.getAdapter().getView(11, null, l);
		// The count is taken before the click, so only a toast from this click ends the wait.
		int toasts = ShadowToast.shownToastCount();
		more.performClick();
		until(() -> ShadowToast.shownToastCount() > toasts && more.findViewById(R.id.footer_progress).getVisibility() == View.GONE);
		// The second click goes to the real server; callers wait for the extra rows.
		SwRequest.server = server.url();
		more.performClick();
		return more;
	}

	/** The activity that from started next, checked to be cls, created and resumed. */
	protected <T extends Activity> T next(Activity from, Class<T> cls) {
		// Each call takes the next started intent off the queue. If nothing was started, it is
		// null and the next line throws.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}
}
