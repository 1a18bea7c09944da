/*
 * Drives the app's start and sign-in screens under Robolectric against the test server from
 * ServerCase. It covers the welcome screen's first-run intro and version check, login by texted
 * code, the forced password change and the main tab host. The requests finish away from the test
 * thread, so after each click a test waits on the server's records, a toast, a dialog or the next
 * started activity before it asserts. Tests after the login ones start from signIn instead of
 * going through the login screen.
 */
package com.alrevan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alrevan.client.jindu.JinDuActivity;
import com.alrevan.client.peijia.Find_JiaoLianActivity;
import com.alrevan.client.user.ChangePWDActivity;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import school.SchoolServer;

public class StartTest extends ServerCase {

	@Test
	public void firstRunShowsTheIntroThenLogin() throws Exception {
		// With a fresh preference store FIRST_RUN is not yet set, so the welcome screen shows its
		// four-page intro flipper and the button that leaves it.
		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(4, ((ViewFlipper) w.findViewById(R.id.viewFlipper)).getChildCount());
		assertEquals(View.VISIBLE, w.findViewById(R.id.btn_show).getVisibility());
		w.findViewById(R.id.btn_show).performClick();
		next(w, LoginActivity.class);
	}

	@Test
	public void laterRunsCheckTheVersion() throws Exception {
		// Marking the first run as done makes the welcome screen skip the intro, so whether login
		// opens depends only on the version check's reply.
		ctx.getSharedPreferences(WelcomeActivity.PREFS_NAME, 0).edit().putBoolean(WelcomeActivity.FIRST_RUN, false).commit();
		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The version check answers asynchronously, so the test waits for a started activity
		// before checking that it is the login screen.
		until(() -> shadowOf(w).peekNextStartedActivity() != null);
		next(w, LoginActivity.class);

		// Raising the version in the server's app record makes the next launch see a newer
		// version; the screen then shows an alert and starts nothing, which the assertNull below
		// checks.
		server.db.getJSONObject("apps").getJSONObject("YOUR_APP_ID").put("version", 2);
		WelcomeActivity w2 = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertNull(shadowOf(w2).getNextStartedActivity());
	}

	/** The code button's 60-second countdown outlives the test: its ticks go to a handler that touches no view. */
	private static void stopCountdown(LoginActivity a) {
		// ReflectionHelpers sets the private field by its name, so renaming myHandler in
		// LoginActivity breaks this at run time, not at compile time.
		ReflectionHelpers.setField(a, "myHandler", new Handler(Looper.getMainLooper()));
	}

	@Test
	public void loginWithTheTextedCode() throws Exception {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) a.findViewById(R.id.uname)).setText("13800000001");
		// Asking for a code makes the server store it in server.sms under the phone number; the
		// test reads it back there as a user would read the text.
		a.findViewById(R.id.btn_getyzm).performClick();
		until(() -> server.sms.containsKey("13800000001"));
		stopCountdown(a);

		((TextView) a.findViewById(R.id.txt_yzm)).setText("wrong");
		a.findViewById(R.id.btn_login).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog holds off a second tap
		// A wrong code ends with the error toast and the loading dialog dismissed, so a failed
		// login frees the button again.
		until(() -> "手机号或验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// the student record is held back: until it is in, the loading dialog still covers the button
		CountDownLatch record = new CountDownLatch(1);
		// The server's own handler for the student-record route is read out of its private routes
		// map so that the replacement below can pass the request on to it.
		SchoolServer.Handler info = ReflectionHelpers.<Map<String, SchoolServer.Handler>>getField(server, "routes").get("/phone/getxueyuaninfo");
		// The replacement holds the request on the latch for up to ten seconds and then answers as
		// before; if the latch is never released it returns null instead.
		server.route("/phone/getxueyuaninfo", c -> record.await(10, TimeUnit.SECONDS) ? info.handle(c) : null);
		((TextView) a.findViewById(R.id.txt_yzm)).setText(server.sms.get("13800000001"));
		a.findViewById(R.id.btn_login).performClick();
		// Non-empty user data means the login reply is stored while the record request is still
		// held, which is the moment the dialog must still be showing.
		until(() -> !"".equals(a.getUserData()));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Releasing the latch lets the record through; only then does the dialog close and the
		// main screen start.
		record.countDown();
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Intent main = shadowOf(a).getNextStartedActivity();
		assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
		// a registered student (registerStatus 9) gets the progress tab
		assertEquals(9, main.getIntExtra("baoming", -1));
		// The static token is the one from the user's row on the server, so later requests made
		// from any screen carry it.
		assertEquals(server.find("users", "phone", "13800000001").getString("token"), BaseActivity.token);
	}

	@Test
	public void backClosesTheLoginScreenOnceAPhoneIsTyped() throws Exception {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) a.findViewById(R.id.uname)).setText("13800000001");
		// The focused phone field holds text, and both the down and the up event are sent, as a
		// real key press would send them.
		a.findViewById(R.id.uname).requestFocus();
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void aStudentWithoutPasswordIsSentToChangeIt() throws Exception {
		// This user has no password on the server, so a correct code leads to the password screen
		// instead of the main screen.
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) a.findViewById(R.id.uname)).setText("13800000002");
		a.findViewById(R.id.btn_getyzm).performClick();
		until(() -> server.sms.containsKey("13800000002"));
		stopCountdown(a);
		((TextView) a.findViewById(R.id.txt_yzm)).setText(server.sms.get("13800000002"));
		a.findViewById(R.id.btn_login).performClick();
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(ChangePWDActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void changePasswordSavesOnServerAndInStoredUser() throws Exception {
		signIn("13800000002");
		ChangePWDActivity a = Robolectric.buildActivity(ChangePWDActivity.class).setup().get();
		((TextView) a.findViewById(R.id.txt_newpwd)).setText("abc123");
		((TextView) a.findViewById(R.id.txt_newpwd2)).setText("abc124");
		a.findViewById(R.id.btn_sure).performClick();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(server.find("users", "phone", "13800000002").isNull("pwd"));

		((TextView) a.findViewById(R.id.txt_newpwd2)).setText("abc123");
		a.findViewById(R.id.btn_sure).performClick();
		// The screen finishes only after the save succeeds; the new password is then on the server
		// and in the stored user JSON.
		until(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("abc123", server.find("users", "phone", "13800000002").getString("pwd"));
		assertEquals("abc123", new JSONObject(a.getUserData()).getString("pwd"));
	}

	@Test
	public void mainTabsOpenTheirScreens() throws Exception {
		signIn("13800000001");
		// Extra baoming 9 is a registered student; the tab host then opens on index 1, the second
		// tab.
		NewMainActivity m = Robolectric.buildActivity(NewMainActivity.class, new Intent(ctx, NewMainActivity.class).putExtra("baoming", 9)).setup().get();
		TabHost tabs = (TabHost) m.findViewById(R.id.tabHost);
		assertEquals(1, tabs.getCurrentTab());
		Class<?>[] screens = {JinDuActivity.class, MyTeacherActivity.class, Find_JiaoLianActivity.class, InfoActivity.class};
		int[] buttons = {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4};
		// Each of the four buttons selects tab t, whose content intent must name screens[t];
		// building that screen with the intent checks that it does not finish at once.
		for (int t = 0; t < 4; t++) {
			m.findViewById(buttons[t]).performClick();
			assertEquals(t, tabs.getCurrentTab());
			Intent i = shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent();
			assertEquals(screens[t].getName(), i.getComponent().getClassName());
			assertFalse(Robolectric.buildActivity((Class<? extends Activity>) screens[t], i).setup().get().isFinishing());
		}
		// Without the baoming extra the first tab's content is the registration screen instead of
		// the progress screen.
		NewMainActivity unregistered = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		unregistered.findViewById(R.id.btn_1).performClick();
		TabHost.TabSpec first = shadowOf((TabHost) unregistered.findViewById(R.id.tabHost)).getCurrentTabSpec();
		assertEquals(BaoMingActivity.class.getName(), shadowOf(first).getContentAsIntent().getComponent().getClassName());
	}
}
