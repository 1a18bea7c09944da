/*
 * Tests the practice records, student files, fees, the coach menu and list paging against the test
 * server. The names and row helpers read the list_data ListView through its HeaderViewListAdapter,
 * so header and footer views are never mistaken for data rows. The two open helpers click a button
 * and then take the activity that the click started. The last test runs the same paging and search
 * checks over three list screens, which all share the same layout ids.
 */
package com.alrevan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrevan.client.dangan.mngActivity;
import com.alrevan.client.jiaofei.ManageActivity;
import com.alrevan.client.jiaolian.ChoseTimeActivity;
import com.alrevan.client.jiaolian.InfoActivity;
import com.alrevan.client.jiaolian.JiaoLianListActivity;
import com.alrevan.client.jiaolian.JiaoLianListInfoAdapter;
import com.alrevan.client.jiaolian.SelectXueYuanListActivity;
import com.alrevan.client.lianche.RegisterActivity;
import com.alrevan.client.lianche.YongshiAddActivity;
import com.alrevan.client.lianche.xueyuanlistActivity;
import com.alrevan.client.notice.NoticeActivity;
import com.alrevan.client.order.InfoListActivity;
import com.alrevan.client.order.TiXianActivity;
import com.alrevan.client.xueyuan.XueyuanListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/** Practice records, files, fees and the coach menu against the school server stand-in. */
public class RecordsTest extends ServerCase {

	/** The names the list of a shows, row by row. */
	private static List<String> names(Activity a) {
		ListView l = (ListView) a.findViewById(R.id.list_data);
		List<String> n = new ArrayList<String>();
		// The count comes from the wrapped adapter, so footer rows are not counted, while row adds
		// the header count so indices still land on data rows.
		for (int i = 0; i < ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter().getCount(); i++) {
			n.add(((TextView) row(a, i).findViewById(R.id.txt_name)).getText().toString());
		}
		return n;
	}

	private static View row(Activity a, int i) {
		ListView l = (ListView) a.findViewById(R.id.list_data);
		return l.getAdapter().getView(i + l.getHeaderViewsCount(), null, l);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Opens a screen from a button on an activity; the overload below does the same from a button
	 * inside a list row.
	 */
	private <T extends Activity> T open(Activity from, int button, Class<T> cls) {
		from.findViewById(button).performClick();
		return next(from, cls);
	}

	@Test
	public void practiceListShowsTheCoachsStudentsAndTheirRecordsAndAddForms() throws Exception {
		// A user who is not a coach gets the empty-list area rather than rows.
		signIn("13800000001"); // not a coach: no students
		xueyuanlistActivity none = Robolectric.buildActivity(xueyuanlistActivity.class).setup().get();
		until(() -> none.findViewById(R.id.area_nodata).getVisibility() == View.VISIBLE);

		signIn("13900000021");
		xueyuanlistActivity a = open(Robolectric.buildActivity(InfoActivity.class).setup().get(), R.id.area_lianche, xueyuanlistActivity.class);
		until(() -> names(a).equals(Arrays.asList("赵六(科目二)", "钱七(科目三)")));
		((TextView) a.findViewById(R.id.txt_condition)).setText("钱");
		a.findViewById(R.id.btn_search).performClick();
		until(() -> names(a).size() == 1);
		// A student row's button opens the practice record screen for that student, whose first
		// group is the road practice item.
		RegisterActivity r = open(row(a, 0), R.id.btn_baodao, a, RegisterActivity.class);
		ExpandableListView groups = (ExpandableListView) r.findViewById(R.id.list_data);
		assertEquals("上路练习", ((TextView) groups.getExpandableListAdapter().getGroupView(0, false, null, groups).findViewById(R.id.txt_xiangmu)).getText());

		// 科目二 lists five items, 科目一 none; each add form offers the same items and checks its fields
		Object[][] students = {{15, "科目三", 1}, {14, "科目二", 5}, {16, "科目一", 0}};
		// Each entry holds a student id, the subject label expected and the number of practice
		// items: the record list shows that many groups, and the add form's spinner offers that
		// many choices.
		for (Object[] s : students) {
			r = Robolectric.buildActivity(RegisterActivity.class, new Intent(ctx, RegisterActivity.class)
					.putExtra("rs", server.find("xueyuan", "id", s[0]).toString())).setup().get();
			assertEquals(s[1], text(r, R.id.txt_kemu));
			assertEquals(s[2], ((ExpandableListView) r.findViewById(R.id.list_data)).getExpandableListAdapter().getGroupCount());
			YongshiAddActivity add = open(r, R.id.btn_add, YongshiAddActivity.class);
			assertEquals(s[2], ((Spinner) add.findViewById(R.id.cmd_xiangmu)).getCount());
			add.findViewById(R.id.btn_save).performClick();
			// Saving an empty form lists the date and the hours as the missing fields.
			assertEquals("以下内容为空： \n训练日期  \n训练时长  \n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			add.findViewById(R.id.txt_date).performClick();
			AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
			// Accepting the date picker writes the date in year-month-day form, without
			// zero-padding.
			picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			until(() -> text(add, R.id.txt_date).matches("\\d{4}-\\d+-\\d+"));
			((TextView) add.findViewById(R.id.txt_shichang)).setText("2");
			add.findViewById(R.id.btn_save).performClick();
			// With date and hours filled in, saving raises no new alert, so the picker is still
			// the latest dialog.
			assertEquals(picker, ShadowDialog.getLatestDialog());
		}
	}

	@Test
	public void savedPracticeHoursShowUnderTheirItemOnReturn() throws Exception {
		signIn("13900000021");
		xueyuanlistActivity a = open(Robolectric.buildActivity(InfoActivity.class).setup().get(), R.id.area_lianche, xueyuanlistActivity.class);
		until(() -> names(a).size() == 2);
		row(a, 0).findViewById(R.id.btn_baodao).performClick(); // 赵六, 科目二
		ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class, shadowOf(a).getNextStartedActivity()).setup();
		ExpandableListView groups = (ExpandableListView) c.get().findViewById(R.id.list_data);
		for (String[] e : new String[][] {{"2024-3-5", "2"}, {"2024-3-12", "1"}}) {
			YongshiAddActivity add = open(c.get(), R.id.btn_add, YongshiAddActivity.class);
			// The record screen is stopped while the add form is in front, and restarted
			// afterwards, so the test exercises its reload on resume.
			c.pause().stop();
			((TextView) add.findViewById(R.id.txt_date)).setText(e[0]);
			((TextView) add.findViewById(R.id.txt_shichang)).setText(e[1]);
			add.findViewById(R.id.btn_save).performClick();
			until(add::isFinishing);
			c.restart().resume(); // brought to the front, not recreated
		}
		ExpandableListAdapter l = groups.getExpandableListAdapter();
		// The two saved entries add up under the first item, 2 + 1 = 3 hours, while the second
		// item stays at 0.
		until(() -> text(l.getGroupView(0, false, null, groups), R.id.txt_yongshi).equals("共用时：3小时"));
		assertEquals("共用时：0小时", text(l.getGroupView(1, false, null, groups), R.id.txt_yongshi));
		View second = l.getChildView(0, 1, true, null, groups);
		// An entry saved with an unpadded date is shown with its month zero-padded and its own
		// hours.
		assertEquals("2024-03-12 1小时", text(second, R.id.txt_date) + " " + text(second, R.id.txt_yongshi));
	}

	private <T extends Activity> T open(View row, int button, Activity from, Class<T> cls) {
		row.findViewById(button).performClick();
		return next(from, cls);
	}

	/** Picks the entry button of the file list's type or state drop-down. */
	private static void pick(mngActivity m, int area, int button) {
		// The drop-down opens as a popup window, so its buttons are found in the latest popup's
		// content view.
		m.findViewById(area).performClick();
		shadowOf(m.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
	}

	@Test
	public void fileListFiltersByTypeStateAndKey() throws Exception {
		signIn("13800000001");
		mngActivity m = open(Robolectric.buildActivity(Main_YeWuActivity.class).setup().get(), R.id.btn_xybm, mngActivity.class);
		// The status buttons narrow the rows to accepted or to applying files. The type buttons
		// switch the file type, and the type label and the row format change with it. A key search
		// with status btn_1 finally finds a single file.
		until(() -> names(m).equals(Arrays.asList("赵六[已受理]", "钱七[已受理]", "孙八[申请中]")));
		pick(m, R.id.area_status, R.id.btn_2);
		until(() -> names(m).equals(Arrays.asList("赵六[已受理]", "钱七[已受理]")));
		pick(m, R.id.area_status, R.id.btn_4);
		until(() -> names(m).equals(Arrays.asList("孙八[申请中]")));
		pick(m, R.id.area_type, R.id.btn_BB);
		until(() -> names(m).equals(Arrays.asList("赵六(申请中)")));
		assertEquals("车管所受理", text(m, R.id.txt_type));
		pick(m, R.id.area_type, R.id.btn_AA);
		until(() -> names(m).equals(Arrays.asList("孙八[申请中]")));
		pick(m, R.id.area_status, R.id.btn_1);
		((TextView) m.findViewById(R.id.txt_condition)).setText("钱");
		m.findViewById(R.id.btn_query).performClick();
		until(() -> names(m).equals(Arrays.asList("钱七[已受理]")));
	}

	@Test
	public void feeListShowsUnpaidStudentsAndSearches() throws Exception {
		signIn("13800000001");
		ManageActivity f = open(Robolectric.buildActivity(Main_YeWuActivity.class).setup().get(), R.id.btn_jiaofei, ManageActivity.class);
		until(() -> names(f).equals(Arrays.asList("赵六", "孙八")));
		// A student without a phone number shows the placeholder text and no call button.
		assertEquals("暂无", ((TextView) row(f, 1).findViewById(R.id.txt_tel)).getText().toString());
		assertEquals(View.GONE, row(f, 1).findViewById(R.id.btn_call).getVisibility());
		f.findViewById(R.id.btn_showcondition).performClick();
		TextView key = (TextView) f.findViewById(R.id.txt_condition), button = (TextView) f.findViewById(R.id.btn_cancle);
		// Once a key is typed, the toggle button reads as search; pressed with an empty key it
		// closes the condition area and brings the query area back.
		key.setText("孙");
		assertEquals("查询", button.getText().toString());
		button.performClick();
		until(() -> names(f).equals(Arrays.asList("孙八")));
		key.setText("");
		button.performClick();
		assertEquals(View.GONE, f.findViewById(R.id.area_condition).getVisibility());
		assertEquals(View.VISIBLE, f.findViewById(R.id.area_query).getVisibility());
	}

	@Test
	public void coachMenuOpensItsScreensAndTheCoachListOpensTheStudentChoice() throws Exception {
		signIn("13900000021");
		InfoActivity menu = Robolectric.buildActivity(InfoActivity.class).setup().get();
		// Each entry holds a menu item, the screen it opens and the type or typeName extra it
		// passes, or null when it passes neither.
		Object[][] buttons = {{R.id.area_xueyuanmng, XueyuanListActivity.class, "xycx"}, {R.id.area_lianche, xueyuanlistActivity.class, null},
				{R.id.area_message, NoticeActivity.class, null}, {R.id.area_userinfo, WebViewActivity.class, "userinfo"},
				{R.id.area_richeng, ChoseTimeActivity.class, null}, {R.id.area_all, com.alrevan.client.order.ListActivity.class, "all"},
				{R.id.area_weizhifu, com.alrevan.client.order.ListActivity.class, "weizhifu"},
				{R.id.area_daixiaofei, com.alrevan.client.order.ListActivity.class, "yizhifu"},
				{R.id.area_daituikuan, com.alrevan.client.order.ListActivity.class, "daituikuan"}, {R.id.area_tixian, TiXianActivity.class, null},
				{R.id.area_yuyue, com.alrevan.client.exam.ListActivity.class, "1"}, {R.id.area_liushui, InfoListActivity.class, null},
				{R.id.area_xuqiu, ApplyActivity.class, null}};
		for (Object[] b : buttons) {
			menu.findViewById((Integer) b[0]).performClick();
			Intent i = shadowOf(menu).getNextStartedActivity();
			assertEquals(((Class<?>) b[1]).getName(), i.getComponent().getClassName());
			// The extra is read as type when present and as typeName otherwise, so both naming
			// forms are checked against the same column.
			assertEquals(b[2], i.getStringExtra(i.hasExtra("type") ? "type" : "typeName"));
		}
		assertEquals("预约时间设置", text(open(menu, R.id.area_richeng, ChoseTimeActivity.class), R.id.TitleLabel));
		assertEquals("练车记录添加", text(Robolectric.buildActivity(com.alrevan.client.jiaolian.YongshiAddActivity.class).setup().get(), R.id.TitleLabel));
		menu.findViewById(R.id.area_call).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		JiaoLianListActivity list = Robolectric.buildActivity(JiaoLianListActivity.class).setup().get();
		List<JSONObject> rows = new ArrayList<JSONObject>();
		rows.add(server.find("jiaolian", "id", 21));
		// The adapter is built directly with one coach row: its button reads as the
		// student-assignment action and opens the student picker.
		View row = new JiaoLianListInfoAdapter(list, rows, null).getView(0, null, null);
		assertEquals("分配学员", ((TextView) row.findViewById(R.id.btn_baodao)).getText().toString());
		SelectXueYuanListActivity pick = open(row, R.id.btn_baodao, list, SelectXueYuanListActivity.class);
		assertEquals("分配学员", text(pick, R.id.TitleLabel));

		// Unlike the student info screen, the coach menu logs out without a dialog: it finishes,
		// starts login and blanks userData.
		menu.findViewById(R.id.area_loginout).performClick();
		assertTrue(menu.isFinishing());
		next(menu, LoginActivity.class);
		assertEquals("", ctx.getSharedPreferences("JZTCLI", 0).getString("userData", null));
	}

	@Test
	public void aFailedLoadEndsItsSpinnersAndMoreAndSearchesPageOnFromTheRightPage() throws Exception {
		// Twelve copies of student 14 get ids 200 to 211, zero-padded names and distinct phone
		// numbers, so each screen has more rows than one page.
		for (int i = 0; i < 12; i++) { // 学员00..学员11: 挂靠, 未缴费, 李教练 teaches them 科目二
			server.table("xueyuan").put(new JSONObject(server.find("xueyuan", "id", 14).toString()).put("id", 200 + i)
					.put("name", String.format("学员%02d", i)).put("tel", "137000002" + i));
		}
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		signIn("13900000021");
		// screen, its students in all, its search button
		Object[][] screens = {{Robolectric.buildActivity(mngActivity.class).setup().get(), 15, R.id.btn_query},
				{Robolectric.buildActivity(ManageActivity.class).setup().get(), 14, R.id.btn_cancle},
				{Robolectric.buildActivity(xueyuanlistActivity.class).setup().get(), 14, R.id.btn_search}};
		// Each screen shows its first 10 rows; the more view returned by failThenMore then loads
		// the rest, up to that screen's total.
		for (Object[] s : screens) {
			Activity a = (Activity) s[0];
			ListView l = (ListView) a.findViewById(R.id.list_data);
			until(() -> names(a).size() == 10);
			View more = failThenMore(l);
			until(() -> names(a).size() == (Integer) s[1]);
			// a search pages on from its own first page
			((TextView) a.findViewById(R.id.txt_condition)).setText("学员");
			a.findViewById((Integer) s[2]).performClick();
			until(() -> names(a).size() == 10 && names(a).get(0).startsWith("学员00"));
			more.performClick();
			until(() -> names(a).size() == 12);
		}
	}
}
