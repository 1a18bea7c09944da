/*
 * Robolectric tests of the bank screens and the data ServerCase's server holds: listing and paging
 * a user's money records, an empty account, top-up input checks with the stored result, and the
 * refreshed balance after returning from a top-up. Each test signs in and opens My Bank through
 * openBank first.
 */
package com.alrevan.client.Bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alrevan.client.InfoActivity;
import com.alrevan.client.R;
import com.alrevan.client.ServerCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class BankTest extends ServerCase {

	/** My bank as a user opens it: "my info", then the row of my account. */
	MyBankActivity openBank(String phone) throws Exception {
		signIn(phone);
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
		info.findViewById(R.id.area_mybank).performClick();
		MyBankActivity b = next(info, MyBankActivity.class);
		// The screen loads its data asynchronously, so the helper waits until info is filled
		// before returning it.
		until(() -> b.info != null);
		return b;
	}

	@Test
	public void myBankShowsTheBalanceAndPagesTheRecords() throws Exception {
		MyBankActivity b = openBank("13800000001");
		until(() -> b.listdata.size() == 6);
		assertEquals("200.0", text(b.getWindow().getDecorView(), R.id.txt_all));
		// Row 0 is an outgoing -30 record, so the withdrawal icon shows and the income icon hides.
		View out = b.adapter.getView(0, null, null);
		assertEquals("-30.0", text(out, R.id.txt_money));
		assertEquals(View.VISIBLE, out.findViewById(R.id.img_ti).getVisibility());
		assertEquals(View.GONE, out.findViewById(R.id.img_shou).getVisibility());
		// Passing the row-0 view as convertView checks that a recycled row switches both icons for
		// the +100 record.
		View in = b.adapter.getView(3, out, null);
		assertEquals("100.0", text(in, R.id.txt_money));
		assertEquals(View.GONE, in.findViewById(R.id.img_ti).getVisibility());
		assertEquals(View.VISIBLE, in.findViewById(R.id.img_shou).getVisibility());

		assertEquals(View.VISIBLE, b.footerView.getVisibility());
		// Tapping the footer loads the next page: one more record of 300, after which the footer
		// hides as nothing more remains.
		b.footerView.performClick();
		until(() -> b.listdata.size() == 7 && b.footerView.getVisibility() == View.GONE);
		assertEquals(300, b.listdata.get(6).getJine(), 0);
	}

	@Test
	public void anAccountWithoutRecordsHidesTheList() throws Exception {
		MyBankActivity b = openBank("13800000002");
		until(() -> b.findViewById(R.id.list_data).getVisibility() == View.GONE);
		assertEquals("0.0", text(b.getWindow().getDecorView(), R.id.txt_all));
	}

	@Test
	public void topUpRaisesTheBalanceAndShowsWhatWasToppedUp() throws Exception {
		MyBankActivity b = openBank("13800000001");
		b.btn_tixian.performClick();
		ChongZhiActivity c = next(b, ChongZhiActivity.class);
		until(() -> c.info != null);
		// Empty, "0" and "." are each rejected with a dialog, three in all, and no next screen
		// starts.
		c.btn_save.performClick();
		c.txt_tixiancount.setText("0");
		c.btn_save.performClick();
		c.txt_tixiancount.setText(".");
		c.btn_save.performClick();
		assertEquals(3, ShadowDialog.getShownDialogs().size());
		assertNull(shadowOf(c).getNextStartedActivity());

		c.txt_tixiancount.setText("50");
		c.btn_save.performClick();
		until(() -> shadowOf(c).peekNextStartedActivity() != null);
		ChongZhiApplyActivity a = next(c, ChongZhiApplyActivity.class);
		assertEquals("充值", text(a.getWindow().getDecorView(), R.id.txt_name));
		assertEquals("50元", text(a.getWindow().getDecorView(), R.id.txt_price));
		// The stored balance goes from the 200 shown earlier to 250.
		assertEquals(250, server.find("bank", "userid", 1).getDouble("money"), 0);
		assertEquals(8, server.table("banklog").length());
	}

	@Test
	public void backOnMyBankAfterATopUpTheNewBalanceShows() throws Exception {
		MyBankActivity b = openBank("13800000001");
		b.btn_tixian.performClick();
		// Peeking keeps the started request in place; the saved intent is later given to
		// receiveResult to deliver ChongZhiActivity's result.
		ShadowActivity.IntentForResult asked = shadowOf(b).peekNextStartedActivityForResult();
		ChongZhiActivity c = next(b, ChongZhiActivity.class);
		c.txt_tixiancount.setText("50");
		c.btn_save.performClick();
		until(() -> shadowOf(c).peekNextStartedActivity() != null);
		c.finish();
		assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
		shadowOf(b).receiveResult(asked.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		// The newest record, the +50 top-up, becomes row 0 while the first page still shows six
		// rows.
		until(() -> "250.0".equals(text(b.getWindow().getDecorView(), R.id.txt_all)) && b.listdata.size() == 6 && b.listdata.get(0).getJine() == 50);
	}
}
