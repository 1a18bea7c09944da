/*
 * Lists coaches in pages of ten, with search, pull-to-refresh and a footer that loads more when
 * tapped. Init sends a request with the current key and page. Its callbacks fill the shared
 * listItem, clearing it first on page 0, and send message codes to myHandler. In the shown code
 * only that handler changes views: it toggles the data or empty area, the footer, the loading
 * dialog and the refresh state. Search and refresh reset the page field to 0, the footer
 * increments it, and a failed load steps it back. Rows are drawn by JiaoLianListInfoAdapter, which
 * receives the same handler.
 */
package com.alrevan.client.jiaolian;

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

public class JiaoLianListActivity extends BaseActivity {
	
	Button  btnquery;
	EditText txtcondition;
	
	/**
	 * Search text sent as "key". It is empty until the button stores the field's text, and it is
	 * kept for refreshes and later pages.
	 */
	private String key = "";

	/**
	 * 视图控件
	 */
	private View areaData,areaNoData;
	RelativeLayout footerView;

	/**
	 * 数据相关
	 */
	private int page = 0, size = 10;
	/**
	 * Shared with the adapter, which reads it directly. Init appends to it, clears it for page 0,
	 * and then asks the handler to notify the adapter.
	 */
	private List<JSONObject> listItem;
	private JiaoLianListInfoAdapter listItemAdapter;

	// 提示框
	protected SwDialogLoading dialogLoading;
	
	TextView areaNumber;

	/**
	 * Created on the main thread, so handleMessage runs there even when Init is called from the
	 * refresh or footer worker threads.
	 */
	private Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what){
			// Codes LOAD_MORE_SUCCESS, LOAD_NEW_INFO and FRESH_DATA use footerView and listItemAdapter, which exist only after
			// InitListView has run.
			case LOAD_MORE_SUCCESS://刷新数据（下拉刷新和上拉刷新）
				footerView.setVisibility(View.VISIBLE);
				moreProgressBar.setVisibility(View.GONE);
				listItemAdapter.notifyDataSetChanged();
				break;
			case NO_MORE_INFO://加载完毕
				footerView.setVisibility(View.GONE);
				break;
			case LOAD_NEW_INFO:
				footerView.setVisibility(View.VISIBLE);
				listItemAdapter.notifyDataSetChanged();
				pullListView.onRefreshComplete();
				break;
			case LOAD_HASDATA://显示数据
				areaData.setVisibility(View.VISIBLE);
				areaNoData.setVisibility(View.GONE);
				break;
			case LOAD_NODATA://显示无数据
				areaData.setVisibility(View.GONE);
				areaNoData.setVisibility(View.VISIBLE);
				break;
			case LOAD_SHOW://show dialog
				// Every message LOAD_SHOW builds and shows a new loading dialog, so each call to Init
				// opens one.
				dialogLoading = new SwDialogLoading(JiaoLianListActivity.this,R.style.HKDialog);
				dialogLoading.show();
				break;
			case LOAD_HIDE://隐藏loading
				// Init sends LOAD_SHOW before queueing the request, and complete() sends
				// LOAD_HIDE, which dismisses the dialog made for that call.
				dialogLoading.dismiss();
				break;
			case OPT_CLICK:
				break;
			case FRESH_DATA:
				listItemAdapter.notifyDataSetChanged();
				break;
			case CHANGE_NUMBER:
				break;
			default:
				Log.e("msg", "other");
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.jiaolian_list);
		setTitle("教练管理", true, this);
		
		btnquery=(Button) findViewById(R.id.btn_search);
		txtcondition=(EditText) findViewById(R.id.txt_condition);
		
		areaData = findViewById(R.id.list_data);
		areaNoData = findViewById(R.id.area_nodata);
		
		btnquery.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// A new search stores the text as key and restarts from page 0, so the earlier
				// rows are cleared when the reply arrives.
				key=txtcondition.getText().toString();
				page = 0;
				Init(0);
			}
		});
		
		// Init(0) runs before InitListView; its reply arrives on a later turn of the main looper,
		// after InitListView has made the list.
		Init(0);
		InitListView();
	}
	
	//region ListView
	public void InitListView(){
		// pullListView and moreProgressBar are inherited fields; the same list_data view is also
		// held as areaData.
		pullListView = (RTPullListView) findViewById(R.id.list_data);
		this.listItem = new ArrayList<JSONObject>();
		this.listItemAdapter = new JiaoLianListInfoAdapter(JiaoLianListActivity.this, listItem,myHandler);
		pullListView.setAdapter(this.listItemAdapter);

		// The footer is inflated without a parent and stays hidden until a page load succeeds.
		final View moreView = LayoutInflater.from(this)
				.inflate(R.layout.list_footview, null);
		footerView = (RelativeLayout) moreView.findViewById(R.id.list_footview);
		footerView.setVisibility(View.GONE);
		moreProgressBar = (ProgressBar) moreView
				.findViewById(R.id.footer_progress);

		pullListView.addFooterView(footerView);
		pullListView
				.setonRefreshListener(new RTPullListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Refresh runs Init on a worker thread; Init only sends handler messages
						// and queues the request, so it changes no views off the main thread.
						new Thread(new Runnable() {
							@Override
							public void run() {
								page = 0;
								Init(page);
							}
						}).start();
					}
				});
	
		// 点击底部栏加载下一页
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreProgressBar.setVisibility(View.VISIBLE);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The field is advanced before the request; if the request fails,
						// errorFinal steps it back so the next tap retries the same page.
						page++;
						Init(page);
					}
				}).start();
			}
		};
		footerView.setOnClickListener(onClickListener);
		
		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0,	View arg1, int arg2, long arg3) {
			}
		});
	}

	/**
	 * The parameter page shadows the field. The callbacks and params() read the value passed in,
	 * while errorFinal writes the field through JiaoLianListActivity.this.
	 */
	public void Init(int page){
		myHandler.sendEmptyMessage(LOAD_SHOW);
		SwRequest req=new SwRequest("/phone/findjiaolianlist",new SwRequestListen() {
			@Override
			public void success(JSONObject data) {
				try {
					JSONArray content=data.getJSONArray("content");
					// Page 0 replaces the list and later pages append to it. Example: after two
					// pages of ten rows, a refresh empties the list and refills it with the first
					// ten.
					if (page==0) listItem.clear();
					for(int i=0;i<content.length();i++) {
						listItem.add(content.getJSONObject(i));
					}
					if (page==0) {
						myHandler.sendEmptyMessage(LOAD_NEW_INFO);
						// LOAD_NEW_INFO first shows the footer, then totalElements picks the area
						// to show: 0 sends LOAD_NODATA, and any positive count sends LOAD_HASDATA.
						myHandler.sendEmptyMessage(data.getInt("totalElements") > 0 ? LOAD_HASDATA : LOAD_NODATA);
					} else {
						myHandler.sendEmptyMessage(LOAD_MORE_SUCCESS);
					}
					// Sent after the show-footer message, so on the last page the footer is hidden
					// last and stays hidden.
					if (data.getBoolean("lastPage")) {
						myHandler.sendEmptyMessage(NO_MORE_INFO);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void errorFinal() {
				// 读取失败: 退回页码, 结束下拉刷新或隐藏“更多”的进度
				if (page > 0) JiaoLianListActivity.this.page--;
				// On that failure LOAD_MORE_SUCCESS hides the footer spinner, and a failed page-0
				// load sends LOAD_NEW_INFO so the pull-to-refresh indicator ends.
				myHandler.sendEmptyMessage(page == 0 ? LOAD_NEW_INFO : LOAD_MORE_SUCCESS);
			}
			@Override
			public void error(JSONObject data) {
			}
			@Override
			public void complete() {
				myHandler.sendEmptyMessage(LOAD_HIDE);
			}
		}) {
			@Override
			protected void params(Map<String, String> map) {
				// All values are sent as strings; key is empty when no search has been made.
				map.put("size", "" + size);
				map.put("page", "" + page);
				map.put("key", key);
				map.put("dataType", "all");
			}
		};
		mRequestQueue.add(req);
		mRequestQueue.start();
	}
		
}
