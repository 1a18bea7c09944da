/*
 * Shows a paged, pull-to-refresh list of records fetched from the /zixun/zixun/all endpoint,
 * filtered by two dropdowns (type and status) and a search box. The filter choices live as string
 * tags on txt_type and txt_status, and params reads those tags each time a request is built.
 * initData requests one page, replaces or extends listItem, and posts message codes to myHandler,
 * which makes every view change. Query, refresh, more-load and dropdown picks all set the shared
 * page field before calling initData, and InitListView must run before the first request because
 * the callbacks use the list, adapter and footer it creates.
 */
package com.alrevan.client.dangan;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class mngActivity  extends BaseActivity {
	
	LinearLayout  area_status,area_type;
	TextView txt_status,txt_type;
	
	private XueyuanListInfoAdapter listItemAdapter;
	private List<JSONObject> listItem;
	private ImageButton btnquery;
	private View areaData,areaNoData;
	private RelativeLayout footerView;
	private EditText txtcondition;
	protected SwDialogLoading dialogLoading;
	/**
	 * Passed unchanged to XueyuanListInfoAdapter.
	 */
	private int fromtype=4;
	/**
	 * page is the zero-based page last asked for; size is the row count per page, sent as the size
	 * parameter.
	 */
	private int page = 0,size = 10;
	private String key;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dangan_mng);
		setTitle("档案管理", true, mngActivity.this);
		
		btnquery=(ImageButton)findViewById(R.id.btn_query);
		txtcondition=(EditText)findViewById(R.id.txt_condition);
		area_type=(LinearLayout)findViewById(R.id.area_type);
		area_status=(LinearLayout)findViewById(R.id.area_status);
		
		txt_type=(TextView)findViewById(R.id.txt_type);
		txt_status=(TextView)findViewById(R.id.txt_status);
		
		// Defaults: type tag "0" selects the yiwei branch in params, and status tag "1" adds no
		// status filter.
		txt_type.setText("驾校受理");
		txt_type.setTag("0");
		txt_status.setText("全部");
		txt_status.setTag("1");
		
		areaData = findViewById(R.id.list_data);
		areaNoData = findViewById(R.id.area_nodata);
		
		area_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadDropDownList(0);
			}
		});
		area_status.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadDropDownList(1);
			}
		});
		btnquery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resetting page to 0 makes the result replace the list instead of appending to
				// it.
				key = txtcondition.getText().toString();
				page = 0;
				initData(0);
			}
		});
		
		// Must come before initData, since success() fills listItem and the handler touches
		// listItemAdapter and footerView, all created here.
		InitListView();
		initData(0);
	}
	
	/**
	 * The parameter shadows the page field, so success, errorFinal and params all see the page
	 * number passed in, even if the field changes while the request is in flight.
	 */
	public void initData(final int page) {
		// Message LOAD_SHOW shows the loading dialog and complete() later sends LOAD_HIDE to dismiss it. All
		// view changes go through myHandler instead of the request callback.
		myHandler.sendEmptyMessage(LOAD_SHOW);
		SwRequest req = new SwRequest("/zixun/zixun/all", new SwRequestListen() {
			@Override
			public void success(JSONObject data) {
				Log.e("aaa","111>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
				// A null body switches to the empty view and leaves listItem as it was.
				if (data == null) {
					myHandler.sendEmptyMessage(LOAD_NODATA);
					return;
				} else{
					try {
						JSONArray content = data
								.getJSONArray("content");
						// Page 0 replaces the rows and later pages append: page 0 with 10 rows
						// then page 1 with 10 rows leaves 20 in listItem.
						if (page == 0) {
							listItem.clear();
						}
						JSONObject rs;
						for (int i = 0; i < content.length(); i++) {
							rs = content.getJSONObject(i);
							listItem.add(rs);
						}
						Log.e("aaa",">>>>>>>>>>"+listItem.size());
						if (page == 0) {
							myHandler.sendEmptyMessage(LOAD_NEW_INFO);
							// The data or empty view is chosen only on the first page, from the
							// server's totalElements rather than the number of rows received.
							if(data.getInt("totalElements")>0){
								myHandler.sendEmptyMessage(LOAD_HASDATA);
							}else{
								myHandler.sendEmptyMessage(LOAD_NODATA);
							}
						}
						// Sent on every parsed page to show the footer and hide its progress bar;
						// NO_MORE_INFO is queued after it, so on the last page the footer ends up
						// hidden.
						myHandler.sendEmptyMessage(LOAD_MORE_SUCCESS);
						if (data.getBoolean("lastPage")) {
							myHandler.sendEmptyMessage(NO_MORE_INFO);
						}
						// Message CHANGE_NUMBER carries the total count as obj; the handler currently ignores
						// it.
						myHandler.obtainMessage(CHANGE_NUMBER,
								data.getInt("totalElements")).sendToTarget();
					} catch (JSONException e1) {
						// A missing content, totalElements or lastPage key stops parsing here;
						// messages already posted stand and the rest are not sent.
						e1.printStackTrace();
					}
				}
			}
			@Override
			public void error(JSONObject data) {
				Log.e("aaa",">>>>>>>>>>1");
			}
			// Rolls back the page advance made by more-load: if the field went from 2 to 3 and
			// page 3 fails, it returns to 2, so the next tap asks for page 3 again.
			@Override
			public void errorFinal() {
				// 读取失败: 退回页码, 结束下拉刷新或隐藏“更多”的进度
				if (page > 0) mngActivity.this.page--;
				myHandler.sendEmptyMessage(page == 0 ? LOAD_NEW_INFO : LOAD_MORE_SUCCESS);
			}
			@Override
			public void complete() {
				myHandler.sendEmptyMessage(LOAD_HIDE);
				Log.e("aaa",">>>>>>>>>>2");
			}
		}) {
			// Builds the request parameters from the current tags each time the request is sent,
			// not when the dropdown was tapped.
			@Override
			protected void params(Map<String, String> map) {
				// Type tag "0" queries step yiwei with dto miniFenxiaojiaxiao; any other tag
				// queries step erwei with dto miniFenxiaocheguansuo.
				if(txt_type.getTag().toString().equals("0")){
					map.put("type", "GUAKAO");
					map.put("step", "yiwei");
					map.put("dto", "miniFenxiaojiaxiao");
					map.put("sort", "addDt.asc");
					map.put("page", "" + page);
					map.put("size", "" + size);
					// Status tag mapping: "1" and "3" add nothing, "2" adds stepStatus=9, "4" adds
					// yiweiStatus=2, "5" adds stepStatus=1.
					if(!txt_status.getTag().equals("1")){
						if(txt_status.getTag().equals("2")){
							map.put("stepStatus", "9");
						}else if(!txt_status.getTag().equals("3")){
							if(txt_status.getTag().equals("4")){
								map.put("yiweiStatus", "2");
							}else if(txt_status.getTag().equals("5")){
								map.put("stepStatus", "1");
							}
						}
					}
				}else{
					map.put("type", "GUAKAO");
					map.put("step", "erwei");
					map.put("dto", "miniFenxiaocheguansuo");
					map.put("sort", "addDt.asc");
					map.put("page", "" + page);
					map.put("size", "" + size);
					// Same mapping as the yiwei branch except that tag "4" sends stepStatus=2
					// instead of yiweiStatus=2.
					if(!txt_status.getTag().equals("1")){
						if(txt_status.getTag().equals("2")){
							map.put("stepStatus", "9");
						}else if(!txt_status.getTag().equals("3")){
							if(txt_status.getTag().equals("4")){
								map.put("stepStatus", "2");
							}else if(txt_status.getTag().equals("5")){
								map.put("stepStatus", "1");
							}
						}
					}
				}
				// Read from the text box when the request is built, so text typed without pressing
				// query is still sent on a refresh or a dropdown pick.
				map.put("key", txtcondition.getText().toString());
			}
		};
		if (req != null) {
			mRequestQueue.add(req);
			mRequestQueue.start();
		}
	}
	
	public void InitListView() {
		pullListView = (RTPullListView) findViewById(R.id.list_data);
		// The adapter keeps this same list, so the clear and add calls in success change what it
		// shows once notifyDataSetChanged runs.
		listItem = new ArrayList<JSONObject>();
		// The adapter gets myHandler, so it can post message codes handled at the bottom of this
		// class.
		listItemAdapter = new XueyuanListInfoAdapter(this,fromtype,listItem,myHandler);
		pullListView.setAdapter(listItemAdapter);
		
		View view = LayoutInflater.from(this).inflate(R.layout.list_footview,
				null);
		footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
		// The footer stays hidden until a page arrives; messages LOAD_MORE_SUCCESS and LOAD_NEW_INFO make it visible.
		footerView.setVisibility(View.GONE);
		moreProgressBar = (ProgressBar) view
				.findViewById(R.id.footer_progress);
		pullListView.addFooterView(footerView);
		pullListView
				.setonRefreshListener(new RTPullListView.OnRefreshListener() {
					public void onRefresh() {
						// initData only builds and queues the request and posts messages, so
						// calling it from a new thread is fine, since all view work goes through
						// myHandler.
						new Thread(new Runnable() {
							@Override
							public void run() {
								page = 0;
								initData(page);
							}
						}).start();
					}
				});
		View.OnClickListener clkListen = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shown at once on the UI thread; LOAD_MORE_SUCCESS hides it again after the page
				// loads or fails.
				moreProgressBar.setVisibility(View.VISIBLE);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Advances the shared page field before the request: after page 0 is
						// shown, the first tap asks for page 1.
						page++;
						initData(page);
					}
				}).start();
			}
		};
		footerView.setOnClickListener(clkListen);
		// The same listener serves a tap on the footer and the list's own more-load trigger.
		pullListView.setMoreLoad(clkListen);
		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		});
	}

	/**
	 * The window is dropped only when it is showing; popview itself is kept and reused by
	 * loadDropDownList.
	 */
	public void disPopView() {
		if (popwindow != null) {
			if (popwindow.isShowing()) {
				popwindow.dismiss();
				popwindow = null;
			}
		}
	}

	View popview;
	PopupWindow popwindow;
	/**
	 * Type 0 opens the type choices under area_type; any other value opens the status choices
	 * under area_status.
	 */
	public void loadDropDownList(int type) {
	
		// Each choice copies its label and stores its tag code (AA to "0", BB to "1", btn_1 to
		// btn_5 to "1" to "5"), closes the popup and reloads from page 0.
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.btn_AA:
					txt_type.setText(
							((TextView) view).getText());
					txt_type.setTag("0");
					disPopView();
					page=0;
					initData(page);
					break;
				case R.id.btn_BB:
					txt_type.setText(
							((TextView) view).getText());
					txt_type.setTag("1");
					disPopView();
					page=0;
					initData(page);
					break;
				case R.id.btn_1:
					txt_status.setText(
							((TextView) view).getText());
					txt_status.setTag("1");
					disPopView();
					page=0;
					initData(page);
					break;
				case R.id.btn_2:
					txt_status.setText(
							((TextView) view).getText());
					txt_status.setTag("2");
					disPopView();
					page=0;
					initData(page);
					break;
				case R.id.btn_3:
					txt_status.setText(
							((TextView) view).getText());
					txt_status.setTag("3");
					disPopView();
					page=0;
					initData(page);
					break;
				case R.id.btn_4:
					txt_status.setText(
							((TextView) view).getText());
					txt_status.setTag("4");
					disPopView();
					page=0;
					initData(page);
					break;
				case R.id.btn_5:
					txt_status.setText(
							((TextView) view).getText());
					txt_status.setTag("5");
					disPopView();
					page=0;
					initData(page);
					break;
				}
			}
		};
		LayoutInflater inflater;
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// popview is inflated and wired only on the first call; later calls reuse it, and the
		// listener built above is attached only that first time.
		if (popview==null) {
			popview = inflater.inflate(R.layout.dangan_mngcondition, null);
			popview.findViewById(R.id.btn_AA).setOnClickListener(onClickListener);
			popview.findViewById(R.id.btn_BB).setOnClickListener(onClickListener);
			popview.findViewById(R.id.btn_1).setOnClickListener(onClickListener);
			popview.findViewById(R.id.btn_2).setOnClickListener(onClickListener);
			popview.findViewById(R.id.btn_3).setOnClickListener(onClickListener);
			popview.findViewById(R.id.btn_4).setOnClickListener(onClickListener);
			popview.findViewById(R.id.btn_5).setOnClickListener(onClickListener);
		}
		if(type==0){
			popview.findViewById(R.id.area_typecondition).setVisibility(View.VISIBLE);
			popview.findViewById(R.id.area_cheguansuo).setVisibility(View.GONE);
			// A view that has not been laid out reports width and height 0, and the next lines
			// replace both with WRAP_CONTENT.
			popwindow = new PopupWindow(popview,
					popview.findViewById(R.id.area_typecondition).getWidth(),
					popview.findViewById(R.id.area_typecondition).getHeight());
			popwindow.setFocusable(true);
			popwindow.setWidth(LayoutParams.WRAP_CONTENT);
			popwindow.setHeight(LayoutParams.WRAP_CONTENT);
			popwindow.setOutsideTouchable(true);
			popwindow.update();
			// Anchors the popup directly below the type area with no offset.
			popwindow.showAsDropDown(area_type, 0, 0);
		}else{
			popview.findViewById(R.id.area_typecondition).setVisibility(View.GONE);
			popview.findViewById(R.id.area_cheguansuo).setVisibility(View.VISIBLE);
			popwindow = new PopupWindow(popview,
					popview.findViewById(R.id.area_cheguansuo).getWidth(),
					popview.findViewById(R.id.area_cheguansuo).getHeight());
			popwindow.setFocusable(true);
			popwindow.setWidth(LayoutParams.WRAP_CONTENT);
			popwindow.setHeight(LayoutParams.WRAP_CONTENT);
			popwindow.setOutsideTouchable(true);
			popwindow.update();
			// Anchors the popup directly below the status area with no offset.
			popwindow.showAsDropDown(area_status, 0, 0);
		}
		
	}
	
	/**
	 * Codes: LOAD_MORE_SUCCESS page loaded; NO_MORE_INFO last page; LOAD_NEW_INFO first page done and refresh finished; LOAD_HASDATA/LOAD_NODATA data or
	 * empty view; LOAD_SHOW/LOAD_HIDE loading dialog on/off; FRESH_DATA redraws the list.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD_MORE_SUCCESS:
				footerView.setVisibility(View.VISIBLE);
				moreProgressBar.setVisibility(View.GONE);
				listItemAdapter.notifyDataSetChanged();
				break;
			case LOAD_HASDATA:
				areaData.setVisibility(View.VISIBLE);
				areaNoData.setVisibility(View.GONE);
				break;
			case LOAD_NODATA:
				areaData.setVisibility(View.GONE);
				areaNoData.setVisibility(View.VISIBLE);
				break;
			case NO_MORE_INFO:
				footerView.setVisibility(View.GONE);
				break;
			case LOAD_NEW_INFO:
				footerView.setVisibility(View.VISIBLE);
				listItemAdapter.notifyDataSetChanged();
				pullListView.onRefreshComplete();
				break;
			case OPT_CLICK:
				break;
			case FRESH_DATA:
				listItemAdapter.notifyDataSetChanged();
				break;
			case LOAD_SHOW:
				// Each LOAD_SHOW builds a new dialog and overwrites the field, so LOAD_HIDE
				// dismisses only the most recent one.
				dialogLoading = new SwDialogLoading(mngActivity.this, R.style.HKDialog);
				dialogLoading.show();
				break;
			case LOAD_HIDE:
				// This case has no break, so control continues into CHANGE_NUMBER, which only
				// breaks.
				if (dialogLoading != null) {
					dialogLoading.dismiss();
				}
			case CHANGE_NUMBER:
				break;
			default:
				// Codes not listed above, including any the adapter posts, are only logged.
				Log.e("msg", "other");
				break;
			}
		}
	};
}
