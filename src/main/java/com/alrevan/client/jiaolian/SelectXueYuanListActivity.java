/*
 * Lets a coach assign students through two tabs: an unassigned list (type 0) and this coach's
 * assigned list (type 1). onCreate builds the tabs and reads jiaolianid. For each type it then
 * calls Init for page 0 and InitListView to create the list, adapter and footer. Init posts a
 * paged request whose callback fills listItem or listItemfp and posts status codes to myHandler or
 * myHandlerfp, which update the views. A row button reaches the handler as OPT_CLICK, which calls
 * savefenpei, and its success reloads both lists from page 0.
 */
package com.alrevan.client.jiaolian;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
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

public class SelectXueYuanListActivity extends BaseActivity{
	private View areaData;
	private View areaDatafp;
	private View areaNoData;
	private View areaNoDatafp;
	private TabHost tabHost;
	private String key;
	private List<JSONObject> listItem;
	private List<JSONObject> listItemfp;
	private XueYuanListInfoAdapter xueyuanListInfoAdapter;
	private XueYuanListInfoAdapter xueyuanListInfoAdapterfp;
	EditText txtcondition;
	TextView areaNumber;
	RelativeLayout footerView;//底部视图		
	RelativeLayout footerViewfp;//底部视图
	private String jiaolianid;
	/**
	 * Zero-based page of the unassigned list; the footer raises it, refresh and savefenpei reset
	 * it to 0, and a failed load-more lowers it again.
	 */
	private int page = 0;
	/**
	 * Sent as the size param of each unassigned-list request; sizefp does the same for the
	 * assigned list.
	 */
	private int size = 10;
	private int pagefp = 0;
	private int sizefp = 10;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.jiaolian_selectxueyuanlist);	    
		setTitle("分配学员", true, this);
		tabHost=(TabHost)findViewById(R.id.tabHost);
		tabHost.setup();
		TabHost.TabSpec tabSpec1=tabHost.newTabSpec("tab1");
		tabSpec1.setIndicator("分配学员");
		tabSpec1.setContent(R.id.tab01);
		tabHost.addTab(tabSpec1);
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("已分配学员").setContent(R.id.tab02));
		ChangeTabColor();
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				ChangeTabColor();
			}
		});
		// The starting Intent must carry extras with the key jiaolianid; the value goes into every
		// list request and every assign or remove request.
		jiaolianid=this.getIntent().getExtras().getString("jiaolianid");
		txtcondition=(EditText)findViewById(R.id.txt_condition);
		areaData=findViewById(R.id.list_dataxueyuan);
		areaNoData=findViewById(R.id.area_nodata);
		areaDatafp=findViewById(R.id.list_datafpxueyuan);
		areaNoDatafp=findViewById(R.id.area_nodatafpxueyuan);
		// Init looks up listItem or listItemfp only when its success callback runs, not at this
		// call.
		Init(0,0);
		InitListView(0);
		Init(1,0);
		InitListView(1);
	}
	/**
	 * Walks every tab indicator, giving the selected one the defaulttab color and the rest white;
	 * it runs once at setup and again on each tab change.
	 */
	public void ChangeTabColor(){
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			//如果是当前Tab被选中
			if (tabHost.getCurrentTab() == i) {
				//设置背景颜色
				tabHost.getTabWidget().getChildAt(i)
						.setBackgroundColor(getResources().getColor(R.color.defaulttab));
			} else {
				//设置背景颜色
				tabHost.getTabWidget()
						.getChildAt(i)
						.setBackgroundColor(getResources().getColor(R.color.white));
			}
		}
	} 
	/**
	 * Binds one type's pull list to a new empty list and adapter, adds a hidden footer that loads
	 * the next page, and makes pull-to-refresh reload page 0. Type 0 uses the unassigned views and
	 * myHandler, and type 1 uses the assigned views and myHandlerfp. pullListView and
	 * moreProgressBar are single fields, so each call overwrites them with the latest list's
	 * views.
	 */
	public void InitListView(int type){
		if(type==0){
		
			pullListView = (RTPullListView) this.findViewById(R.id.list_dataxueyuan);	
			listItem = new ArrayList<JSONObject>();		
			// Only this constructor takes jiaolianid; the adapter logs that value, null as "null".
			xueyuanListInfoAdapter = new XueYuanListInfoAdapter(this, jiaolianid, listItem,type,myHandler);
			pullListView.setAdapter(xueyuanListInfoAdapter);
			LayoutInflater inflater = LayoutInflater.from(this);				
			View view = inflater.inflate(R.layout.list_footview, null);
			footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
			// Stays hidden until a page arrives; LOAD_NEW_INFO or LOAD_MORE_SUCCESS shows it and
			// NO_MORE_INFO hides it.
			footerView.setVisibility(RelativeLayout.GONE);				
			moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);				
			pullListView.addFooterView(footerView);
			
			footerView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					moreProgressBar.setVisibility(View.VISIBLE);
						// The counter is raised before the request is sent; if the request fails,
						// errorFinal lowers it again (page 1 -> 2 -> back to 1), so the next click
						// asks for page 2 again.
						new Thread(new Runnable() {						
							public void run() {
								if(type==0){
									page++;
									Init(type,page);	
								}else{
									pagefp++;
									Init(type,pagefp);
								}	
							}
					    }).start();
					
				}
			});
		}else{
			pullListView = (RTPullListView) this.findViewById(R.id.list_datafpxueyuan);	
			listItemfp = new ArrayList<JSONObject>();		
			xueyuanListInfoAdapterfp = new XueYuanListInfoAdapter(this,  listItemfp,type,myHandlerfp);
			pullListView.setAdapter(xueyuanListInfoAdapterfp);
			LayoutInflater inflater = LayoutInflater.from(this);				
			View view = inflater.inflate(R.layout.list_footview, null);
			footerViewfp = (RelativeLayout) view.findViewById(R.id.list_footview);
			footerViewfp.setVisibility(RelativeLayout.GONE);				
			moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);				
			pullListView.addFooterView(footerViewfp);
			
			footerViewfp.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					moreProgressBar.setVisibility(View.VISIBLE);
						new Thread(new Runnable() {						
							public void run() {
								if(type==0){
									page++;
									Init(type,page);	
								}else{
									pagefp++;
									Init(type,pagefp);
								}	
							}
					    }).start();
					
				}
			});
		}
			// Pull-to-refresh resets only this list's counter and reloads its first page, which
			// Init's success uses to replace the list's rows.
			pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener()
	        {
				public void onRefresh() 
	            {
	                new Thread(new Runnable() 
	                {							
						public void run() 
	                    {
							if(type==0){
								page = 0;
								Init(type,page);
							}else{
								pagefp = 0;
								Init(type,pagefp);
							}
							
	                    }
	                }).start();
	            }
	        }); 			
			pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				}
			});
		}
	
	/**
	 * Runs on the main thread and receives status codes for the type-0 list. LOAD_MORE_SUCCESS means a "load more"
	 * page arrived, NO_MORE_INFO hides the footer, and LOAD_NEW_INFO ends a refresh. LOAD_HASDATA and LOAD_NODATA switch between the list
	 * and the empty view. LOAD_SHOW shows the loading dialog. OPT_CLICK assigns the student whose id is obj. FRESH_DATA
	 * redraws the rows.
	 */
	private Handler myHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what){
					case LOAD_MORE_SUCCESS:				
						// Shows the footer again so another page can be asked for; a NO_MORE_INFO
						// sent after this message hides it.
						footerView.setVisibility(RTPullListView.VISIBLE);
						moreProgressBar.setVisibility(View.GONE);
						xueyuanListInfoAdapter.notifyDataSetChanged();
					break;
					case NO_MORE_INFO:				 
						footerView.setVisibility(View.GONE);
					break;
					case LOAD_NEW_INFO:					
						footerView.setVisibility(View.VISIBLE);						
						xueyuanListInfoAdapter.notifyDataSetChanged();//刷新列表页面
						// Ends the refresh animation on the type-0 list (areaData), not on
						// pullListView, which points to the type-1 list after onCreate.
						((RTPullListView) areaData).onRefreshComplete();//更改显示的内容
						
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
						// Each LOAD_SHOW creates a new dialog and overwrites dialogLoading. No case here
						// dismisses it.
						dialogLoading = new SwDialogLoading(SelectXueYuanListActivity.this, R.style.HKDialog);
						dialogLoading.show();
						
					break;
					case LOAD_HIDE:
						
					break;
					case OPT_CLICK://分配, obj 为学员id
						// The row moves to the other tab only after the server answers, because
						// savefenpei reloads both lists on success.
						savefenpei("fenpei", (String) msg.obj);
                    break;
					case FRESH_DATA:
						xueyuanListInfoAdapter.notifyDataSetChanged();
					break;
					case CHANGE_NUMBER:
						
					break;		
					default:
						Log.e("msg", "other");
			}			
		}
				
	} ;
	
/**
 * Same codes as myHandler, applied to the assigned-students list and its views; OPT_CLICK removes the
 * student instead.
 */
private Handler myHandlerfp = new Handler() {
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what){
					case LOAD_MORE_SUCCESS:				
						footerViewfp.setVisibility(RTPullListView.VISIBLE);
						moreProgressBar.setVisibility(View.GONE);
						xueyuanListInfoAdapterfp.notifyDataSetChanged();
					break;
					case NO_MORE_INFO:				 
						footerViewfp.setVisibility(View.GONE);
					break;
					case LOAD_NEW_INFO:					
						footerViewfp.setVisibility(View.VISIBLE);						
						xueyuanListInfoAdapterfp.notifyDataSetChanged();//刷新列表页面
						pullListView.onRefreshComplete();//更改显示的内容
						
					break;
					case LOAD_HASDATA:
						areaDatafp.setVisibility(View.VISIBLE);
						areaNoDatafp.setVisibility(View.GONE);
						
					break;
					case LOAD_NODATA:
						areaDatafp.setVisibility(View.GONE);
						areaNoDatafp.setVisibility(View.VISIBLE);
						
					break;	
					case LOAD_SHOW:
						dialogLoading = new SwDialogLoading(SelectXueYuanListActivity.this, R.style.HKDialog);
						dialogLoading.show();
						
					break;
					case LOAD_HIDE:
						
					break;
					case OPT_CLICK://移除, obj 为学员id
						// Same path as assigning but with opt yichu; both lists reload afterwards.
						savefenpei("yichu", (String) msg.obj);
                    break;
					case FRESH_DATA:
						xueyuanListInfoAdapterfp.notifyDataSetChanged();
					break;
					case CHANGE_NUMBER:
						
					break;		
					default:
						Log.e("msg", "other");
			}			
		}
				
	} ;
    /**
     * Requests one page of one list type and feeds the result to that type's list and handler. The
     * page parameter hides the field of the same name, so inside the request it is the requested
     * page, while SelectXueYuanListActivity.this.page is the counter.
     */
    public void Init(final Integer type,int page){
    	// type 0 未分配(教练所教科目尚无教练)的学员, 1 该教练的学员
    	final Handler h = type == 0 ? myHandler : myHandlerfp;
    	SwRequest req=new SwRequest("/zixun/zixun/all",new SwRequestListen() {
    		@Override
    		public void success(JSONObject data) {
    			try {
    				List<JSONObject> list = type == 0 ? listItem : listItemfp;
    				JSONArray content=data.getJSONArray("content");
    				// Page 0 replaces the rows and later pages append them: page 0 with 10 rows
    				// and then page 1 with 4 rows leaves 14.
    				if (page==0) list.clear();
    				for(int i=0;i<content.length();i++) {
    					list.add(content.getJSONObject(i));
    				}
    				// Messages to one handler run in the order they are sent. On the last page,
    				// NO_MORE_INFO therefore follows the message that shows the footer, and the
    				// footer ends up hidden.
    				if (page==0) {
    					h.sendEmptyMessage(LOAD_NEW_INFO);
    					// A first page with totalElements 0 switches to the empty view; any other
    					// count shows the list.
    					h.sendEmptyMessage(data.getInt("totalElements") > 0 ? LOAD_HASDATA : LOAD_NODATA);
    				} else {
    					h.sendEmptyMessage(LOAD_MORE_SUCCESS);
    				}
    				if (data.getBoolean("lastPage")) {
    					h.sendEmptyMessage(NO_MORE_INFO);
    				}
    			} catch (JSONException e) {
    				// A missing content, totalElements or lastPage key stops the callback at that
    				// key; rows added and messages sent before it stay.
    				e.printStackTrace();
    			}
    		}
    		@Override
    		public void errorFinal() {
    			// 读取失败: 退回该列表的页码, 结束下拉刷新或隐藏“更多”的进度
    			if (page > 0) {
    				if (type == 0) SelectXueYuanListActivity.this.page--; else pagefp--;
    			}
    			// A failed first page still sends LOAD_NEW_INFO so the refresh ends. A failed
    			// later page sends LOAD_MORE_SUCCESS to hide the progress bar, though no rows were
    			// added.
    			h.sendEmptyMessage(page == 0 ? LOAD_NEW_INFO : LOAD_MORE_SUCCESS);
    		}
    		@Override
    		public void error(JSONObject data) {
    		}
    		@Override
    		public void complete() {
    		}
    	}) {
    		@Override
    		protected void params(Map<String, String> map) {
    			// Both types send size 10 by default. page here is the requested page, not the
    			// field, and dataType picks which list the server returns.
    			map.put("size", "" + (type == 0 ? size : sizefp));
    			map.put("page", "" + page);
    			map.put("dataType", type == 0 ? "weifenpei" : "yifenpei");
    			map.put("jiaolianid", jiaolianid);
    		}
    	};
    	mRequestQueue.add(req);
    	mRequestQueue.start();
    }

    /**
     * 分配(opt fenpei)或移除(opt yichu)学员ids的教练jiaolianid; 成功后两个列表都从第一页重新加载
     */
    public void savefenpei(final String opt, final String ids){
    	SwRequest req=new SwRequest("/jiaolian/opt",new SwRequestListen() {
    		@Override
    		public void success(JSONObject data) {
    			// Both counters return to 0 because the student leaves one list and joins the
    			// other, so the old page offsets no longer match.
    			page = 0;
    			Init(0,page);
    			pagefp = 0;
    			Init(1,pagefp);
    		}
    		// The failure callbacks do nothing, so on error neither list changes and nothing is
    		// shown.
    		@Override
    		public void errorFinal() {
    		}
    		@Override
    		public void error(JSONObject data) {
    		}
    		@Override
    		public void complete() {
    		}
    	}) {
    		@Override
    		protected void params(Map<String, String> map) {
    			map.put("opt", opt);
    			map.put("ids", ids);
    			// ids carries the single student id from an OPT_CLICK message; jiaolianid comes
    			// from the starting Intent.
    			map.put("jiaolianid", jiaolianid);
    		}
    	};
    	mRequestQueue.add(req);
    	mRequestQueue.start();
    }
	
}
