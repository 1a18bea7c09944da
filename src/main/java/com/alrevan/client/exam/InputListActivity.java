/*
 * Lists records for the user whose id is read from the stored user data as jiaolianid, ten per
 * page. InitNew posts the page, size, search key, a fixed dataType and that id to one endpoint.
 * Its listener fills listItem, clearing it first for page 0, and sends message codes to myHandler,
 * which updates the list, footer, count and empty view. Search and pull-to-refresh reload from
 * page 0, the footer loads the next page, and a failed later page steps the page back.
 */
package com.alrevan.client.exam;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrevan.client.BaseActivity;
import com.alrevan.client.R;
import com.norrotec.android.tool.SwRequest;
import com.norrotec.android.ui.RTPullListView;
import com.norrotec.android.ui.SwDialogLoading;
import com.norrotec.android.ui.SwRequestListen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InputListActivity extends BaseActivity {
	ImageButton btnquery;
	EditText txtcondition;
	TextView areaNumber;
	/**
	 * Last page requested, starting at 0: the footer raises it, search and refresh reset it, and
	 * errorFinal lowers it when a later page fails.
	 */
	private int page = 0;
	private int size = 10;
	private List<JSONObject> listItem;
	private InputListItemAdapter listItemAdapter;
	RelativeLayout footerView;
	protected SwDialogLoading dialogLoading;
	/**
	 * Changes only when the search button is pressed, so paging and refresh keep the last search.
	 */
	private String key = "";
	/**
	 * Stays "0" when the user data cannot be parsed.
	 */
	String jiaolianid = "0";
	private View areaData, areaNoData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.exam_inputlist);

		this.setTitle("考试录入列表", true, this);

		this.btnquery = (ImageButton) this.findViewById(R.id.btn_search);
		this.txtcondition = (EditText) this.findViewById(R.id.txt_condition);
		areaNumber = (TextView) findViewById(R.id.txt_areaNumber);
		areaData = findViewById(R.id.list_data);
		areaNoData = findViewById(R.id.area_nodata);
		this.btnquery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				key = txtcondition.getText().toString();
				page = 0;
				InitNew(0);
			}
		});
		try {
			jiaolianid = new JSONObject(getUserData()).getString("id");
		} catch (JSONException e) {

			e.printStackTrace();
		}
		// The first load is queued before InitListView runs; the listener uses listItem, the
		// adapter and the footer that InitListView creates.
		InitNew(0);
		InitListView();

	}

	public void InitListView() {
		pullListView = (RTPullListView) this.findViewById(R.id.list_data);

		// The adapter holds this same list, so new rows appear when the list is changed and a
		// notify message is sent.
		listItem = new ArrayList<>();
		listItemAdapter = new InputListItemAdapter(this, listItem);
		pullListView.setAdapter(listItemAdapter);
		LayoutInflater mInflater = LayoutInflater.from(this);
		View view = mInflater.inflate(R.layout.list_footview, null);
		footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
		footerView.setVisibility(RelativeLayout.GONE);
		moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
		pullListView.addFooterView(footerView);
		// Refresh and the footer both set page and call InitNew on a new thread; InitNew only
		// builds and queues the request, and views change through myHandler.
		pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				new Thread(new Runnable() {
					@Override
					public void run() {
						page = 0;
						InitNew(page);
					}
				}).start();
			}
		});

		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreProgressBar.setVisibility(ProgressBar.VISIBLE);
				new Thread(new Runnable() {
					@Override
					public void run() {
						page++;
						InitNew(page);
					}
				}).start();
			}
		});

		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

	}

	public void InitNew(final int page) {
		SwRequest req = new SwRequest("/zixun/zixun/all", new SwRequestListen() {
			@Override
			public void success(JSONObject data) {
				try {
					JSONArray content = data.getJSONArray("content");
					// Page 0 replaces the list and later pages append to it: after full pages 0
					// and 1 with size 10, the list holds 20 rows.
					if (page == 0) {
						listItem.clear();
					}
					for (int i = 0; i < content.length(); i++) {
						JSONObject rs = content.getJSONObject(i);
						listItem.add(rs);
					}
					Log.e("aaa", ">>>>>>>>>>" + listItem.size());
					if (page == 0) {
						myHandler.sendEmptyMessage(LOAD_NEW_INFO);
						// Only a page-0 response chooses between the list and the empty view.
						if (data.getInt("totalElements") > 0) {
							myHandler.sendEmptyMessage(LOAD_HASDATA);
						} else {
							myHandler.sendEmptyMessage(LOAD_NODATA);
						}
					}
					myHandler.sendEmptyMessage(LOAD_MORE_SUCCESS);
					// On the last page the footer is hidden after message LOAD_MORE_SUCCESS has shown it, because
					// messages are handled in the order they were sent.
					if (data.getBoolean("lastPage")) {
						myHandler.sendEmptyMessage(NO_MORE_INFO);
					}
					// totalElements goes into the message as an Integer and is shown as text in
					// areaNumber.
					myHandler.obtainMessage(CHANGE_NUMBER, data.getInt("totalElements"))
							.sendToTarget();

				} catch (JSONException e) {

					e.printStackTrace();
				}

			}

			@Override
			public void error(JSONObject data) {
			}

			@Override
			public void complete() {
				myHandler.sendEmptyMessage(LOAD_HIDE);
			}

			@Override
			public void errorFinal() {
				// 请求失败：退回页码，结束刷新或隐藏更多的进度条
				if (page > 0) {
					// Writes the field, not the shadowing parameter. If page 3 fails, the field
					// goes back to 2, so the next footer tap asks for page 3 again.
					InputListActivity.this.page = page - 1;
					myHandler.sendEmptyMessage(LOAD_MORE_SUCCESS);
				} else {
					// A failed first page ends the pull-refresh and hides the footer.
					myHandler.sendEmptyMessage(LOAD_NEW_INFO);
					myHandler.sendEmptyMessage(NO_MORE_INFO);
				}
			}
		}) {

			@Override
			protected void params(Map<String, String> map) {
				map.put("size", "" + size);
				map.put("page", "" + page);
				map.put("key", key);
				map.put("dataType", "dailuru");
				map.put("jiaolianid", jiaolianid);
			}
		};

		mRequestQueue.add(req);
		mRequestQueue.start();
	}

	/**
	 * Routes results to the main thread; the names are the message codes that InitNew and its
	 * listener send.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD_SHOW:// 加载数据
				dialogLoading = new SwDialogLoading(InputListActivity.this, R.style.HKDialog);
				dialogLoading.show();
				break;
			case LOAD_HIDE:
				if (dialogLoading != null) {
					dialogLoading.dismiss();
				}
				break;
			case LOAD_MORE_SUCCESS:
				// Shows the footer and stops its progress bar, both after a loaded page and after
				// a failed later page.
				footerView.setVisibility(RelativeLayout.VISIBLE);
				moreProgressBar.setVisibility(ProgressBar.GONE);
				listItemAdapter.notifyDataSetChanged();
				break;
			case LOAD_NEW_INFO:
				footerView.setVisibility(RelativeLayout.VISIBLE);
				listItemAdapter.notifyDataSetChanged();
				// Ends the pull-to-refresh animation on the list.
				pullListView.onRefreshComplete();
				break;
			case OPT_CLICK:
				break;
			case NO_MORE_INFO:// 最后一页，隐藏
				footerView.setVisibility(RelativeLayout.GONE);
				break;
			case FRESH_DATA:
				listItemAdapter.notifyDataSetChanged();
				break;
			case CHANGE_NUMBER:
				// msg.obj is the totalElements Integer sent with CHANGE_NUMBER.
				areaNumber.setText(msg.obj.toString());
				break;
			case LOAD_HASDATA:
				areaData.setVisibility(View.VISIBLE);
				areaNoData.setVisibility(View.GONE);
				break;
			case LOAD_NODATA:
				areaData.setVisibility(View.GONE);
				areaNoData.setVisibility(View.VISIBLE);
				break;
			default:
				Log.e("msg", "other");
				break;
			}
		}
	};
}
