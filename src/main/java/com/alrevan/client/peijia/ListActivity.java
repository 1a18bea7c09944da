/*
 * Shows the signed-in user's orders as a paged, pull-to-refresh list. init runs on every onStart
 * and rebuilds the adapter and the footer before requesting page 0, so returning to the screen
 * reloads from the first page. Responses from InitNew reach the views through myHandler: page 0
 * replaces the rows and later pages append to them. When a request fails, errorFinal moves the
 * page counter back and stops the refresh and footer spinners.
 */
package com.alrevan.client.peijia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alrevan.client.BaseActivity;
import com.alrevan.client.BaseClass;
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

public class ListActivity extends BaseActivity
{
	/**
	 * Shared page counter: init and a refresh set it to 0, the more listener raises it, and
	 * errorFinal lowers it.
	 */
	private int page = 0;
	/**
	 * Rows asked for per request, sent as "size".
	 */
	private int size = 10;
	RelativeLayout footerView;
	List<PeiLianOrderInfo> listdata;
	ItemAdapter adapter;
	Activity self;
	View btn_back;

	/**
	 * Sent as "dataType"; the "key" parameter carries the user's id instead.
	 */
	String dataType = "xueyuan";
	private View areaData, areaNoData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.peijia_list);
		self = this;
	}

	/**
	 * Loading here rather than in onCreate reloads the list each time the screen becomes visible
	 * again, for example after returning from an order's details.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		init();
	}

	void init()
	{
		areaData = self.findViewById(R.id.list_data);
		areaNoData = self.findViewById(R.id.area_nodata);
		btn_back = self.findViewById(R.id.btn_back);
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v.getId()== R.id.btn_back){
					self.finish();
				}
			}
		};
		btn_back.setOnClickListener(onClickListener);
		InitListView();
		page = 0;
		InitNew(0);

	}


	public void InitListView() {
		// Each call makes a new list and adapter, dropping the rows from an earlier visit.
		pullListView = (RTPullListView)self.findViewById(R.id.list_data);
		listdata = new ArrayList<PeiLianOrderInfo>();
		adapter = new ItemAdapter(self, listdata, myHandler);
		pullListView.setAdapter(adapter);

		// Each onStart builds a new footer: the one an earlier onStart added is taken off first.
		if (footerView != null) {
			pullListView.removeFooterView(footerView);
		}
		View view = LayoutInflater.from(self).inflate(R.layout.list_footview,null);
		footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
		footerView.setVisibility(View.GONE);
		this.moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
		pullListView.addFooterView(footerView);


		pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener(){
			public void onRefresh() {
				// The request starts off the main thread; its results reach the views only through
				// myHandler.
				new Thread(new Runnable() {
					public void run() {
						page=0;
						InitNew(page);
					}
				}).start();
			}
		});

		View.OnClickListener clkListen = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				moreProgressBar.setVisibility(View.VISIBLE);
				new Thread(new Runnable()
				{
					public void run() {
						// The page counter advances before the request; errorFinal steps it back.
						page = page + 1;
						InitNew(page);
					}
				}).start();
			}
		};


		footerView.setOnClickListener(clkListen);
		pullListView.setMoreLoad(clkListen);
		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view, int arg2,long arg3) {

			}
		});
	}


	/**
	 * Inside the listener, "page" means this final parameter, while ListActivity.this.page is the
	 * shared field.
	 */
	public void InitNew(final int page)
	{
		SwRequest req = new SwRequest("/phone/getmypeijiaorder", new SwRequestListen() {
			@Override
			public void success(JSONObject data) {
				try {
					JSONArray array = data.getJSONArray("content");
					// A first-page response replaces the rows, so a refresh or a new onStart does
					// not duplicate entries.
					if(page==0){listdata.clear();}
					listdata = BaseClass.getOrderList(listdata, array);
					if(page==0){	myHandler.sendEmptyMessage(LOAD_NEW_INFO);
						// A total of 0 shows the empty area instead of the list.
						if(data.getInt("totalElements") > 0)
						{
							myHandler.sendEmptyMessage(LOAD_HASDATA);
						}
						else
						{
							myHandler.sendEmptyMessage(LOAD_NODATA);
						}
					}
					myHandler.sendEmptyMessage(LOAD_MORE_SUCCESS);
					// Message NO_MORE_INFO is sent after message LOAD_MORE_SUCCESS, so on the last
					// page the footer ends hidden.
					if(data.getBoolean("lastPage")){
						myHandler.sendEmptyMessage(NO_MORE_INFO);
					}
					myHandler.obtainMessage(CHANGE_NUMBER, data.getInt("totalElements")).sendToTarget();

				} catch (JSONException e) {
					// A missing key stops the remaining messages. For example, without "lastPage",
					// NO_MORE_INFO and CHANGE_NUMBER are not sent.
					e.printStackTrace();
				}
			}
			@Override
			public void errorFinal() {
				// 加载失败：页码退回请求前，下次加载更多重取这一页；结束刷新，收起底部进度
				ListActivity.this.page = page - 1;
				// Example: a tap raises the page from 2 to 3, and that request fails, so the field
				// is set to 2 and the next tap asks for 3 again. A failed page-0 request sets the
				// field to -1, and the next tap asks for page 0.
				if(page==0){
					myHandler.sendEmptyMessage(LOAD_NEW_INFO);
				}
				myHandler.sendEmptyMessage(LOAD_MORE_SUCCESS);
			}

			@Override
			public void error(JSONObject data) {
				try {

					// Shows the server's "message" in a dialog whose button only closes it; if
					// "message" is absent, no dialog appears.
					dialog = new AlertDialog.Builder(self).setTitle("错误提示")
							.setMessage(data.getString("message"));
					dialog.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface di, int i) {
								}
							});
					dialog.show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void complete() {
				// Dismisses the loading dialog, if one was created by LOAD_SHOW.
				myHandler.sendEmptyMessage(LOAD_HIDE);
			}

		})
		{
			// The user id is read from BaseClass.getUserInfoByJson when the parameters are built,
			// and page is the captured argument of InitNew.
			protected void params(Map<String, String> data) {

				data.put("dataType", dataType+"");
				data.put("key",  BaseClass.getUserInfoByJson(self).getId()+ "");
				data.put("page",  page + "");
				data.put("size",   size + "");

			}
		};


		mRequestQueue.add(req);
		mRequestQueue.start();
	}

	protected SwDialogLoading dialogLoading;
	/**
	 * Same message codes as the coach search screen; CHANGE_NUMBER carries the total count but is
	 * ignored.
	 */
	private Handler myHandler = new Handler() {
		// Created while the activity is constructed on the main thread, so these cases update
		// views there even when InitNew ran on a worker thread.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case LOAD_SHOW:
					dialogLoading = new SwDialogLoading(self, R.style.HKDialog);
					dialogLoading.show();
					break;
				case LOAD_HIDE:
					if (null != dialogLoading) {
						dialogLoading.dismiss();
					}
					break;
				case OPT_CLICK:
					break;
				case FRESH_DATA:
					adapter.notifyDataSetChanged();
					break;
				case LOAD_NEW_INFO:
					// Besides redrawing, this case stops the pull-to-refresh animation that
					// onRefresh started.
					footerView.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
					pullListView.onRefreshComplete();// 停止刷新
					break;
				case LOAD_MORE_SUCCESS:
					footerView.setVisibility(View.VISIBLE);
					moreProgressBar.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
					break;
				case NO_MORE_INFO:
					footerView.setVisibility(View.GONE);
					break;

				case LOAD_HASDATA:
					areaData.setVisibility(View.VISIBLE);
					areaNoData.setVisibility(View.GONE);
					break;
				case LOAD_NODATA:
					areaData.setVisibility(View.GONE);
					areaNoData.setVisibility(View.VISIBLE);
					break;
				case CHANGE_NUMBER:
					break;

				default:
					Log.e("msg", "other");
					break;

			}
		}
	};
}
