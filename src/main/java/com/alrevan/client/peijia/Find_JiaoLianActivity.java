/*
 * Shows a paged, pull-to-refresh list of coach records fetched from the server, and lets the user
 * open the order list screen. init wires the button and the list, then InitNew(0) requests the
 * first page. Each later request comes from a pull, which resets the page to 0, or from a footer
 * tap, which adds one. InitNew posts its results back through myHandler, whose messages update the
 * adapter, the footer and the data and empty areas. The list object shared with the adapter is
 * cleared only for page 0, so later pages append to it.
 */
package com.alrevan.client.peijia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.alrevan.client.JiaoLianInfo;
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

public class Find_JiaoLianActivity extends BaseActivity {

	/**
	 * Zero-based page index. A refresh sets it to 0 and each "load more" tap adds one before
	 * calling InitNew.
	 */
	private int page = 0;
	/**
	 * Number of records asked for per request, sent as the "size" parameter.
	 */
	private int size = 6;
	RelativeLayout footerView;
	List<JiaoLianInfo> listdata;
	FindJiaoLianAdapter adapter;
	Activity self;
	View btn_peilianlist;

	/**
	 * Fixed filter values sent as "dataType" and "key" with every request; nothing in this class
	 * changes them, so key is always sent empty.
	 */
	String dataType = "geipeilian";
	String key = "";
	private View areaData, areaNoData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_coach);
		self = this;
		init();
	}

	/**
	 * Must run after setContentView, because it looks up views in the find_coach layout. The first
	 * page is requested only after InitListView has created listdata and the adapter that the
	 * response fills.
	 */
	void init()
	{
		areaData = self.findViewById(R.id.list_data);
		areaNoData = self.findViewById(R.id.area_nodata);
		btn_peilianlist = this.findViewById(R.id.btn_peilianlist);
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v.getId()== R.id.btn_peilianlist){
					Intent myIntent = new Intent(self,ListActivity.class);
					self.startActivity(myIntent);
				}
			}
		};
		btn_peilianlist.setOnClickListener(onClickListener);
		InitListView();
		InitNew(0);
	}

	/**
	 * Builds the list, its adapter bound to listdata, and a footer that stays hidden until a page
	 * has loaded.
	 */
	public void InitListView() {
		pullListView = (RTPullListView)self.findViewById(R.id.list_data);
		listdata = new ArrayList<JiaoLianInfo>();
		// The adapter and listdata start as one list object, so rows added to listdata show up
		// once notifyDataSetChanged runs.
		adapter = new FindJiaoLianAdapter(self, listdata, myHandler,imageLoader);
		pullListView.setAdapter(adapter);

		View view = LayoutInflater.from(self).inflate(R.layout.list_footview,null);
		footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
		footerView.setVisibility(View.GONE);
		this.moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
		pullListView.addFooterView(footerView);


		pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener(){
			public void onRefresh() {
				// The request is started from a new thread; every view change comes back through
				// myHandler.
				new Thread(new Runnable() {
					public void run() {
						page=0;
						InitNew(page);
					}
				}).start();
			}
		});

		// One listener serves both the footer tap and the list's own more-load hook, so both paths
		// advance the page in the same way.
		View.OnClickListener clkListen = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The footer spinner shown here is hidden again when LOAD_MORE_SUCCESS is handled.
				moreProgressBar.setVisibility(View.VISIBLE);
				new Thread(new Runnable()
				{
					public void run() {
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
	 * Builds and queues a request for one page. The page parameter, not the field, goes into the
	 * request and decides whether the rows are replaced. For example, page 0 clears listdata and
	 * then sends LOAD_NEW_INFO plus LOAD_HASDATA or LOAD_NODATA, while page 3 skips those messages
	 * and only appends.
	 */
	public void InitNew(final int page)
	{
		SwRequest req = new SwRequest("/phone/findjiaolianlist", new SwRequestListen() {
			@Override
			public void success(JSONObject data) {
				try {

					JSONArray array = data.getJSONArray("content");
					// A first-page response replaces the rows instead of appending, so a refresh
					// does not duplicate entries.
					if(page==0){listdata.clear();}

					listdata = BaseClass.getJiaoLianList(listdata, array);

					Log.e("aaa", ">>>>>>>>>>" + listdata.size());
					if(page==0){	myHandler.sendEmptyMessage(LOAD_NEW_INFO);
						// totalElements picks which view is shown: 0 shows the empty area, and any
						// positive count shows the list.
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
					// On the last page the footer is hidden after message LOAD_MORE_SUCCESS showed
					// it, so no further "load more" tap is offered; message order matters here.
					if(data.getBoolean("lastPage")){
						myHandler.sendEmptyMessage(NO_MORE_INFO);
					}
					myHandler.obtainMessage(CHANGE_NUMBER, data.getInt("totalElements")).sendToTarget();

				} catch (JSONException e) {
					// A missing key stops the remaining messages. For example, if "lastPage" is
					// absent, LOAD_MORE_SUCCESS has already been sent, but NO_MORE_INFO and
					// CHANGE_NUMBER are not.
					e.printStackTrace();
				}
			}
			@Override
			public void errorFinal() {
			}

			@Override
			public void error(JSONObject data) {
				// Shows the server's "message" text in a dialog whose only button just closes it.
				// If "message" is absent, no dialog appears.
				try {

					dialog = new AlertDialog.Builder(Find_JiaoLianActivity.this).setTitle("错误提示")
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
				// Dismisses the loading dialog through the handler, if one was created by
				// LOAD_SHOW.
				myHandler.sendEmptyMessage(LOAD_HIDE);
			}

		})
		{
			// The page put here is the final argument of InitNew, captured when the request was
			// built.
			protected void params(Map<String, String> data) {

				data.put("size", size + "");
				data.put("page",  page + "");
				data.put("dataType", dataType);
				data.put("key", key);
			}
		};


		mRequestQueue.add(req);
		mRequestQueue.start();
	}


	/**
	 * Created anew on each LOAD_SHOW and dismissed on LOAD_HIDE.
	 */
	protected SwDialogLoading dialogLoading;
	/**
	 * Message codes: LOAD_MORE_SUCCESS and LOAD_NEW_INFO redraw the list, NO_MORE_INFO hides the
	 * footer, LOAD_HASDATA and LOAD_NODATA swap the data and empty views, LOAD_SHOW and LOAD_HIDE
	 * show and dismiss the loading dialog; OPT_CLICK and CHANGE_NUMBER are accepted with no effect.
	 */
	private Handler myHandler = new Handler() {
		// The handler is created while the activity is constructed on the main thread, so these
		// view updates run there even when InitNew was called from a worker thread.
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
				case CHANGE_NUMBER:
					break;
				case LOAD_HASDATA:
					areaData.setVisibility(View.VISIBLE);
					areaNoData.setVisibility(View.GONE);
					break;
				case LOAD_NODATA:
					areaData.setVisibility(View.GONE);
					areaNoData.setVisibility(View.VISIBLE);
					break;
				case LOAD_NEW_INFO:
					// Besides redrawing, this case ends the pull-to-refresh animation started by
					// onRefresh.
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
				default:
					Log.e("msg", "other");
					break;

			}
		}
	};

}
