/*
 * Shows the user's pushed messages as a paged, pull-to-refresh list loaded from "/msg/push/my".
 * initNew sends each request; it runs once in onCreate and again on worker threads for refresh or
 * load-more. Its callbacks fill listItem and post codes to myHandler, which changes views, the
 * dialog and the footer. The page field holds the last page asked for: refresh sets it to 0,
 * load-more raises it, and a failure rolls it back.
 */
package com.alrevan.client;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alrevan.client.notice.NoticeActivity;
import com.alrevan.client.notice.PushMessageItemAdapter;
import com.norrotec.android.tool.SwRequest;
import com.norrotec.android.ui.RTPullListView;
import com.norrotec.android.ui.SwDialogLoading;
import com.norrotec.android.ui.SwRequestListen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息
 *
 */
public class ReceiveActivity extends BaseActivity{
    /**
     * Extra request parameters; each entry is copied in after size and page, so a key named size
     * or page would override them.
     */
    HashMap<String, String> pams = new HashMap<String, String>();
    // 下拉刷新
    private RTPullListView pullListView;
    // 列表级数据
    private List<JSONObject> listItem;
    // 列表适配器
    private PushMessageItemAdapter listItemAdapter;
    // 当前页
    private int page = 0;
    // 每页大小
    private int size = 10;
	
    //* @param areaData 有数据的区域
    //* @param areaNoData 没数据区域
    private View areaData ;
    /**
     * areaData is the same view as pullListView (both come from R.id.area_data), so LOAD_NODATA
     * hides the list itself.
     */
    private View areaNoData ;

    /**
     * Footer row that also works as the load-more button: hidden until the first page arrives,
     * shown after each load, and hidden when the server reports the last page.
     */
    RelativeLayout footerView;
    private ProgressBar moreProgressBar;

	//控制 界面元素
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The handler is built during field initialisation on the main thread, so these cases
			// run on the UI thread even when a worker thread sent the message.
			switch (msg.what) {
				case LOAD_HASDATA:
					areaData.setVisibility(View.VISIBLE);
					areaNoData.setVisibility(View.GONE);
					break;
				case LOAD_NODATA:
					areaData.setVisibility(View.GONE);
					areaNoData.setVisibility(View.VISIBLE);
					break;
				// Hiding the spinner again lets the footer click guard accept the next tap.
				case LOAD_MORE_SUCCESS:
					//底部加载更多
					footerView.setVisibility(View.VISIBLE);
					moreProgressBar.setVisibility(View.GONE);
					listItemAdapter.notifyDataSetChanged();
					pullListView.setSelectionfoot();
					break;
				case NO_MORE_INFO:
					//底部提示文字
					footerView.setVisibility(View.GONE);
					break;
				case LOAD_NEW_INFO:
					//刷新完毕
					footerView.setVisibility(View.VISIBLE);
					listItemAdapter.notifyDataSetChanged();
					pullListView.onRefreshComplete();
					break;
				case LOAD_SHOW:
					// A new dialog is created for each request; LOAD_HIDE dismisses only the most
					// recent one.
					dialogLoading = new SwDialogLoading(ReceiveActivity.this, R.style.HKDialog);
					dialogLoading.show();
					break;
				case LOAD_HIDE:
					dialogLoading.dismiss();
					break;
				default:
					break;
			}
		}
	};
    

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_list);
		this.setTitle("推送消息",true,this);
		View vi =  this.findViewById(R.id.btn_back);
		vi.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                // CLEAR_TOP returns to an existing NoticeActivity in the task and finishes the
                // screens above it, instead of stacking a new copy.
                Intent intent=new Intent(ReceiveActivity.this,NoticeActivity.class);
                //返回消息列表
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
		 });

		this.areaData = this.findViewById(R.id.area_data);
		this.areaNoData = this.findViewById(R.id.area_nodata);
		//加载下拉刷新
		this.initPullList();

		//加载数据
		this.initNew(0);
	}
	
	
	
	//下拉刷新 初始化 --开始
	protected void initPullList(){

		// 创建列表的元素
		pullListView = (RTPullListView) findViewById(R.id.area_data);
		listItem = new ArrayList<JSONObject>();
		// 生成适配器的Item和动态数组对应的元素
		listItemAdapter = new PushMessageItemAdapter(this, listItem, imageLoader);
		// 添加并且显示
		pullListView.setAdapter(listItemAdapter);

		//底部加载更多
		View view = LayoutInflater.from(this).inflate(R.layout.list_footview,null);
		footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
		footerView.setVisibility(View.GONE);
		moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
		pullListView.addFooterView(footerView);

		// 增加下拉刷新器
		pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Refresh restarts at page 0, so success clears the list before adding
						// items.
						page = 0;
						initNew(page);
					}
				}).start();
			}
		});

		// 点击事件
		View.OnClickListener clkListen = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Ignores taps while the footer is hidden (nothing loaded yet or no more pages) or
				// a load is still running, so one tap fetches one page.
				if(footerView.getVisibility() == View.GONE
						|| moreProgressBar.getVisibility() == View.VISIBLE){
					return ;
				}
				moreProgressBar.setVisibility(View.VISIBLE);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// With page 1 already loaded, this raises page to 2 and requests page 2.
						page++;
						initNew(page);
					}
				}).start();
			}
		};
		footerView.setOnClickListener(clkListen);
		pullListView.setMoreLoad(clkListen);


		// 点击事件
		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}
	//下拉刷新 初始化 --结束
	
	
	/**
	 * 初始化
	 */

	protected void initNew(final int page){
		this.myHandler.sendEmptyMessage(LOAD_SHOW);
		SwRequest req = new SwRequest("/msg/push/my", new SwRequestListen() {
			@Override
			public void success(JSONObject data) {
				try {
					JSONArray content = data.getJSONArray("content");
					// The argument, which shadows the field, decides this: page 0 replaces the
					// list and later pages append to it.
					if(page == 0){
						listItem.clear();
					}
					JSONObject rs = null;
					for (int i = 0; i < content.length(); i++) {
						rs = content.getJSONObject(i);
						listItem.add(rs);
					}
					// Message order matters: LOAD_NEW_INFO shows the footer, and NO_MORE_INFO,
					// sent after it, hides it again, for example when 7 items arrive with size 10
					// and lastPage is true.
					if(page == 0){
						myHandler.sendEmptyMessage(LOAD_NEW_INFO);
						if(data.getInt("totalElements") > 0){
							myHandler.sendEmptyMessage(LOAD_HASDATA);
						}else{
							myHandler.sendEmptyMessage(LOAD_NODATA);
						}
					}else{
						myHandler.sendEmptyMessage(LOAD_MORE_SUCCESS);
					}
					if(data.getBoolean("lastPage")){
						myHandler.sendEmptyMessage(NO_MORE_INFO);
					}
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
				// 加载失败：页码退回请求前，下次加载更多重取这一页；结束刷新或收起底部进度
				ReceiveActivity.this.page = page - 1;
				// For example, a failed request for page 2 sets the field to 1, so the next tap
				// asks for page 2 again.
				myHandler.sendEmptyMessage(page == 0 ? LOAD_NEW_INFO : LOAD_MORE_SUCCESS);
			}
		}){
			@Override
			protected void params(Map<String, String> map) {
				// Sends size (10) and the argument page, not the field.
				map.put("size", size + "");
				map.put("page", page + "");
				for (String keyName :pams.keySet()) {
					map.put(keyName,pams.get(keyName));
				}
			}
		};
		mRequestQueue.add(req);
		mRequestQueue.start();
	}

}
