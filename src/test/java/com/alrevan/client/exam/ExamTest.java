/*
 * Exercises the exam-staff screens against the server's xueyuan table: the booking list with its
 * booking and date screens, results entry and its list, and the query list. The helpers count data
 * rows through the wrapped adapter, so header and footer are left out, and bind rows through the
 * adapter to read them as shown. copies adds duplicate students so that a list runs past its first
 * page of ten. moreFailsThenLoads makes one page request fail and then repeats it, checking that a
 * failed "more" tap can be retried. Some tests tap a query button twice, then wait until no dialog
 * is showing, which checks that every loading dialog gets closed.
 */
package com.alrevan.client.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevan.client.R;
import com.alrevan.client.ServerCase;
import com.alrevan.client.WebViewActivity;
import com.norrotec.android.tool.SwRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ExamTest extends ServerCase {

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.list_data);
	}

	private static int rows(Activity a) {
		// The ListView wraps its adapter in a HeaderViewListAdapter once a footer is added, so the
		// wrapped adapter's count is data rows only.
		return ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter().getCount();
	}

	/** Row pos as the list binds it; past the rows, the list's footer. */
	private static View row(Activity a, int pos) {
		// Adding the header count makes pos 0 the first data row; pos equal to rows(a) falls on
		// the first footer, as moreFailsThenLoads uses it.
		return list(a).getAdapter().getView(pos + list(a).getHeaderViewsCount(), null, list(a));
	}

	private static String day(int ahead) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, ahead);
		// Same yyyy-MM-dd form that the date screen shows and returns in its "dates" extra; ahead
		// 1 is tomorrow.
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private <T extends Activity> T open(Class<T> cls, String type) {
		return Robolectric.buildActivity(cls, new Intent(ctx, cls).putExtra("type", type)).setup().get();
	}

	/** The stand-in's record of student id, as a reply carries it. */
	private JSONObject student(int id) throws Exception {
		// Parsing the toString output gives a separate object, so put and remove on it leave the
		// server's row unchanged.
		return new JSONObject(server.find("xueyuan", "id", id).toString());
	}

	/** Adds n copies of student id, named 学员0, 学员1 and so on. */
	private void copies(int id, int n) throws Exception {
		for (int i = 0; i < n; i++) {
			// Copies take ids 200, 201 and so on, so each one is a separate row.
			server.table("xueyuan").put(student(id).put("id", 200 + i).put("name", "学员" + i));
		}
	}

	/** Taps the footer of a while the server is unreachable, then once it is back. */
	private void moreFailsThenLoads(Activity a) throws InterruptedException {
		View footer = row(a, rows(a));
		// Nothing answers on port 1 of the local host, so the request fails; the footer spinner
		// going GONE marks that the failure has been handled.
		SwRequest.server = "http://127.0.0.1:1";
		footer.performClick();
		until(() -> footer.findViewById(R.id.footer_progress).getVisibility() == View.GONE);
		SwRequest.server = server.url();
		// With the server address restored, the same footer tap must ask again for the page that
		// failed.
		footer.performClick();
	}

	private static boolean noLoadingShown() {
		// True once no dialog that Robolectric has seen shown is still showing.
		return ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
	}

	@Test
	public void bookingListSearchesAndPagesAndItsRowPicksExamDates() throws Exception {
		signIn("13900000021");
		// Ten copies plus this screen's own rows: the first page shows 10, and after the retried
		// "more" tap the list holds 12 and hides its footer because the last page came back short.
		copies(14, 10);
		ListActivity a = open(ListActivity.class, "1");
		until(() -> rows(a) == 10);
		assertEquals("赵六(科目二[等待预约])", text(row(a, 0), R.id.txt_name));
		assertEquals("钱七(科目三[已约考])", text(row(a, 1), R.id.txt_name));
		View footer = row(a, 10);
		assertEquals(View.VISIBLE, footer.getVisibility());
		moreFailsThenLoads(a);
		until(() -> rows(a) == 12 && footer.getVisibility() == View.GONE);

		((TextView) a.findViewById(R.id.txt_condition)).setText("赵六");
		// Two quick queries must still end on one row with no loading dialog left open.
		a.findViewById(R.id.btn_query).performClick();
		a.findViewById(R.id.btn_query).performClick();
		until(() -> rows(a) == 1 && noLoadingShown());
		row(a, 0).findViewById(R.id.btn_baodao).performClick();
		// The row's button opens the booking screen for that student, on subject two and not yet
		// booked.
		SubscribeActivity s = next(a, SubscribeActivity.class);
		assertEquals("科目二", text(s.getWindow().getDecorView(), R.id.txt_kemu));
		assertEquals("未预约", text(s.getWindow().getDecorView(), R.id.txt_status2));
		assertEquals(View.VISIBLE, s.findViewById(R.id.area_23).getVisibility());
		s.findViewById(R.id.btn_date2).performClick();

		SubscribeDateActivity d = next(s, SubscribeDateActivity.class);
		// Turning on time selection shows the date list of four rows, the first one starting
		// tomorrow.
		d.findViewById(R.id.area_selecttime).performClick();
		assertEquals(View.VISIBLE, d.findViewById(R.id.area_date).getVisibility());
		ListView dates = (ListView) d.findViewById(R.id.list_date);
		assertEquals(4, dates.getAdapter().getCount());
		View first = dates.getAdapter().getView(0, null, dates);
		assertEquals(day(1), text(first, R.id.txt_date1));
		// Picks the three days on the first row; with three days per row, the four rows cover days
		// 1 to 12 ahead, so the next page begins at day 13.
		for (int id : new int[] {R.id.area_1, R.id.area_2, R.id.area_3}) {
			first.findViewById(id).performClick();
		}
		d.findViewById(R.id.btn_next).performClick();
		assertEquals(day(13), text(dates.getAdapter().getView(0, null, dates), R.id.txt_date1));
		d.findViewById(R.id.btn_pre).performClick();
		// Going back to the first page disables the "previous" button.
		assertFalse(d.findViewById(R.id.btn_pre).isEnabled());
		// a date picked before the page turn is unpicked on its new row
		dates.getAdapter().getView(0, null, dates).findViewById(R.id.area_1).performClick();
		// Day 1 was unpicked above, so days 2 and 3 are returned, joined by a comma.
		d.findViewById(R.id.btn_submit).performClick();
		assertTrue(d.isFinishing());
		assertEquals(day(2) + "," + day(3), shadowOf(d).getResultIntent().getStringExtra("dates"));

		// the choice comes back and books 科目二 for 赵六
		shadowOf(s).receiveResult(new Intent(s, SubscribeDateActivity.class), shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
		until(() -> "已预约".equals(text(s.getWindow().getDecorView(), R.id.txt_status2)));
		assertEquals(View.VISIBLE, s.findViewById(R.id.area_24).getVisibility());
		assertEquals(View.GONE, s.findViewById(R.id.area_23).getVisibility());
		JSONObject x = server.find("xueyuan", "id", 14).getJSONObject("xueyuan");
		// kemu2 state 4 is the booked state, the same state the list row shows as booked after the
		// next query.
		assertEquals(4, x.getInt("kemu2"));
		assertEquals(day(2) + "," + day(3), x.getString("kemu2Dates"));
		a.findViewById(R.id.btn_query).performClick();
		until(() -> rows(a) == 1 && "赵六(科目二[已预约])".equals(text(row(a, 0), R.id.txt_name)));
	}

	@Test
	public void dateScreenHandsBackAnyTimeButNoEmptyPick() throws Exception {
		// With time selection on and no day picked, submitting cancels; with it left off,
		// submitting returns OK with an empty "dates", which stands for any date.
		SubscribeDateActivity d = Robolectric.buildActivity(SubscribeDateActivity.class).setup().get();
		d.findViewById(R.id.area_selecttime).performClick();
		d.findViewById(R.id.btn_submit).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(d).getResultCode());
		SubscribeDateActivity any = Robolectric.buildActivity(SubscribeDateActivity.class).setup().get();
		any.findViewById(R.id.btn_submit).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(any).getResultCode());
		assertEquals("", shadowOf(any).getResultIntent().getStringExtra("dates"));
	}

	@Test
	public void bookingScreenShowsTheChosenSubjectsStateOnly() throws Exception {
		// The student record goes in as JSON in the "rs" extra; student 15 is on subject three, so
		// only that subject's area is shown at first.
		Intent i = new Intent(ctx, SubscribeActivity.class).putExtra("rs", server.find("xueyuan", "id", 15).toString());
		SubscribeActivity s = Robolectric.buildActivity(SubscribeActivity.class, i).setup().get();
		assertEquals("科目三", text(s.getWindow().getDecorView(), R.id.txt_kemu));
		assertEquals("通过", text(s.getWindow().getDecorView(), R.id.txt_status2));
		assertEquals("已约考", text(s.getWindow().getDecorView(), R.id.txt_status3));
		assertEquals(View.GONE, s.findViewById(R.id.area_36).getVisibility());
		// Choosing subject three shows its area; choosing subject two hides it again, and subject
		// two's area stays hidden for this student.
		s.findViewById(R.id.area_3).performClick();
		assertEquals(View.VISIBLE, s.findViewById(R.id.area_36).getVisibility());
		s.findViewById(R.id.area_2).performClick();
		assertEquals(View.GONE, s.findViewById(R.id.area_36).getVisibility());
		assertEquals(View.GONE, s.findViewById(R.id.area_23).getVisibility());
	}

	@Test
	public void resultsEntryRecordsPassAndFailOnTheServer() throws Exception {
		signIn("13900000021");
		// Type "2" opens the list for results entry; a student with no phone shows the placeholder
		// text in the phone field.
		ListActivity a = open(ListActivity.class, "2");
		until(() -> rows(a) == 2);
		assertEquals("钱七(科目三)", text(row(a, 0), R.id.txt_name));
		assertEquals("孙八(科目一)", text(row(a, 1), R.id.txt_name));
		assertEquals("暂无", text(row(a, 1), R.id.txt_tel));
		row(a, 1).findViewById(R.id.btn_baodao).performClick();
		InputActivity in = next(a, InputActivity.class);
		assertEquals("考试中", text(in.getWindow().getDecorView(), R.id.txt_status1));
		assertEquals(View.VISIBLE, in.findViewById(R.id.area_luru1).getVisibility());
		in.findViewById(R.id.btn_1).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> "通过".equals(text(in.getWindow().getDecorView(), R.id.txt_status1)));
		assertEquals(View.GONE, in.findViewById(R.id.area_luru1).getVisibility());
		assertEquals(9, server.find("xueyuan", "id", 16).getJSONObject("xueyuan").getInt("kemu1"));

		InputListActivity l = Robolectric.buildActivity(InputListActivity.class).setup().get();
		until(() -> rows(l) == 1);
		assertEquals("1", text(l.getWindow().getDecorView(), R.id.txt_areaNumber));
		row(l, 0).findViewById(R.id.btn_excute).performClick();
		InputActivity in3 = next(l, InputActivity.class);
		assertEquals(View.VISIBLE, in3.findViewById(R.id.area_luru3).getVisibility());
		in3.findViewById(R.id.btn_3).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		until(() -> "不通过".equals(text(in3.getWindow().getDecorView(), R.id.txt_status3)));
		assertEquals(1, server.find("xueyuan", "id", 15).getJSONObject("xueyuan").getInt("kemu3"));
	}

	@Test
	public void resultsEntryListAsksAgainForAFailedPageAndSearchesFromTheFirst() throws Exception {
		signIn("13900000021");
		// Fifteen copies plus the two rows already listed give 10, then 17 after the retried page;
		// the search matches only the copies, so it starts again from the first page with 10 and
		// the footer tap adds the last 5.
		copies(16, 15);
		InputListActivity l = Robolectric.buildActivity(InputListActivity.class).setup().get();
		until(() -> rows(l) == 10);
		moreFailsThenLoads(l);
		until(() -> rows(l) == 17);
		((TextView) l.findViewById(R.id.txt_condition)).setText("学员");
		l.findViewById(R.id.btn_search).performClick();
		until(() -> rows(l) == 10);
		row(l, 10).performClick();
		until(() -> rows(l) == 15);
	}

	@Test
	public void queryListAsksAgainForAFailedPageAndClosesEachLoading() throws Exception {
		signIn("13900000021");
		// Ten copies plus the three rows already listed give 10 on the first page, then 13 after
		// the retried one.
		copies(14, 10);
		QueryActivity q = Robolectric.buildActivity(QueryActivity.class).setup().get();
		until(() -> rows(q) == 10);
		moreFailsThenLoads(q);
		until(() -> rows(q) == 13);
		((TextView) q.findViewById(R.id.txt_condition)).setText("赵六");
		q.findViewById(R.id.btn_query).performClick();
		q.findViewById(R.id.btn_query).performClick();
		until(() -> rows(q) == 1 && noLoadingShown());
	}

	@Test
	public void aRecycledRowShowsOnlyItsOwnStudent() throws Exception {
		// The adapters are built directly on a plain Activity; the view bound for row 0 is passed
		// back in for row 1, as the list does when it recycles rows while scrolling.
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		JSONObject bare = student(16);
		bare.remove("tel");
		bare.remove("zhengjianInfo");
		InputListItemAdapter input = new InputListItemAdapter(a, List.of(student(15), bare));
		View v = input.getView(0, null, null);
		assertEquals("孙八", text(input.getView(1, v, null), R.id.txt_name));
		// Row 1 has no phone and no ID record, so the recycled view must show the placeholder and
		// an empty ID instead of row 0's values.
		assertEquals("暂无", text(v, R.id.txt_tel));
		assertEquals("", text(v, R.id.txt_idcardNo));
		v.findViewById(R.id.btn_excute).performClick();
		// The button's click uses the record now bound, not the one first shown in this view.
		assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("rs").contains("孙八"));
		// 科目二 已预约, then 未预约, then 不合格 in the same row
		Subscribeinfo booked = new Subscribeinfo(), waiting = new Subscribeinfo(), failed = new Subscribeinfo();
		booked.setKemu("科目二");
		booked.setNxueyuaninfo(new JSONObject().put("xueyuan", new JSONObject().put("kemu2", 4)));
		waiting.setKemu("科目二");
		waiting.setNxueyuaninfo(new JSONObject().put("xueyuan", new JSONObject().put("kemu2", 3)));
		failed.setKemu("科目二");
		failed.setNxueyuaninfo(new JSONObject().put("xueyuan", new JSONObject().put("kemu2", 1)));
		SubscribeInfoAdapter subs = new SubscribeInfoAdapter(a, List.of(booked, waiting, failed));
		v = subs.getView(0, null, null);
		subs.getView(1, v, null);
		// State 4 shows area_4; state 3 hides it and shows area_3; state 1 hides area_3 and clears
		// the status text, all in one reused view.
		assertEquals(View.GONE, v.findViewById(R.id.area_4).getVisibility());
		assertEquals(View.VISIBLE, v.findViewById(R.id.area_3).getVisibility());
		subs.getView(2, v, null);
		assertEquals(View.GONE, v.findViewById(R.id.area_3).getVisibility());
		assertEquals("", text(v, R.id.txt_status));
	}

	@Test
	public void queryConditionsFilterBySubjectAndState() throws Exception {
		signIn("13900000021");
		QueryActivity q = Robolectric.buildActivity(QueryActivity.class).setup().get();
		// Unfiltered, the list has three rows; each pop-up button sets one condition and reloads
		// the list.
		until(() -> rows(q) == 3);
		assertEquals("钱七(科目三[已安排考试])", text(row(q, 1), R.id.txt_name));
		q.findViewById(R.id.area_kemu).performClick();
		q.popview.findViewById(R.id.btn_kemu2).performClick();
		until(() -> rows(q) == 1);
		assertEquals("科目二", text(q.getWindow().getDecorView(), R.id.txt_kemu));
		assertEquals("赵六(科目二[等待预约])", text(row(q, 0), R.id.txt_name));

		q.findViewById(R.id.area_kemu).performClick();
		q.popview.findViewById(R.id.btn_all).performClick();
		until(() -> rows(q) == 3);
		q.findViewById(R.id.area_status).performClick();
		q.popview.findViewById(R.id.btn_5).performClick();
		until(() -> rows(q) == 1);
		assertEquals("孙八(科目一[已约考])", text(row(q, 0), R.id.txt_name));
		row(q, 0).findViewById(R.id.btn_baodao).performClick();
		// For this row's state the button opens the web screen, passing the student id as a
		// string.
		Intent web = shadowOf(q).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("16", web.getStringExtra("id"));

		q.findViewById(R.id.area_status).performClick();
		q.popview.findViewById(R.id.btn_9).performClick();
		// A state that matches nobody shows the no-data area and hides the list.
		until(() -> rows(q) == 0);
		assertEquals(View.VISIBLE, q.findViewById(R.id.area_nodata).getVisibility());
		assertEquals(View.GONE, list(q).getVisibility());
	}
}
