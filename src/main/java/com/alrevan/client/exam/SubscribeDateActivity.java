/*
 * Lets the user choose between any exam time and specific dates, pages through rows of dates
 * fetched by page number, and returns the choice to the calling activity. The activity and
 * subscribedateInfoAdapter share two lists by reference. One is list_date, which is refilled in
 * place for each page. The other is list_select, which the adapter's taps fill and the submit
 * button reads. loadDataList must run before initDateList, because initDateList notifies the
 * adapter that loadDataList creates, and selections survive paging because list_select is not
 * cleared when the page changes.
 */
package com.alrevan.client.exam;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevan.client.BaseActivity;
import com.alrevan.client.GetDefaultValue;
import com.alrevan.client.R;

import java.util.ArrayList;
import java.util.List;

public class SubscribeDateActivity extends BaseActivity {
	ListView list_data;
	/**
	 * Rows of the current page; the adapter holds this same object, so it is cleared and refilled
	 * rather than replaced.
	 */
	List<List<SubscribeDateInfo>> list_date;
	/**
	 * Page number passed to GetDefaultValue.GetDateInfo; the previous button keeps it at 0 or
	 * above.
	 */
	int page = 0;
	LinearLayout area_anytime, area_selecttime, area_date;
	ImageView img_anytime, img_selecttime;
	TextView btn_pre, btn_next, btn_dis;
	List<SubscribeDateInfo> list_select;
	subscribedateInfoAdapter subscribedateInfoAdapter;
	boolean selecttime;//指定日期

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.exam_subscribedate);
		
		list_data = (ListView) this.findViewById(R.id.list_date);
		list_date = new ArrayList<List<SubscribeDateInfo>>();
		area_anytime = (LinearLayout) findViewById(R.id.area_anytime);
		area_selecttime = (LinearLayout) findViewById(R.id.area_selecttime);
		img_anytime = (ImageView) findViewById(R.id.img_anytime);
		img_selecttime = (ImageView) findViewById(R.id.img_selecttime);
		area_date = (LinearLayout) findViewById(R.id.area_date);
		btn_pre = (TextView) findViewById(R.id.btn_pre);
		btn_next = (TextView) findViewById(R.id.btn_next);
		btn_dis = (TextView) findViewById(R.id.btn_dis);
		// The page starts at 0, so there is nothing before it.
		btn_pre.setEnabled(false);

		View.OnClickListener onBtnClickListener = new View.OnClickListener() {

			public void onClick(View view) {
				if (view.getId() == R.id.btn_pre) {
					page--;
					// The clamp keeps page from going negative; for example, at page 1 a press
					// gives 0 and disables the button.
					if (page <= 0) {
						page = 0;
						btn_pre.setEnabled(false);
					}
					initDateList();
				} else if (view.getId() == R.id.btn_next) {
					page++;
					if (page > 0) {
						btn_pre.setEnabled(true);
					}
					initDateList();
				} else if (view.getId() == R.id.btn_submit) {
					// 任意时间，或所选的日期，交回考试预约页面；指定日期而未选日期时不预约
					if (!selecttime || list_select.size() > 0) {
						StringBuilder dates = new StringBuilder();
						// The selecttime test in the loop condition leaves dates empty for any
						// time, so the result carries ""; two picked dates A and B give "A,B".
						for (int i = 0; selecttime && i < list_select.size(); i++) {
							dates.append(i > 0 ? "," : "").append(list_select.get(i).getDate());
						}
						setResult(RESULT_OK, new Intent().putExtra("dates", dates.toString()));
					}
					// When no result was set, the caller gets the platform default
					// RESULT_CANCELED.
					finish();
				} else if (view.getId() == R.id.btn_dis) {
					// Hides the date list only; selecttime stays true.
					area_date.setVisibility(View.GONE);
				}
			}

		};

		btn_pre.setOnClickListener(onBtnClickListener);
		btn_next.setOnClickListener(onBtnClickListener);
		btn_dis.setOnClickListener(onBtnClickListener);

		list_select = new ArrayList<SubscribeDateInfo>();

		area_anytime.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				selecttime = false;
				img_anytime.setImageResource(R.drawable.circle_choose);
				img_selecttime.setImageResource(R.drawable.circle);
				area_date.setVisibility(View.GONE);
			}
		});
		area_selecttime.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				selecttime = true;
				img_anytime.setImageResource(R.drawable.circle);
				img_selecttime.setImageResource(R.drawable.circle_choose);
				area_date.setVisibility(View.VISIBLE);
			}
		});
		TextView btn_submit = (TextView) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(onBtnClickListener);

		loadDataList();
		initDateList();
	}

	void initDateList() {
		// Emptying the shared list in place keeps the adapter's reference valid; on the first call
		// the list is empty and this is skipped.
		if (list_date.size() > 0) {
			list_date.clear();
			subscribedateInfoAdapter.notifyDataSetChanged();
		}
		List<List<SubscribeDateInfo>> list_datetemp = GetDefaultValue
				.GetDateInfo(page);
		for (int i = 0; i < list_datetemp.size(); i++) {
			Log.e("date>>>",list_datetemp.get(i).get(0).getDate());
			list_date.add(list_datetemp.get(i));
		}
		subscribedateInfoAdapter.notifyDataSetChanged();
	}

	void loadDataList() {

		// Replaces the list made in onCreate; this instance is the one handed to the adapter, so
		// the activity and adapter read and write the same selections.
		list_select = new ArrayList<SubscribeDateInfo>();
		subscribedateInfoAdapter = new subscribedateInfoAdapter(list_date, this);
		subscribedateInfoAdapter.setList_select(list_select);
		list_data.setAdapter(subscribedateInfoAdapter);

	}

}
