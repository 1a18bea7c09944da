/*
 * Shows the user's tasks in a pull-to-refresh list backed by listItem, which the SimpleAdapter
 * reads directly. getTask posts page and size to /task/my, rewrites listItem in its success
 * callback using the request's own page number, then posts a message to myHandler. The handler
 * refreshes the adapter and either ends the pull refresh or hides the footer's progress bar. The
 * field page tracks the last page asked for: refresh sets it to 0, the footer adds one, and a
 * failed load steps it back.
 */
package com.alrevan.client.task;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alrevan.client.BaseActivity;
import com.alrevan.client.R;
import com.norrotec.android.tool.SwRequest;
import com.norrotec.android.tool.Utils;
import com.norrotec.android.ui.RTPullListView;
import com.norrotec.android.ui.SwDialogLoading;
import com.norrotec.android.ui.SwRequestListen;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the user's tasks from /task/my a page at a time: pull-to-refresh reloads the first page
 * and the footer appends the next one.
 */
public class MyTaskActivity extends BaseActivity {
	/** The OA server; the system property oa.server points it elsewhere (tests, the stand-in). */
	public static String oaServer = System.getProperty("oa.server", "http://oa-server.example");
	private List<HashMap<String, Object>> listItem;
	private SimpleAdapter listItemAdapter;
	private ProgressBar moreProgressBar;

	private RTPullListView pullListView;
	SwDialogLoading dialogLoading;
	/**
	 * Zero-based index of the newest page requested; size is the number of rows per page and is
	 * sent with each request.
	 */
	private int page=0;
	private int size=10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mytask);
		LinearLayout ll = (LinearLayout) this.findViewById(R.id.btn_daibanli);
		ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 请求的地址
				String url = oaServer + "/task/my";
				// 通过Volley的StringRequest来实现Get请求
				StringRequest request = new StringRequest(url,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String s) {
								Toast ts = Toast.makeText(getApplication(), s,
										Toast.LENGTH_SHORT);
								ts.setGravity(Gravity.CENTER, 0, 0);
								ts.show();

							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError volleyError) {
								Toast ts = Toast.makeText(getApplication(),
										"出错了" + volleyError.getMessage(), Toast.LENGTH_SHORT);
								ts.setGravity(Gravity.CENTER, 0, 0);
								ts.show();
							}
						});

				mRequestQueue.add(request);
				mRequestQueue.start();
			}
		});
		pullListView = (RTPullListView) findViewById(R.id.pullListView);
		// 生成动态数组，并且转载数据
		listItem = new ArrayList<HashMap<String, Object>>();
// The from and to arrays pair by position, so itemName fills R.id.itemName and so on; the id key
// in each map is not displayed but is read on item click.
listItemAdapter = new SimpleAdapter(this,listItem,// 数据源
		R.layout.task_items,// ListItem 的XML布局实现
		new String[] { "itemName", "itemContent","itemDt" },
		new int[] { R.id.itemName,R.id.itemContent,R.id.itemDt } );
		pullListView.setAdapter(listItemAdapter);
		dialogLoading=new SwDialogLoading(this, R.style.HKDialog);
		// Shown only for the first load, but complete() cancels it after every request.
		dialogLoading.show();
		getTask(0);
		// 添加更多
		// 创建listview 的foot
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.list_footview, null);
		RelativeLayout footerView = (RelativeLayout) view
				.findViewById(R.id.list_footview);
		moreProgressBar = (ProgressBar) view
				.findViewById(R.id.footer_progress);

		// 在listview 设置foot
		pullListView.addFooterView(footerView);

		// 为listview注册一个下拉刷新监听器
		pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener() {
			// 刷新的时候调取此方法
			public void onRefresh() {
				// 从第一页重新读取，回复到达后替换列表
				page=0;
				getTask(page);
			}
		});

		// 更多按钮 监听事件
		footerView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The field moves before the call so that errorFinal can step it back on failure.
				// Example: with page at 1, a tap requests page 2; if that fails, page returns to
				// 1.
				moreProgressBar.setVisibility(View.VISIBLE);
				page++;
				getTask(page);
			}
		});

		// 列表的点击事件
		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				//读取信息数据
				Bundle bundle=new Bundle();
				// arg2 counts the pull-to-refresh header as position 0, hence the minus one.
				bundle.putString("id",listItem.get(arg2-1).get("id").toString());
				Intent i = new Intent(MyTaskActivity.this,
						TaskDetailActivity.class);
				i.putExtras(bundle);
				Log.e("arg2",listItem.get(arg2-1).get("id").toString());
				startActivity(i);
			}
		});
	}

	// 输出信息
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD_MORE_SUCCESS:
				moreProgressBar.setVisibility(View.GONE);
				// 对ListView 的数组更新数据进行更新显示。
				listItemAdapter.notifyDataSetChanged();
				pullListView.setSelectionfoot(); // 默认跳到数据的最后（显示“更多”那一项）。
				break;
			case LOAD_NEW_INFO:
				// 对ListView 的数组更新数据进行更新显示。
				listItemAdapter.notifyDataSetChanged();
				// 告诉外面 刷新已经动作执行完了，数据也更新完了。
				pullListView.onRefreshComplete();
				break;

			default:
				break;
			}
		}
	};
	/**
	 * The parameter page holds the page that was asked for. The callbacks use it, not the field,
	 * to choose between replacing and appending and to pick the message, so a refresh started
	 * meanwhile does not change how this reply is handled.
	 */
	private void getTask(final int page){
		SwRequest req = new SwRequest("/task/my",
				new SwRequestListen() {

					@Override
					public void success(JSONObject data) {
						try {
							JSONArray ja=data.getJSONArray("content");
							JSONObject rs;
							// 第一页（首次读取或下拉刷新）替换列表，之后的页追加
							if(page==0) listItem.clear();
							// Each element must carry title, content, dtTo and id. A missing one
							// throws JSONException, which stops the loop with the rows added so
							// far and sends no message to myHandler.
							for(int i=0;i<ja.length();i++){
								rs=ja.getJSONObject(i);
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("itemName", rs.getString("title"));
								map.put("itemContent", rs.getString("content"));
								Log.e("time",
										new Date(rs.getLong("dtTo")) + "||"
												+ rs.getLong("dtTo"));
								// dtTo is a millisecond timestamp made into a Date; the shown text
								// is whatever Utils.getBetweenTime makes of it.
								map.put("itemDt",
										Utils.getBetweenTime(
												new Date(rs.getLong("dtTo"))));
								map.put("id", rs.getString("id"));
								listItem.add(map);
							}
							// Message LOAD_NEW_INFO also calls onRefreshComplete on the first load, when no
							// pull refresh is running; message LOAD_MORE_SUCCESS ends a "more".
							myHandler.sendEmptyMessage(page==0?LOAD_NEW_INFO:LOAD_MORE_SUCCESS);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void error(JSONObject data) {
						Log.e("data",data.toString());

					}

					@Override
					public void complete() {
						dialogLoading.cancel();
					}

					@Override
					public void errorFinal() {
						// 读取失败: 退回页码, 结束下拉刷新或隐藏“更多”的进度
						if(page>0) MyTaskActivity.this.page--;
						myHandler.sendEmptyMessage(page==0?LOAD_NEW_INFO:LOAD_MORE_SUCCESS);
					}
				}) {
					@Override
					protected void params(Map<String, String> map) {
						// Sent as strings; after two footer taps this is page "2" with size "10".
						map.put("page", ""+page);
						map.put("size", ""+size);
					}
				};
		mRequestQueue.add(req);
	}
}
