/*
 * Drives the staff screens under Robolectric against the school server that ServerCase starts anew
 * for each test, signed in as one staff account. Each test either starts an activity or builds a
 * list adapter directly, acts through clicks, list pulls or footer taps, then uses until to wait
 * while real network threads deliver replies to the main looper. Results are checked both on
 * screen and in the server's tables through find. Several tests bind a row and then rebind the
 * same view to another record, to check that a recycled row shows and acts on only its own student
 * or coach.
 */
package com.alrevan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevan.client.dangan.mngActivity;
import com.alrevan.client.exam.ListActivity;
import com.alrevan.client.exam.QueryActivity;
import com.alrevan.client.jiaolian.JiaoLianListActivity;
import com.alrevan.client.jiaolian.JiaoLianListInfoAdapter;
import com.alrevan.client.jiaolian.SelectXueYuanListActivity;
import com.alrevan.client.lianche.xueyuanlistActivity;
import com.alrevan.client.msg.MessageListActivity;
import com.alrevan.client.notice.NoticeListActivity;
import com.alrevan.client.order.InfoListActivity;
import com.alrevan.client.order.TiXianActivity;
import com.alrevan.client.task.MyTaskActivity;
import com.alrevan.client.task.TaskDetailActivity;
import com.alrevan.client.user.UserInfoActivity;
import com.alrevan.client.user.UserListActicity;
import com.alrevan.client.xueyuan.XueyuanDetailActivity;
import com.alrevan.client.xueyuan.XueyuanListActivity;
import com.alrevan.client.xueyuan.XueyuanListInfoAdapter;
import com.alrevan.client.xueyuan.XueyuanRegisterActivity;
import com.alrevan.ui.FromType;
import com.alrevan.ui.XueyuanItemAdapter;
import com.alrevan.ui.XueyuanItemImgAdapter;
import com.norrotec.android.tool.SwRequest;

import com.norrotec.android.tool.Utils;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class StaffTest extends ServerCase {

	@Before
	public void signInStaff() throws Exception {
		// JUnit runs ServerCase's setup before this one, so these assignments point the task and
		// menu screens at the same server again.
		MyTaskActivity.oaServer = server.url();
		MainFenxiaoActivity.advServer = server.url();
		// Puts the staff account and its student record into the "JZTCLI" preferences and sets
		// BaseActivity.token, so every activity started afterwards runs as this signed-in user.
		signIn("13800000001");
	}

	/** Clicks each button of menu and checks the screen it starts and the list type it passes. */
	private static void opens(Activity menu, Object[][] buttons) {
		// Each entry is {button id, expected activity class, optional expected extra}; a
		// two-element entry expects no type at all.
		for (Object[] b : buttons) {
			menu.findViewById((Integer) b[0]).performClick();
			// getNextStartedActivity removes the intent it returns, so each click is checked only
			// against the activity it started itself; a click that starts nothing leaves i null
			// and the test fails here.
			Intent i = shadowOf(menu).getNextStartedActivity();
			assertEquals(((Class<?>) b[1]).getName(), i.getComponent().getClassName());
			// Screens pass the list mode as either "type" or "typeName"; whichever key is present
			// is read. For {R.id.btn_examyuyue, ListActivity.class, "1"} the started intent must
			// carry "1".
			assertEquals(b.length > 2 ? b[2] : null, i.getStringExtra(i.hasExtra("type") ? "type" : "typeName"));
		}
	}

	@Test
	public void eachMenuOpensTheScreensItsButtonsName() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		opens(main, new Object[][] {{R.id.btn_mytask, MyTaskActivity.class}, {R.id.btn_myInfo, UserInfoActivity.class}});
		Main_YeWuActivity yewu = Robolectric.buildActivity(Main_YeWuActivity.class).setup().get();
		opens(yewu, new Object[][] {{R.id.btn_wdzh, UserInfoActivity.class}, {R.id.btn_xueyuanchaxun, XueyuanListActivity.class, "xycx"},
				{R.id.btn_jzzbl, XueyuanListActivity.class, "jzzbl"}, {R.id.btn_xytj, XueyuanListActivity.class, "xytj"},
				{R.id.btn_xybm, mngActivity.class}, {R.id.btn_kmyks, XueyuanListActivity.class, "kmyks"},
				{R.id.btn_examyuyue, ListActivity.class, "1"}, {R.id.btn_examinput, ListActivity.class, "2"},
				{R.id.btn_examquery, QueryActivity.class}, {R.id.btn_xueyuanregister, XueyuanRegisterActivity.class},
				{R.id.btn_liancheregister, xueyuanlistActivity.class}, {R.id.btn_jiaofei, com.alrevan.client.jiaofei.ManageActivity.class},
				{R.id.btn_baomingmng, XueyuanListActivity.class, "xybm"}, {R.id.btn_exammanage, ListActivity.class, "1"}});
		// This button must start nothing: the next started intent stays null.
		yewu.findViewById(R.id.btn_xueyuan_new).performClick();
		assertNull(shadowOf(yewu).getNextStartedActivity());
		MainFenxiaoActivity fenxiao = Robolectric.buildActivity(MainFenxiaoActivity.class).setup().get();
		// The label sits in an included layout, so it is found through the button's own view
		// rather than the activity.
		assertEquals("居住证办理", ((TextView) fenxiao.findViewById(R.id.btn_jzzbl).findViewById(R.id.lb_label)).getText());
		opens(fenxiao, new Object[][] {{R.id.btn_wdzh, UserInfoActivity.class}, {R.id.btn_xybm, XueyuanListActivity.class, "xybm"},
				{R.id.btn_jzzbl, XueyuanListActivity.class, "jzzbl"}, {R.id.btn_xytj, XueyuanListActivity.class, "xytj"},
				{R.id.btn_kmyks, XueyuanListActivity.class, "kmyks"}, {R.id.btn_ywsz, XueyuanListActivity.class, "ywsz"},
				{R.id.btn_tmgg, NoticeListActivity.class}, {R.id.btn_xycx, XueyuanListActivity.class, "xycx"},
				{R.id.btn_message, MessageListActivity.class}});
	}

	/** The row of the student list that shows name, or null. */
	private static View row(ListView list, String name) {
		// Walks every adapter position, header and footer included; each getView call inflates a
		// fresh view because no convertView is passed.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			TextView n = v.findViewById(R.id.name);
			// Header and footer rows have no R.id.name view, which is why the null check comes
			// first.
			if (n != null && name.equals(n.getText().toString())) {
				return v;
			}
		}
		return null;
	}

	private XueyuanListActivity list(String typeName) throws Exception {
		XueyuanListActivity a = Robolectric.buildActivity(XueyuanListActivity.class,
				new Intent(ctx, XueyuanListActivity.class).putExtra("typeName", typeName)).setup().get();
		// areaNumber is filled only once the first page's reply has been bound, so returning here
		// means the list is loaded.
		until(() -> ((TextView) a.findViewById(R.id.areaNumber)).length() > 0);
		return a;
	}

	@Test
	public void studentListsLoadAndSearchInEachModeAndOpenDetails() throws Exception {
		// mode, title, whether 张三 and 王五 are listed
		Object[][] modes = {{"xycx", "学员查询", true, true}, {"jzzbl", "居住证办理", true, false}, {"xytj", "学员体检", false, true},
				{"kmyks", "科目一考试", true, false}, {"xybm", "报名管理", false, true}, {"ywsz", "业务受阻", false, true}};
		// For each row of modes, m[2] and m[3] say whether 张三 and 王五 should appear, and the mode
		// name prefixes the assertion message.
		for (Object[] m : modes) {
			XueyuanListActivity a = list((String) m[0]);
			assertEquals(m[1], ((TextView) a.findViewById(R.id.TitleLabel)).getText().toString());
			ListView l = a.findViewById(R.id.area_data);
			assertEquals(m[0] + " 张三", m[2], row(l, "张三") != null);
			assertEquals(m[0] + " 王五", m[3], row(l, "王五") != null);
		}
		// 报名管理 notes what each student still lacks (* marks a guakao student)
		ListView bm = list("xybm").findViewById(R.id.area_data);
		// The note is trimmed so that only its words are compared, not the spacing around them.
		assertEquals("其他信息不全", text(row(bm, "钱七*"), R.id.mmo).trim());
		assertEquals("证件地址 证件复印件 未缴费", text(row(bm, "孙八*"), R.id.mmo).trim());
		XueyuanListActivity a = list("xycx");
		((TextView) a.findViewById(R.id.edt_searchText)).setText("张");
		a.findViewById(R.id.btn_search).performClick();
		// The search for "张" must narrow the count to exactly one student before the rows are
		// inspected.
		until(() -> "共有学员1名".equals(((TextView) a.findViewById(R.id.areaNumber)).getText().toString()));
		ListView l = a.findViewById(R.id.area_data);
		assertEquals("异地", ((TextView) row(l, "张三").findViewById(R.id.mmo)).getText().toString());
		row(l, "张三").performClick();
		// next checks that the click started XueyuanDetailActivity, then builds and resumes it
		// from that same intent.
		XueyuanDetailActivity d = next(a, XueyuanDetailActivity.class);
		assertEquals("张三", ((TextView) d.findViewById(R.id.TitleLabel)).getText().toString());
		assertEquals("本校", ((TextView) d.findViewById(R.id.duibie)).getText().toString());
	}

	@Test
	public void healthCheckPassOrFailIsRecorded() throws Exception {
		// In the mode table 张三 is not in the 体检 list; setting his tijianStatus to 0 brings him
		// into it.
		server.find("xueyuan", "id", 11).put("tijianStatus", 0);
		XueyuanListActivity a = list("xytj");
		ListView l = a.findViewById(R.id.area_data);
		// both rows are bound before 张三 leaves the list
		View zhang = row(l, "张三"), wang = row(l, "王五");
		assertEquals("未体检", ((TextView) wang.findViewById(R.id.mmo)).getText().toString());
		zhang.findViewById(R.id.btn_opt).performClick();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog first = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The neutral button on 张三's dialog removes his row once the server has replied.
		first.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		until(() -> row(l, "张三") == null);
		wang.findViewById(R.id.btn_opt).performClick();
		// getLatestAlertDialog would keep returning the first dialog, so the wait is for a
		// different one to appear.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
		AlertDialog fail = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		fail.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		until(() -> row(l, "王五") == null);
		// After 王五's neutral choice the server record holds tijianStatus 1, and a fresh search
		// shows him as "体检不合格".
		assertEquals(1, server.find("xueyuan", "id", 13).getInt("tijianStatus"));

		// Searching reloads the list from the server, which brings back 王五, who had left it.
		a.findViewById(R.id.btn_search).performClick();
		until(() -> row(l, "王五") != null);
		assertEquals("体检不合格", ((TextView) row(l, "王五").findViewById(R.id.mmo)).getText().toString());
		row(l, "王五").findViewById(R.id.btn_opt).performClick();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != fail);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> server.find("xueyuan", "id", 13).optInt("tijianStatus") == 9);
	}

	@Test
	public void reportingInForASubjectIsRecorded() throws Exception {
		Activity a = Robolectric.buildActivity(XueyuanRegisterActivity.class).setup().get();
		// The adapter removes rows from the list it is given, so the immutable List.of is copied
		// into an ArrayList that the test can also watch shrink.
		List<JSONObject> rows = new ArrayList<JSONObject>(List.of(student(13), student(14)));
		XueyuanListInfoAdapter adapter = new XueyuanListInfoAdapter(a, rows, new Handler(Looper.getMainLooper()));
		// Both rows are inflated before any click, so 赵六's view is already bound when 王五's row
		// leaves the list.
		View v = adapter.getView(0, null, null), zhao = adapter.getView(1, null, null);
		assertEquals("王五(科目二)", ((TextView) v.findViewById(R.id.txt_name)).getText().toString());
		v.findViewById(R.id.btn_baodao).performClick();
		// Reporting in removes the student from the adapter's list once the server has answered.
		until(() -> rows.size() == 1);
		// The detached view of 王五 keeps showing "已报到" after his row has gone.
		assertEquals("已报到", ((TextView) v.findViewById(R.id.btn_baodao)).getText().toString());
		assertTrue(server.find("xueyuan", "id", 13).getJSONObject("xueyuan").getBoolean("kemu2baodao"));
		// 赵六's row, bound before 王五 left the list, reports 赵六
		zhao.findViewById(R.id.btn_baodao).performClick();
		until(rows::isEmpty);
		assertTrue(server.find("xueyuan", "id", 14).getJSONObject("xueyuan").getBoolean("kemu2baodao"));
	}

	/** The stand-in's record of student id, as a reply carries it. */
	private JSONObject student(int id) throws Exception {
		// Parsing the record's text yields a separate object, so later edits to it do not change
		// the server's table.
		return new JSONObject(server.find("xueyuan", "id", id).toString());
	}

	/** Binds row 0 of adapter, then row 1 into the same view, as a list recycles it. */
	private static View rebound(BaseAdapter adapter) {
		// Passing row 0's view as convertView makes the adapter rebind that same view for row 1.
		return adapter.getView(1, adapter.getView(0, null, null), null);
	}

	@Test
	public void aRecycledRowShowsOnlyItsOwnStudent() throws Exception {
		Activity a = Robolectric.buildActivity(XueyuanRegisterActivity.class).setup().get();
		Handler h = new Handler(Looper.getMainLooper());
		// 报到: 王五 has reported for 科目二, 钱七 for 科目三, and the last has passed both
		server.find("xueyuan", "id", 13).getJSONObject("xueyuan").put("kemu2baodao", "true");
		server.find("xueyuan", "id", 15).getJSONObject("xueyuan").put("kemu3baodao", "true");
		// passed and later are both copies of student 15, differing only in kemu3: 9 in one and 5
		// in the other.
		JSONObject passed = student(15), later = student(15), bare = student(16);
		passed.getJSONObject("xueyuan").put("kemu3", 9);
		later.getJSONObject("xueyuan").put("kemu3", 5);
		bare.remove("zhengjianInfo");
		XueyuanListInfoAdapter report = new XueyuanListInfoAdapter(a, List.of(student(13), student(15), passed), h);
		View v = report.getView(0, null, null);
		assertEquals("已报到", text(v, R.id.btn_baodao));
		// Rebinding 王五's view to 钱七 keeps "已报到" because 钱七 has also reported, for 科目三.
		assertEquals("钱七(科目三)", text(report.getView(1, v, null), R.id.txt_name));
		assertEquals("已报到", text(v, R.id.btn_baodao));
		// A student with kemu3 9 gets no name on the rebound row.
		assertEquals("", text(report.getView(2, v, null), R.id.txt_name));
		// 考试预约 (type 1) leaves a 科目三 at 5 unfilled, 练车登记 (type 0) one who passed both
		com.alrevan.ui.XueyuanListInfoAdapter booking = new com.alrevan.ui.XueyuanListInfoAdapter(a, 1, List.of(student(14), bare, later), h);
		v = booking.getView(0, null, null);
		// bare, the copy of 孙八 without zhengjianInfo, is bound over 赵六's view; the ID-number field
		// must come out empty rather than keep 赵六's.
		assertEquals("孙八", text(booking.getView(1, v, null), R.id.txt_name));
		assertEquals("", text(v, R.id.txt_idcard));
		// The click on the rebound view must start an activity whose "rs" extra names 孙八, the
		// student now bound, not 赵六.
		v.findViewById(R.id.btn_baodao).performClick();
		assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("rs").contains("孙八"));
		// In type 1, the 科目三 at 5 is bound with an empty name.
		assertEquals("", text(booking.getView(2, v, null), R.id.txt_name));
		// In type 0, a student who passed both subjects is likewise bound with an empty name after
		// recycling.
		assertEquals("", text(rebound(new com.alrevan.ui.XueyuanListInfoAdapter(a, 0, List.of(student(14), passed), h)), R.id.txt_name));
		// 学员查询: a row without guakao, tel or zhengjianInfo
		bare = student(13);
		bare.remove("guakao");
		bare.remove("tel");
		bare.remove("zhengjianInfo");
		// 王五's copy, lacking guakao, tel and zhengjianInfo, is bound over 张三's view, so every
		// field checked below must be 王五's own or empty.
		v = rebound(new XueyuanItemAdapter(a, List.of(student(11), bare), null, "xycx", h));
		assertEquals("王五", text(v, R.id.name));
		assertEquals("暂无", text(v, R.id.tel));
		assertEquals("", text(v, R.id.zhengjianCode));
		// Clicking the row must open a screen with 王五's record in its "data" extra.
		v.performClick();
		assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("data").contains("王五"));
		// 缴费: 孙八 has no phone, 张三 has, 王五 no sign-up date
		XueyuanItemImgAdapter fees = new XueyuanItemImgAdapter(a, List.of(student(16), student(11), student(13)), h, FromType.jiaofeiquery, null);
		v = fees.getView(0, null, null);
		// 孙八 has no phone, so his call button is hidden; the next row reuses this view and must
		// show it again.
		assertEquals(View.GONE, v.findViewById(R.id.btn_call).getVisibility());
		assertEquals(View.VISIBLE, fees.getView(1, v, null).findViewById(R.id.btn_call).getVisibility());
		// 王五 has no sign-up date, so the reused view's date text is empty.
		assertEquals("", text(fees.getView(2, v, null), R.id.txt_baoming));
		// no row's ID number goes to the log
		for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
			// ShadowLog keeps every log line of this test; msg may be null, hence String.valueOf.
			assertFalse(log.msg, String.valueOf(log.msg).contains("110101199001010"));
		}
	}

	@Test
	public void aFailedPageIsAskedForAgainAndNoLoadingStaysOpen() throws Exception {
		for (int i = 0; i < 10; i++) {
			// Ten copies of 赵六, ids 200 to 209 named 学员0 to 学员9, make the 学员查询 list run past its
			// first page.
			server.table("xueyuan").put(student(14).put("id", 200 + i).put("name", "学员" + i));
		}
		XueyuanListActivity a = list("xycx");
		// Unwrapping the HeaderViewListAdapter counts only student rows, without the header and
		// footer.
		BaseAdapter rows = (BaseAdapter) ((HeaderViewListAdapter) ((ListView) a.findViewById(R.id.area_data)).getAdapter()).getWrappedAdapter();
		// Nothing listens on port 1, so the next page request fails at once.
		SwRequest.server = "http://127.0.0.1:1";
		a.findViewById(R.id.list_footview).performClick();
		// The footer's spinner must hide after the failure.
		until(() -> a.findViewById(R.id.footer_progress).getVisibility() == View.GONE);
		SwRequest.server = server.url();
		a.findViewById(R.id.list_footview).performClick();
		// With the server back, the next tap must fetch the page that failed, bringing the list to
		// 15 students; a skipped page would give a different count.
		until(() -> rows.getCount() == 15);
		// two searches at once leave no loading dialog open
		((TextView) a.findViewById(R.id.edt_searchText)).setText("学员");
		a.findViewById(R.id.btn_search).performClick();
		// The second search starts before the first has answered; both replies must leave the ten
		// "学员" matches and no loading dialog showing.
		a.findViewById(R.id.btn_search).performClick();
		until(() -> rows.getCount() == 10 && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	@Test
	public void theCoachListLoadsPageByPageAndSearches() throws Exception {
		for (int i = 0; i < 9; i++) {
			// Nine more coaches, ids 90 to 98, whose tel is the text "null", push the coach list
			// past one page.
			server.table("jiaolian").put(new JSONObject().put("id", 90 + i).put("name", "新教练" + i).put("tel", "null"));
		}
		JiaoLianListActivity a = Robolectric.buildActivity(JiaoLianListActivity.class).setup().get();
		ListView l = a.findViewById(R.id.list_data);
		// header, ten coaches, "more"
		until(() -> l.getAdapter().getCount() == 12 && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("李教练", text(l.getAdapter().getView(1, null, l), R.id.txt_name));
		// Tapping "more" adds one coach, making 13 entries with header and footer.
		a.findViewById(R.id.list_footview).performClick();
		until(() -> l.getAdapter().getCount() == 13);
		// The coach at position 11 has the text "null" as tel, which is shown as "暂无".
		assertEquals("暂无", text(l.getAdapter().getView(11, null, l), R.id.txt_tel));

		((TextView) a.findViewById(R.id.txt_condition)).setText("13900000022");
		a.findViewById(R.id.btn_search).performClick();
		// Searching by a phone number leaves one coach between header and footer.
		until(() -> l.getAdapter().getCount() == 3);
		assertEquals("赵教练", text(l.getAdapter().getView(1, null, l), R.id.txt_name));
		((TextView) a.findViewById(R.id.txt_condition)).setText("钱");
		a.findViewById(R.id.btn_search).performClick();
		// A search with no match shows the empty-list area instead of rows.
		until(() -> a.findViewById(R.id.area_nodata).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aCoachIsGivenAStudentAndRelievedOfHim() throws Exception {
		JiaoLianListActivity list = Robolectric.buildActivity(JiaoLianListActivity.class).setup().get();
		ListView l = list.findViewById(R.id.list_data);
		until(() -> l.getAdapter().getCount() == 4);
		// The row's button opens the student picker for coach 1 of the list, here 李教练.
		l.getAdapter().getView(1, null, l).findViewById(R.id.btn_baodao).performClick();
		SelectXueYuanListActivity a = next(list, SelectXueYuanListActivity.class);
		// 李教练 teaches 科目二: 张三 has no coach for it; 赵六, 钱七 and 孙八 are his
		ListView free = a.findViewById(R.id.list_dataxueyuan), mine = a.findViewById(R.id.list_datafpxueyuan);
		// Each count includes a header and a footer, so free holds 张三 alone and mine holds three
		// students.
		until(() -> free.getAdapter().getCount() == 3 && mine.getAdapter().getCount() == 5);
		View zhang = free.getAdapter().getView(1, null, free);
		assertEquals("张三", text(zhang, R.id.txt_name));
		// Assigning 张三 empties the free list and adds him to the assigned list.
		zhang.findViewById(R.id.btn_excute).performClick();
		until(() -> a.findViewById(R.id.area_nodata).getVisibility() == View.VISIBLE && mine.getAdapter().getCount() == 6);
		// The server now records coach 21 as 张三's 科目二 coach.
		assertEquals(21, server.find("xueyuan", "id", 11).getJSONObject("xueyuan").getInt("kemu2JiaolianId"));

		zhang = mine.getAdapter().getView(1, null, mine);
		// In the assigned list the same button reads "移除".
		assertEquals("移除", text(zhang, R.id.btn_excute));
		zhang.findViewById(R.id.btn_excute).performClick();
		until(() -> free.getAdapter().getCount() == 3 && mine.getAdapter().getCount() == 5);
		// Removal deletes the coach field from 张三's record instead of blanking it.
		assertFalse(server.find("xueyuan", "id", 11).getJSONObject("xueyuan").has("kemu2JiaolianId"));
	}

	@Test
	public void tasksLoadFromTheServerAndOpenTheirDetails() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_mytask).performClick();
		MyTaskActivity t = next(main, MyTaskActivity.class);
		ListView l = t.findViewById(R.id.pullListView);
		// Waits for the first page of this user's tasks to replace the empty list.
		until(() -> l.getAdapter().getCount() == 4);
		View first = l.getAdapter().getView(1, null, l);
		assertEquals("提交体检表", ((TextView) first.findViewById(R.id.itemName)).getText().toString());
		// The task at position 2 is already due, so its due text reads "过期".
		assertEquals("过期", ((TextView) l.getAdapter().getView(2, null, l).findViewById(R.id.itemDt)).getText().toString());
		// 明天/后天 go by the calendar day of the due time, not by whole 24-hour periods
		LocalDate today = LocalDate.now();
		// Utils.getBetweenTime is called directly with times just after midnight, where whole-day
		// and calendar-day counting give different answers.
		assertEquals("明天00:01", Utils.getBetweenTime(Timestamp.valueOf(today.plusDays(1).atTime(0, 1))));
		assertEquals("后天00:01", Utils.getBetweenTime(Timestamp.valueOf(today.plusDays(2).atTime(0, 1))));
		// Position 1 is the first task, since position 0 is the pull header.
		l.performItemClick(first, 1, 0);
		TaskDetailActivity d = next(t, TaskDetailActivity.class);
		// The detail screen loads the task's content from the server after it opens.
		until(() -> "请在月底前把学员体检表交到前台".equals(((TextView) d.findViewById(R.id.content)).getText().toString()));

		// 待办理 asks the OA server (here the stand-in), and its reply is shown
		t.findViewById(R.id.btn_daibanli).performClick();
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		// The toast shows the server's raw JSON reply.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("{\"result\""));

		// another user's task is refused and its screen closes
		TaskDetailActivity other = Robolectric.buildActivity(TaskDetailActivity.class,
				new Intent(ctx, TaskDetailActivity.class).putExtra("id", "73")).setup().get();
		until(other::isFinishing);
	}

	@Test
	public void taskListLoadsMoreAndRefreshesFromTheServer() throws Exception {
		for (int i = 0; i < 10; i++) {
			// Ten more tasks for user 1, all due at the same far timestamp, give the list a second
			// page.
			server.table("tasks").put(new JSONObject().put("id", 100 + i).put("userId", 1).put("title", "任务" + i).put("content", "内容" + i).put("dtTo", 4102444800000L));
		}
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // as under a finger: no selected row scrolls the pull header away
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_mytask).performClick();
		MyTaskActivity t = next(main, MyTaskActivity.class);
		ListView l = t.findViewById(R.id.pullListView);
		until(() -> l.getAdapter().getCount() == 12); // header, the first 10 tasks, footer
		// 下拉刷新: the first page again, read anew, in place of the list
		server.find("tasks", "id", 71).put("title", "提交体检表(改)");
		pull(l);
		// Pulling must re-read the first page, so the edited title appears in row 1.
		until(() -> text(l.getAdapter().getView(1, null, l), R.id.itemName).equals("提交体检表(改)"));
		// The count is unchanged, so the refreshed page replaced the rows instead of being
		// appended.
		assertEquals(12, l.getAdapter().getCount());
		l.getAdapter().getView(11, null, l).performClick(); // 更多
		// "More" adds the remaining two tasks, making 14 entries with header and footer.
		until(() -> l.getAdapter().getCount() == 14);
		View last = l.getAdapter().getView(12, null, l);
		assertEquals("任务9", text(last, R.id.itemName));
		// Clicking the last task must open its own detail, which then loads "内容9".
		l.performItemClick(last, 12, 0);
		TaskDetailActivity d = next(t, TaskDetailActivity.class);
		until(() -> "内容9".equals(text(d.getWindow().getDecorView(), R.id.content)));
	}

	@Test
	public void userInfoShowsTheUserAndLogsOut() throws Exception {
		MainFenxiaoActivity menu = Robolectric.buildActivity(MainFenxiaoActivity.class).setup().get();
		menu.findViewById(R.id.btn_wdzh).performClick();
		UserInfoActivity u = next(menu, UserInfoActivity.class);
		assertEquals("13800000001", ((TextView) u.findViewById(R.id.txt_name)).getText().toString());
		u.findViewById(R.id.btn_logout).performClick();
		// Logging out finishes the account screen at once and starts LoginActivity, which next
		// then checks.
		assertTrue(u.isFinishing());
		next(u, LoginActivity.class);
	}

	@Test
	public void titleScreensOpenWithTheirTitles() {
		Object[][] screens = {{com.alrevan.client.archives.ManageActivity.class, "档案管理"}, {com.alrevan.client.car.ManageActivity.class, "车辆管理"},
				{InfoListActivity.class, "交易流水"}, {TiXianActivity.class, "提现申请"}, {XueyuanRegisterActivity.class, "学员登记"},
				{MessageListActivity.class, "我的消息"}};
		for (Object[] s : screens) {
			// Each screen is only created and resumed; just its title label is checked.
			Activity a = Robolectric.buildActivity((Class<? extends Activity>) s[0]).setup().get();
			assertEquals(s[1], ((TextView) a.findViewById(R.id.TitleLabel)).getText().toString());
		}
		// These two screens must stay open after start instead of finishing.
		assertFalse(Robolectric.buildActivity(com.alrevan.client.need.InfoActivity.class).setup().get().isFinishing());
		assertFalse(Robolectric.buildActivity(UserListActicity.class).setup().get().isFinishing());

		com.alrevan.client.order.ListActivity orders = Robolectric.buildActivity(com.alrevan.client.order.ListActivity.class,
				new Intent(ctx, com.alrevan.client.order.ListActivity.class).putExtra("type", "daituikuan")).setup().get();
		// The "daituikuan" type selects the first status tab, labelled "待退款".
		assertEquals("待退款", ((TextView) orders.findViewById(R.id.txt_status1)).getText().toString());
		// Tapping area_all relabels the tabs, the third reading "已支付".
		orders.findViewById(R.id.area_all).performClick();
		assertEquals("已支付", ((TextView) orders.findViewById(R.id.txt_status3)).getText().toString());
	}

	@Test
	public void aRecycledRowShowsItsOwnCoachOrStudentWhenHisPhoneIsMissing() throws Exception {
		JiaoLianListActivity list = Robolectric.buildActivity(JiaoLianListActivity.class).setup().get();
		JiaoLianListInfoAdapter coaches = new JiaoLianListInfoAdapter(list,
				Arrays.asList(server.find("jiaolian", "id", 21), new JSONObject().put("id", 23).put("name", "孙教练")), null);
		// Binding coach 23 over coach 21's view must show "暂无", not 21's phone.
		View row = coaches.getView(1, coaches.getView(0, null, null), null);
		assertEquals("暂无", text(row, R.id.txt_tel));
		row.findViewById(R.id.btn_baodao).performClick();
		// The click must pass the id of the coach now bound, as a string.
		assertEquals("23", shadowOf(list).getNextStartedActivity().getStringExtra("jiaolianid"));

		// 分配 (0) and 移除 (1) act on 王五, who has no phone, not on 张三 bound before him
		JSONObject wang = new JSONObject(server.find("xueyuan", "id", 13).toString());
		wang.remove("tel");
		List<Object> ids = new ArrayList<Object>();
		// The handler records each message's obj, which the student rows send when their button is
		// clicked.
		Handler h = new Handler(Looper.getMainLooper(), m -> ids.add(m.obj));
		// Type 0 is 分配 and type 1 is 移除; each binds 王五 over 张三's view and clicks once.
		for (int type = 0; type < 2; type++) {
			com.alrevan.client.jiaolian.XueYuanListInfoAdapter students = new com.alrevan.client.jiaolian.XueYuanListInfoAdapter(list,
					Arrays.asList(server.find("xueyuan", "id", 11), wang), type, h);
			row = students.getView(1, students.getView(0, null, null), null);
			assertEquals("暂无", text(row, R.id.txt_tel));
			row.findViewById(R.id.btn_excute).performClick();
		}
		// Both messages arrive through the main looper, so the test waits for them before checking
		// ids.
		until(() -> ids.size() == 2);
		assertEquals(Arrays.asList("13", "13"), ids);
	}

	@Test
	public void aFailedLoadEndsItsSpinnersAndTheNextMoreAsksForTheSamePage() throws Exception {
		for (int i = 0; i < 11; i++) {
			// Eleven more tasks, coaches and free students each push every list past its first
			// page.
			server.table("tasks").put(new JSONObject().put("id", 100 + i).put("userId", 1).put("title", "任务" + i).put("content", "").put("dtTo", 4102444800000L));
			server.table("jiaolian").put(new JSONObject().put("id", 90 + i).put("name", "新教练" + i).put("tel", "null"));
			server.table("xueyuan").put(new JSONObject(server.find("xueyuan", "id", 11).toString()).put("id", 200 + i)); // 李教练 can take him
		}
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		SelectXueYuanListActivity pick = Robolectric.buildActivity(SelectXueYuanListActivity.class,
				new Intent(ctx, SelectXueYuanListActivity.class).putExtra("jiaolianid", "21")).setup().get();
		// list, its rows on the first page and in all
		Object[][] lists = {{Robolectric.buildActivity(MyTaskActivity.class).setup().get().findViewById(R.id.pullListView), 13},
				{Robolectric.buildActivity(JiaoLianListActivity.class).setup().get().findViewById(R.id.list_data), 13},
				{pick.findViewById(R.id.list_dataxueyuan), 12}};
		for (Object[] o : lists) {
			ListView l = (ListView) o[0];
			// 12 entries are the header, a first page of ten and the footer.
			until(() -> l.getAdapter().getCount() == 12);
			// failThenMore cuts the network, makes both the pull and the "more" tap fail, then
			// taps "more" again with the server back.
			failThenMore(l);
			// The retry must fetch the page that failed, so all records end up listed, plus header
			// and footer.
			until(() -> l.getAdapter().getCount() == (Integer) o[1] + 2);
		}
		// the assigned list (赵六, 钱七, 孙八) is on its last page: its own footer hides
		ListView mine = pick.findViewById(R.id.list_datafpxueyuan);
		// Position 4 is the footer after the header and three students; with no further page it is
		// hidden.
		assertEquals(View.GONE, mine.getAdapter().getView(4, null, mine).getVisibility());

		// a search pages from its own first page
		JiaoLianListActivity a = (JiaoLianListActivity) ((View) lists[1][0]).getContext();
		((TextView) a.findViewById(R.id.txt_condition)).setText("新教练");
		a.findViewById(R.id.btn_search).performClick();
		ListView l = (ListView) lists[1][0];
		// The search restarts at page one: 12 entries with 新教练0 first.
		until(() -> l.getAdapter().getCount() == 12 && text(l.getAdapter().getView(1, null, l), R.id.txt_name).equals("新教练0"));
		l.getAdapter().getView(11, null, l).performClick();
		// Of the eleven matches, "more" adds the one left, giving 13.
		until(() -> l.getAdapter().getCount() == 13);
	}
}
