package com.alrevan.client.exam;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alrevan.client.BaseActivity;
import com.alrevan.client.R;
import com.alrevan.ui.XueyuanListInfoAdapter;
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

public class ListActivity extends BaseActivity
{

	private int fromtype = 0;

	private Button btnquery;

	private EditText txtcondition;

	protected SwDialogLoading dialogLoading;
	private int page = 0;
	private int size = 10;
	private String key = "";
	private View areaData, areaNoData;

	private RelativeLayout footerView;

	private List<JSONObject> listItem;
	private XueyuanListInfoAdapter listItemAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.exam_list);
		setTitle("考试预约列表", true, this);
		Bundle e = this.getIntent().getExtras();

		if (e != null)
		{

			// The "type" extra must be a numeric string. A missing or non-numeric value throws
			// here. Values 1 to 3 choose both the title and the request; any other value sends no
			// request.
			fromtype = Integer.parseInt(e.getString("type"));
			btnquery = (Button) findViewById(R.id.btn_query);
			txtcondition = (EditText) findViewById(R.id.txt_condition);
			areaData = findViewById(R.id.list_data);
			areaNoData = findViewById(R.id.area_nodata);

			btnquery.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{

					// A new search always restarts at the first page, so the results replace the
					// list instead of being appended.
					key = txtcondition.getText().toString();
					page = 0;
					initData(0);
				}
			});

			// The list and adapter must exist before initData, because its success callback writes
			// into listItem.
			InitListView();
			initData(0);

			switch (fromtype)
			{
			case 1:
				setTitle("考试预约学员列表", true, this);

				break;
			case 2:
				setTitle("考试录入列表", true, this);
				break;
			case 3:
				setTitle("考试查询", true, this);
				break;

			}
		}

	}

	/** 请求失败：退回页码，结束刷新或隐藏更多的进度条 */
	private void loadFailed(int page)
	{
		if (page > 0)
		{
			this.page = page - 1;
			myHandler.sendEmptyMessage(LOAD_MORE_SUCCESS);
		} else
		{
			myHandler.sendEmptyMessage(LOAD_NEW_INFO);
			myHandler.sendEmptyMessage(NO_MORE_INFO);
		}
	}

	public void initData(final int page)
	{
		// Message LOAD_SHOW closes the last loading dialog and opens a new one on every request, and LOAD_HIDE
		// in complete() dismisses it. Because the refresh and load-more paths call this from worker
		// threads, all UI work goes through myHandler, which was created on the main thread.
		myHandler.sendEmptyMessage(LOAD_SHOW);
		SwRequest request = null;
		switch (fromtype)
		{
		case 1:
			// 考试预约
			Log.e("yuyue", ">>>>>>>>>>>>>>>>>>>>>>>>>");

			request = new SwRequest("/zixun/zixun/all", new SwRequestListen()
			{

				@Override
				public void success(JSONObject result)
				{

					if (result == null)
					{
						myHandler.sendEmptyMessage(LOAD_NODATA);
					} else
					{

						try
						{
							JSONArray jList = result.getJSONArray("content");

							// The page parameter is captured when the request is built, so a
							// page-0 reply replaces the list and any later page is appended.
							// Clearing happens before adding, so a refresh never shows stale rows
							// mixed with new ones.
							if (page == 0)
							{
								listItem.clear();
							}

							for (int i = 0; i < jList.length(); i++)
							{
								JSONObject item = jList.getJSONObject(i);
								listItem.add(item);

							}

							// Only the first page decides between the data area and the empty view
							// and ends the pull-to-refresh animation. Later pages just show the
							// footer and refresh the adapter through message LOAD_MORE_SUCCESS.
							if (page == 0)
							{
								myHandler.sendEmptyMessage(LOAD_NEW_INFO);

								if (result.getInt("totalElements") > 0)
								{
									myHandler.sendEmptyMessage(LOAD_HASDATA);

								} else
								{
									myHandler.sendEmptyMessage(LOAD_NODATA);
								}

							}

							myHandler.sendEmptyMessage(LOAD_MORE_SUCCESS);

							// Message NO_MORE_INFO hides the footer after message LOAD_MORE_SUCCESS has shown it, so this
							// check has to come after message LOAD_MORE_SUCCESS is sent. Otherwise the "more"
							// footer would stay visible on the last page.
							if (result.getBoolean("lastPage"))
							{
								myHandler.sendEmptyMessage(NO_MORE_INFO);
							}

							// The total count goes to message CHANGE_NUMBER, which the handler currently
							// ignores.
							myHandler.obtainMessage(CHANGE_NUMBER, result.getInt("totalElements")).sendToTarget();
						} catch (JSONException e)
						{
							e.printStackTrace();
						}

					}

				}

				@Override
				public void error(JSONObject result)
				{

				}

				@Override
				public void errorFinal()
				{
					loadFailed(page);
				}

				@Override
				public void complete()
				{
					myHandler.sendEmptyMessage(LOAD_HIDE);
				}
			})
			{
				@Override
				protected void params(Map<String, String> params)
				{
					// Pages are zero-based, with size rows per page. For example, page 2 with size
					// 10 asks for rows 20 to 29.
					params.put("size", "" + size);
					params.put("page", "" + page);
					params.put("key", key);
					params.put("dataType", "yuyuelist");
					try
					{
						// getUserData() is parsed as a JSON object on every request. If it has no
						// "id", the exception is caught and jiaolianid is left out of the
						// parameters.
						params.put("jiaolianid", new JSONObject(getUserData()).getString("id"));
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			};

			break;

		case 2:
			// 考试录入
			request = new SwRequest("/zixun/zixun/all", new SwRequestListen()
			{

				@Override
				public void success(JSONObject result)
				{

					if (result == null)
					{
						myHandler.sendEmptyMessage(LOAD_NODATA);
					} else
					{

						try
						{
							JSONArray jList = result.getJSONArray("content");

							if (page == 0)
							{
								listItem.clear();
							}

							for (int i = 0; i < jList.length(); i++)
							{
								JSONObject item = jList.getJSONObject(i);
								listItem.add(item);

							}
							Log.e("aaa", ">>>>>>>>>>" + listItem.size());

							if (page == 0)
							{
								myHandler.sendEmptyMessage(LOAD_NEW_INFO);

								if (result.getInt("totalElements") > 0)
								{
									myHandler.sendEmptyMessage(LOAD_HASDATA);

								} else
								{
									myHandler.sendEmptyMessage(LOAD_NODATA);
								}

							}

							myHandler.sendEmptyMessage(LOAD_MORE_SUCCESS);

							if (result.getBoolean("lastPage"))
							{
								myHandler.sendEmptyMessage(NO_MORE_INFO);
							}

							myHandler.obtainMessage(CHANGE_NUMBER, result.getInt("totalElements")).sendToTarget();
						} catch (JSONException e)
						{
							e.printStackTrace();
						}

					}

				}

				@Override
				public void error(JSONObject result)
				{

					Log.e("aaa", ">>>>>>>>>>1");
				}

				@Override
				public void errorFinal()
				{
					loadFailed(page);
				}

				@Override
				public void complete()
				{
					myHandler.sendEmptyMessage(LOAD_HIDE);
					Log.e("aaa", ">>>>>>>>>>2");
				}
			})
			{
				@Override
				protected void params(Map<String, String> params)
				{
					params.put("size", "" + size);
					params.put("page", "" + page);
					params.put("key", key);
					params.put("dataType", "dailuru");
					try
					{
						params.put("jiaolianid", new JSONObject(getUserData()).getString("id"));
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			};

			break;
		case 3:
			// 考试查询
			Log.e("yuyue", ">>>>>>>>>>>>>>>>>>>>>>>>>");

			request = new SwRequest("/zixun/zixun/all", new SwRequestListen()
			{

				@Override
				public void success(JSONObject result)
				{

					if (result == null)
					{
						myHandler.sendEmptyMessage(LOAD_NODATA);
					} else
					{

						try
						{
							JSONArray jList = result.getJSONArray("content");

							if (page == 0)
							{
								listItem.clear();
							}

							for (int i = 0; i < jList.length(); i++)
							{
								JSONObject item = jList.getJSONObject(i);
								listItem.add(item);

							}

							if (page == 0)
							{
								myHandler.sendEmptyMessage(LOAD_NEW_INFO);

								if (result.getInt("totalElements") > 0)
								{
									myHandler.sendEmptyMessage(LOAD_HASDATA);

								} else
								{
									myHandler.sendEmptyMessage(LOAD_NODATA);
								}

							}

							myHandler.sendEmptyMessage(LOAD_MORE_SUCCESS);

							if (result.getBoolean("lastPage"))
							{
								myHandler.sendEmptyMessage(NO_MORE_INFO);
							}

							myHandler.obtainMessage(CHANGE_NUMBER, result.getInt("totalElements")).sendToTarget();
						} catch (JSONException e)
						{
							e.printStackTrace();
						}

					}

				}

				@Override
				public void error(JSONObject result)
				{

				}

				@Override
				public void errorFinal()
				{
					loadFailed(page);
				}

				@Override
				public void complete()
				{
					myHandler.sendEmptyMessage(LOAD_HIDE);
				}
			})
			{
				@Override
				protected void params(Map<String, String> params)
				{
					params.put("size", "" + size);
					params.put("page", "" + page);
					params.put("key", key);
					params.put("dataType", "kaoshiquery");
					try
					{
						params.put("jiaolianid", new JSONObject(getUserData()).getString("id"));
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			};
		}

		// If fromtype matches no case, nothing is queued. The loading dialog from message LOAD_SHOW then
		// stays open, because complete() never runs.
		if (request != null)
		{
			mRequestQueue.add(request);
			mRequestQueue.start();
		}
	}

	/**
	 * This handler is the only place that touches views, so updates from request callbacks and
	 * worker threads are applied on the main thread.
	 */
	private Handler myHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Message OPT_CLICK is accepted and ignored. Message FRESH_DATA comes from the adapter, which
			// receives this handler, and redraws the list after it changes its rows.
			super.handleMessage(msg);
			switch (msg.what)
			{

			case NO_MORE_INFO:// 隐藏更多按钮
				footerView.setVisibility(View.GONE);
				break;
			case LOAD_MORE_SUCCESS:// 刷新列表
				footerView.setVisibility(View.VISIBLE);
				moreProgressBar.setVisibility(View.GONE);
				listItemAdapter.notifyDataSetChanged();
				break;
			case LOAD_NEW_INFO:// 下拉刷新完成
				footerView.setVisibility(View.VISIBLE);
				listItemAdapter.notifyDataSetChanged();
				pullListView.onRefreshComplete();
				break;
			case LOAD_HASDATA:
				areaData.setVisibility(View.VISIBLE);
				areaNoData.setVisibility(View.GONE);
				break;
			case LOAD_NODATA:
				areaData.setVisibility(View.GONE);
				areaNoData.setVisibility(View.VISIBLE);
				break;
			case LOAD_SHOW:
				if (dialogLoading != null)
				{
					dialogLoading.dismiss();// 前一个请求的loading
				}
				dialogLoading = new SwDialogLoading(ListActivity.this, R.style.HKDialog);
				dialogLoading.show();
				break;
			case LOAD_HIDE:
				if (dialogLoading != null)
				{
					dialogLoading.dismiss();
				}
				break;
			case OPT_CLICK:
			case CHANGE_NUMBER:

				break;
			case FRESH_DATA:
				listItemAdapter.notifyDataSetChanged();
				break;
			default:
				Log.e("msg", "other");
				break;
			}
		}
	};

	public void InitListView()
	{

		pullListView = (RTPullListView) findViewById(R.id.list_data);

		listItem = new ArrayList<JSONObject>();

		listItemAdapter = new XueyuanListInfoAdapter(this, fromtype, listItem, myHandler);

		pullListView.setAdapter(listItemAdapter);

		View footerviewLayout = LayoutInflater.from(this).inflate(R.layout.list_footview, null);

		footerView = (RelativeLayout) footerviewLayout.findViewById(R.id.list_footview);
		// The footer starts hidden and becomes visible only after the first response has been
		// handled.
		footerView.setVisibility(View.GONE);
		moreProgressBar = (ProgressBar) footerviewLayout.findViewById(R.id.footer_progress);

		pullListView.addFooterView(footerView);

		pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// page is changed here off the main thread, and initData is called from this
				// thread as well. The request itself is handed to mRequestQueue.
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						page = 0;
						initData(page);
					}
				}).start();
			}
		});

		// 加载更多事件
		View.OnClickListener clkListen = new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				moreProgressBar.setVisibility(View.VISIBLE);

				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						// The page counter moves forward before the request is sent. If that
						// request fails, errorFinal moves it back, so the next "more" click asks
						// for the same page again.
						page++;
						initData(page);
					}
				}).start();
			}
		};

		footerView.setOnClickListener(clkListen);
		// The same listener serves both the footer tap and the list's own load-more trigger.
		pullListView.setMoreLoad(clkListen);

		// 项点击监听事件
		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3)
			{
			}
		});

	}
}
