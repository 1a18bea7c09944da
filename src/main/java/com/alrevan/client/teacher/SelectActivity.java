/*
 * Shows one of three panels chosen from getXueYuan(), and only in the third panel loads a paged
 * coach list from "/training/getjiaolian" into a pull-to-refresh list. If there is no id, or the
 * id is not positive, the area_baoming panel shows; current kemu 2 or 3 shows the list; any other
 * value shows area_kemu. Requests go through mRequestQueue, and the success callback fills
 * listItem, the same list object that SelectItemAdapter reads. Every view change after a reply is
 * posted as a message to myHandler. A pull resets page to 0 and a footer tap moves to the next
 * page.
 */
package com.alrevan.client.teacher;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class SelectActivity extends BaseActivity {

	SelectItemAdapter adapter;
	LinearLayout area_data, area_kemu, area_baoming;
	RelativeLayout footerView;
	/**
	 * Stays -1 until Init() sets it to 0, 1 or 2; that step decides whether the list is built at
	 * all.
	 */
	int currstep = -1;
	private List<JSONObject> listItem;
	private String key = "";// 查询条件
	/**
	 * Zero-based page index: a pull resets it, a footer tap increments it, and errorFinal steps it
	 * back.
	 */
	private int page = 0;// 加载页码
	private int size = 10;// 每页请求大小
	EditText txtcondition;
	Button btnquery;// 查询按钮
	TextView areaNumber;
	/**
	 * Assigned only in step 2; the LOAD_HASDATA and LOAD_NODATA cases of myHandler switch between
	 * them.
	 */
	private View areaData, areaNoData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_select);
		// 设置标题
		setTitle("选择教练", false, this);
		// Must run after setContentView, since Init() looks up views from the teacher_select
		// layout.
		Init();
	}

	void Init() {

		area_data = (LinearLayout) findViewById(R.id.area_data);
		area_kemu = (LinearLayout) findViewById(R.id.area_kemu);
		area_baoming = (LinearLayout) findViewById(R.id.area_baoming);
		// 判断报名进度
		if (getXueYuan() != null && getXueYuan().getId() != null && getXueYuan().getId() > 0) {
			if (getXueYuan().getCurrKemu() == 2 || getXueYuan().getCurrKemu() == 3) {
				currstep = 2;
				SetCurrentArea(2);
			} else {
				currstep = 1;
				SetCurrentArea(1);
			}
		} else {
			currstep = 0;
			SetCurrentArea(0);
		}

		// In steps 0 and 1, listItem, adapter and footerView are never created, and no request is
		// sent.
		if (currstep == 2) {
			areaData = findViewById(R.id.list_data);
			areaNoData = findViewById(R.id.area_nodata);
			InitListView();
			// The overload Init(int) requests page 0; the field page already holds 0 here, so the
			// two stay in step.
			Init(0);
		}
	}

	// 设置当前界面
	void SetCurrentArea(int step) {
		// The default case repeats case 0, so any step other than 1 or 2 shows the area_baoming
		// panel.
		switch (step) {
		case 0:// 0 报名界面
			area_data.setVisibility(View.GONE);
			area_kemu.setVisibility(View.GONE);
			area_baoming.setVisibility(View.VISIBLE);
			break;
		case 1:// 1 选择科目界面
			area_data.setVisibility(View.GONE);
			area_kemu.setVisibility(View.VISIBLE);
			area_baoming.setVisibility(View.GONE);
			break;
		case 2:// 2 显示版
			area_data.setVisibility(View.VISIBLE);
			area_kemu.setVisibility(View.GONE);
			area_baoming.setVisibility(View.GONE);
			break;
		default:// 默认报名界面
			area_data.setVisibility(View.GONE);
			area_kemu.setVisibility(View.GONE);
			area_baoming.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void InitListView() {
		pullListView = (RTPullListView) findViewById(R.id.list_data);
		// 绑定数据
		listItem = new ArrayList<JSONObject>();
		adapter = new SelectItemAdapter(this, listItem, imageLoader, myHandler);
		pullListView.setAdapter(adapter);

		// 加载分页数据
		View footView = LayoutInflater.from(this).inflate(R.layout.list_footview, null);
		footerView = (RelativeLayout) footView.findViewById(R.id.list_footview);
		// Stays hidden until the first reply's LOAD_NEW_INFO or LOAD_MORE_SUCCESS shows it.
		footerView.setVisibility(View.GONE);
		moreProgressBar = (ProgressBar) footView.findViewById(R.id.footer_progress);
		pullListView.addFooterView(footerView);

		pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener() {
			public void onRefresh() {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Resetting the field first means a later footer tap asks for page 1, not
						// for the page reached before the pull.
						page = 0;
						Init(page);
					}
				}).start();
			}
		});
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The spinner is hidden again by message LOAD_MORE_SUCCESS once the next page has
				// been appended.
				moreProgressBar.setVisibility(View.VISIBLE);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Incremented before the request; if it fails, errorFinal sets it back, so
						// page 2 failing leaves 1 and the next tap asks for 2 again.
						page++;
						Init(page);
					}
				}).start();
			}
		});
		// Row taps do nothing; a coach is chosen through the area_select view that the adapter
		// binds in each row.
		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			}
		});
	}

	/**
	 * Built with the no-argument Handler constructor while the activity is created on the main
	 * thread, so messages sent from request callbacks or worker threads are handled on the main
	 * thread.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD_MORE_SUCCESS:// 分页加载
				footerView.setVisibility(View.VISIBLE);
				moreProgressBar.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				break;
			// In the success callback this is sent after LOAD_MORE_SUCCESS, so on the last page
			// the footer ends hidden.
			case NO_MORE_INFO:// 分页隐藏
				footerView.setVisibility(View.GONE);
				break;
			case LOAD_HASDATA:// 显示数据区
				areaData.setVisibility(View.VISIBLE);
				areaNoData.setVisibility(View.GONE);
				break;
			case LOAD_NODATA:// 显示无数据区
				areaData.setVisibility(View.GONE);
				areaNoData.setVisibility(View.VISIBLE);
				break;
			case LOAD_NEW_INFO:// 获取数据
				footerView.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
				// Ends the pull-to-refresh header that the refresh listener started.
				pullListView.onRefreshComplete();
				break;

			case LOAD_SHOW:// 显示加载中
				dialogLoading = new SwDialogLoading(SelectActivity.this, R.style.HKDialog);
				dialogLoading.show();
				break;
			case LOAD_HIDE:
			case OPT_CLICK:
				break;
			case FRESH_DATA:
				adapter.notifyDataSetChanged();
				break;
			case CHANGE_NUMBER:
				break;
			default:
				Log.e("msg", "other");
				break;
			}
		}
	};

	/**
	 * The parameter shadows the field page; the listener and params() both use the value passed
	 * in.
	 */
	public void Init(final int page) {
		SwRequest req = new SwRequest("/training/getjiaolian", new SwRequestListen() {

			@Override
			public void success(JSONObject data) {
				// 返回列表JSON
				if (data == null) {
					myHandler.sendEmptyMessage(LOAD_NODATA);
				} else {
					try {
						JSONArray content = data.getJSONArray("content");
						JSONObject u;
						// Page 0 replaces the list and any other page appends to it.
						if (page == 0)
							listItem.clear();
						// 数据加载及分页
						for (int i = 0; i < content.length(); i++) {
							u = content.getJSONObject(i);
							listItem.add(u);
						}
						// 分页数据
						if (page == 0) {
							myHandler.sendEmptyMessage(LOAD_NEW_INFO);
							if (data.getInt("totalElements") > 0) {
								myHandler.sendEmptyMessage(LOAD_HASDATA);
							} else {
								myHandler.sendEmptyMessage(LOAD_NODATA);
							}
						}
						myHandler.sendEmptyMessage(LOAD_MORE_SUCCESS);
						// 隐藏分页
						if (data.getBoolean("lastPage")) {
							myHandler.sendEmptyMessage(NO_MORE_INFO);
						}
						// The boxed total is posted as msg.obj; case CHANGE_NUMBER currently
						// ignores it.
						myHandler.obtainMessage(CHANGE_NUMBER, data.getInt("totalElements")).sendToTarget();
					} catch (JSONException e) {
						// A missing key stops processing there: without "content" no message is
						// sent and the list stays unchanged.
						e.printStackTrace();
					}
				}
			}

			@Override
			public void errorFinal() {
				// 加载失败：页码退回请求前，下次加载更多重取这一页；结束刷新，收起底部进度
				SelectActivity.this.page = page - 1;
				// When page 0 fails the field becomes -1, so a footer tap then asks for page 0
				// again; LOAD_NEW_INFO also ends the pull header.
				if (page == 0) {
					myHandler.sendEmptyMessage(LOAD_NEW_INFO);
				}
				myHandler.sendEmptyMessage(LOAD_MORE_SUCCESS);
			}

			@Override
			public void error(JSONObject data) {
				// Shown when the error object has no "message" string.
				String error = "JSON Error";
				try {
					error = data.getString("message");
				} catch (JSONException e1) {
				}
				Toast toast = Toast.makeText(getApplication(), error, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

			@Override
			public void complete() {
				myHandler.sendEmptyMessage(LOAD_HIDE);
				Log.e("aaa", ">>>>>>>>>>2");
			}
		}) {
			@Override
			protected void params(Map<String, String> map) {
				// size and page become strings
				map.put("size", "" + size);
				map.put("page", "" + page);
				map.put("key", key);
				// In step 2, the only step that reaches here, this is 2 or 3.
				map.put("kemu", "" + getXueYuan().getCurrKemu());
			}
		};
		mRequestQueue.add(req);
		mRequestQueue.start();
	}

}
