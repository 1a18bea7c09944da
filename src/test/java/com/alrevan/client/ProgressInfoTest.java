/*
 * Tests tabs 1 and 4 of the main screen, and the screens they open, for students with and without
 * a record. The tab helper builds the main screen with a chosen baoming extra, clicks a tab button
 * and builds whatever activity that tab's intent names. The shown and rows helpers turn visible
 * state into strings, so a whole screen or list can be checked with a single equality.
 */
package com.alrevan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alrevan.client.Bank.MyBankActivity;
import com.alrevan.client.jindu.JinDuActivity;
import com.alrevan.client.notice.NoticeActivity;
import com.alrevan.client.user.ChangePWDActivity;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Sign-up, progress and "my info": tabs 1 and 4 of the main screen and what they open. */
public class ProgressInfoTest extends ServerCase {

	@Before
	public void pointFacesHere() {
		// Face images and the progress portal both load from the test server.
		InfoActivity.imageServer = JinDuActivity.portalServer = server.url();
	}

	/** Opens the main screen as login does (extra baoming) and builds the screen of the tab that button selects. */
	private Activity tab(int baoming, int button) throws Exception {
		NewMainActivity m = Robolectric.buildActivity(NewMainActivity.class, new Intent(ctx, NewMainActivity.class).putExtra("baoming", baoming)).setup().get();
		m.findViewById(button).performClick();
		Intent i = shadowOf(shadowOf((TabHost) m.findViewById(R.id.tabHost)).getCurrentTabSpec()).getContentAsIntent();
		// The activity class is read from the tab intent, so the helper works for any tab without
		// knowing its screen type.
		return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
	}

	/** The text of id inside v, "-" when hidden, "+" when it is not a text. */
	private static String shown(View v, int id) {
		View t = v.findViewById(id);
		// The order of checks matters: visibility first, so a hidden TextView gives "-" rather
		// than its text.
		return t.getVisibility() != View.VISIBLE ? "-" : t instanceof TextView ? ((TextView) t).getText().toString() : "+";
	}

	/** Each row of the progress list: the texts of ids joined by "|" ("-" for a hidden view, "+" for a shown area). */
	private static List<String> rows(Activity a, int list, int... ids) {
		ListView l = (ListView) a.findViewById(list);
		List<String> out = new ArrayList<String>();
		// The list's adapter counts header rows, so starting at the header count skips them while
		// the indices stay valid for getView.
		for (int i = l.getHeaderViewsCount(); i < l.getAdapter().getCount(); i++) {
			View row = l.getAdapter().getView(i, null, l);
			StringBuilder s = new StringBuilder();
			for (int id : ids) {
				// A separator goes before every value except the first, so an empty text still
				// leaves an empty field, as in "||" for steps not yet reached.
				s.append(s.length() > 0 ? "|" : "").append(shown(row, id));
			}
			out.add(s.toString());
		}
		return out;
	}

	@Test
	public void registeredSeesProgressUnregisteredSeesSignUp() throws Exception {
		signIn("13800000001");
		JinDuActivity a = (JinDuActivity) tab(9, R.id.btn_1);
		View top = a.getWindow().getDecorView();
		// With baoming 9 the progress tab shows the student header, and one list row per step;
		// only the passed steps show a date.
		assertEquals("张三 13800000001 科目二 2024-2-1报名", shown(top, R.id.txt_name) + " " + shown(top, R.id.txt_tel) + " "
				+ shown(top, R.id.txt_kemu) + " " + shown(top, R.id.txt_baoming));
		assertEquals(Arrays.asList("报名成功|2024-2-1|通过", "体检|2024-3-1|通过", "科目一|2024-4-1|通过",
				"科目二(不合格待收费)||未通过", "科目三||未通过", "科目四||未通过", "拿证！||未通过"),
				rows(a, R.id.list_text, R.id.txt_kemu, R.id.txt_time, R.id.txt_state));

		signIn("13800000003");
		// With baoming 1 the same tab shows the sign-up screen, whose confirm button starts the
		// apply screen with a price of 3800.
		Activity b = tab(1, R.id.btn_1);
		assertEquals(BaoMingActivity.class, b.getClass());
		b.findViewById(R.id.btn_sure).performClick();
		Intent pay = shadowOf(b).getNextStartedActivity();
		assertEquals(ApplyActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("3800", pay.getStringExtra("price"));
	}

	@Test
	public void theStudentRecordIsReadWithABlankHomeFieldOrAStoredUserWithoutToken() throws Exception {
		// A blank home-area field on the student must not stop the record from loading.
		server.find("xueyuan", "id", 11).put("bendi", "");
		JSONObject u = signIn("13800000001");
		JinDuActivity a = (JinDuActivity) tab(9, R.id.btn_1);
		assertEquals("张三", shown(a.getWindow().getDecorView(), R.id.txt_name));
		// After the stored user loses its token, getXueYuan still returns the student record.
		u.remove("token");
		ctx.getSharedPreferences("JZTCLI", 0).edit().putString("userData", u.toString()).commit();
		assertEquals("张三", a.getXueYuan().getName());
	}

	@Test
	public void imageProgressOfAStudentWhoPassedEverything() throws Exception {
		JSONObject x = server.find("xueyuan", "id", 11).getJSONObject("xueyuan");
		// Both remaining subjects are passed, with timestamps in epoch milliseconds that the image
		// rows show split into year and month-day.
		x.put("kemu2", 9).put("kemu3", 9).put("kemu2Dt", 1714521600000L).put("kemu3Dt", 1717200000000L);
		signIn("13800000001");
		JinDuActivity a = (JinDuActivity) tab(9, R.id.btn_1);
		assertEquals("拿证！", ((TextView) a.findViewById(R.id.txt_kemu)).getText().toString());
		// The image mode swaps the list area for the image area. Every passed step shows its
		// image, and the final step shows the end area instead.
		a.findViewById(R.id.btn_img).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.area_list).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.area_img).getVisibility());
		assertEquals(Arrays.asList("报名成功|通过|2024|2-1|+|-", "体检|通过|2024|3-1|+|-", "科目一|通过|2024|4-1|+|-", "科目二|通过|2024|5-1|+|-",
				"科目三|通过|2024|6-1|+|-", "科目四考试通过|通过|2024|6-1|+|-", "拿证！|未通过|||-|+"),
				rows(a, R.id.list_img, R.id.txt_kemu, R.id.txt_state, R.id.txt_year, R.id.txt_time, R.id.area_img, R.id.area_end));
	}

	@Test
	public void myInfoShowsTheStudentItsMenuOpensEachScreenAndLogOutClearsTheUser() throws Exception {
		signIn("13800000001");
		InfoActivity a = (InfoActivity) tab(9, R.id.btn_4);
		View top = a.getWindow().getDecorView();
		assertEquals("张三 男 科目二", shown(top, R.id.txt_name) + " " + shown(top, R.id.txt_sex) + " " + shown(top, R.id.txt_kemu));
		int[] items = {R.id.area_message, R.id.area_changepwd, R.id.area_mybank};
		Class<?>[] screens = {NoticeActivity.class, ChangePWDActivity.class, MyBankActivity.class};
		// Each menu item starts its own screen, checked by the class name of the next started
		// intent.
		for (int i = 0; i < items.length; i++) {
			a.findViewById(items[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
		a.findViewById(R.id.area_banben).performClick();
		assertEquals("二维码", shown(next(a, ErWeiMaActivity.class).getWindow().getDecorView(), R.id.TitleLabel));

		// Confirming log-out finishes the screen, blanks userData (it is not removed), makes
		// getXueYuan null and starts the login screen.
		a.findViewById(R.id.area_loginout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(a::isFinishing);
		assertEquals("", ctx.getSharedPreferences("JZTCLI", 0).getString("userData", null));
		assertEquals(null, a.getXueYuan());
		next(a, LoginActivity.class);
	}

	@Test
	public void myInfoWithoutARecordAndACancelledLogOut() throws Exception {
		signIn("13800000002");
		// A user without a record gets placeholder texts for name, subject and hours.
		InfoActivity a = (InfoActivity) tab(-1, R.id.btn_4);
		View top = a.getWindow().getDecorView();
		assertEquals("您还没报名！ 暂无 0小时", shown(top, R.id.txt_name) + " " + shown(top, R.id.txt_kemu) + " " + shown(top, R.id.txt_time));
		a.findViewById(R.id.area_loginout).performClick();
		Dialog d = ShadowAlertDialog.getLatestAlertDialog();
		((AlertDialog) d).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		until(() -> !d.isShowing());
		assertTrue(a.getUserData().contains("13800000002"));
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void profilePagesOpenThePageAskedFor() throws Exception {
		signIn("13800000001");
		InfoActivity a = (InfoActivity) tab(9, R.id.btn_4);
		int[] items = {R.id.area_userinfo, R.id.area_myjl};
		String[] types = {"xueyuaninfo", "jiaolianinfo"}, shows = {"张三", "李教练"};
		for (int i = 0; i < items.length; i++) {
			a.findViewById(items[i]).performClick();
			WebViewActivity w = next(a, WebViewActivity.class);
			String url = shadowOf((WebView) w.findViewById(R.id.webView)).getLastLoadedUrl();
			// Each profile page loads the server's page URL with the user's token, and fetching
			// that URL shows the right person.
			assertEquals(server.url() + "/phone/page/" + types[i] + "?token=t1", url);
			assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains(shows[i]));
		}
	}

	@Test
	public void contactDialogCallsAndCloses() throws Exception {
		// No one is signed in: the contact dialog works regardless of user.
		InfoActivity a = (InfoActivity) tab(-1, R.id.btn_4);
		a.findViewById(R.id.area_call).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.findViewById(R.id.btn_call).performClick();
		Intent dial = shadowOf(a).getNextStartedActivity();
		// The call button starts a dial intent, not a direct call, with the school number as a
		// tel: URI.
		assertEquals(Intent.ACTION_DIAL + " tel:4000000000", dial.getAction() + " " + dial.getData());
		d.findViewById(R.id.btn_cancel).performClick();
		assertFalse(d.isShowing());
	}
}
