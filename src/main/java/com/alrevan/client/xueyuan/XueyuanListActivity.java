/*
 * Shows a paged, searchable list of student records loaded from "/zixun/zixun/all", with the
 * filter chosen by the "typeName" extra. onCreate turns typeName into a title and a fixed filter
 * in pams, initPullList builds the list, adapter and footer, and initNew(0) loads the first page.
 * Request callbacks and worker threads never touch views directly; they post codes to myHandler,
 * which shows or hides the loading dialog, data and empty areas, footer and count, and refreshes
 * the adapter. The handler's OPT_CLICK opens showDialog, whose buttons either drop a row locally
 * or call savetijian to post a check-up result. The field page is shared by search, pull refresh
 * and "more" clicks.
 */
package com.alrevan.client.xueyuan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.alrevan.ui.XueyuanItemAdapter;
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

public class XueyuanListActivity extends BaseActivity  {

	
	private XueyuanItemAdapter listItemAdapter;
    /**
     * Passed to the adapter in initPullList; each change here is followed by a handler message
     * that calls notifyDataSetChanged, and a page-0 result clears it before refilling.
     */
    private List<JSONObject> listItem;		 //数据区域
    /**
     * Later picks the branch in showDialog, where "xycx" gets no dialog at all.
     */
    private String typeName;				//页面类型
    private View areaData, areaNoData;
    
    RelativeLayout footerView;
    
    Context context;
    
    ImageButton btnSearch;
    EditText edtSearch; 	//搜索关键词
    private String key = "";
    
    TextView areaNumber;
    
    /**
     * Filled once in onCreate and copied into every list request by params().
     */
    HashMap<String,String> pams=new HashMap<String,String>();	//搜索参数
    
    /**
     * Index of the last page requested; 0 means the next successful result replaces the list
     * instead of appending to it.
     */
    private int page = 0;		//默认当前页
    private int size = 10;		//默认分页大小
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Kept for the AlertDialog.Builder in showDialog.
    	context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xueyuan_list);
        
        areaData = findViewById(R.id.area_data);
        areaNoData = findViewById(R.id.area_nodata);
        
        // The launching intent must carry extras; getExtras() returns null when there are none,
        // and this line would then throw.
        String ftxt = this.getIntent().getExtras().getString("typeName");
        
        typeName = ftxt;
        // For example, typeName "xytj" gives title 学员体检 and the filter type=MYTJ, subType=failed,
        // dataType=all; an unknown value keeps this default title and sends only dataType.
        String title = "学员列表";
        
        // Default for every type; only "kmyks" below replaces it with "new".
        pams.put("dataType", "all");					//数据类型`new`
        
     // 各页面头标题
        if ("xybm".equals(ftxt)) {						//报名管理
        	title ="报名管理";
        	pams.put("type", "MYBM");
        	pams.put("subType", "failed");				//数据状态`success`
        }else if("xytj".equals(ftxt)){
        	title ="学员体检";
        	pams.put("type", "MYTJ");
        	pams.put("subType", "failed");
        }else if("kmyks".equals(ftxt)){
        	title ="科目一考试";
        	pams.put("type", "MYKAOSHI");
        	pams.put("subType", "success");
        	pams.put("dataType", "new");
        }else if("jzzbl".equals(ftxt)){
        	title ="居住证办理";
        	pams.put("type", "MYJZZ");
        }else if("ywsz".equals(ftxt)){
        	title ="业务受阻";
        	pams.put("type", "MYBOHUI");
        }else if("xycx".equals(ftxt)){
        	title ="学员查询";
        	pams.put("type", "MYXY");
        }else if("xygl".equals(ftxt)){
        	title ="学员管理";
        	pams.put("type", "MYXY");
        }
        
        this.setTitle(title, true, this);
		edtSearch = (EditText)findViewById(R.id.edt_searchText);
		btnSearch = (ImageButton)findViewById(R.id.btn_search);
		areaNumber = (TextView)findViewById(R.id.areaNumber);
		
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The key is read at click time and page is reset to 0, so the results replace the
				// list; an empty box sends an empty key.
				key = edtSearch.getText().toString();
				page = 0;
				initNew(page);
			}
		});
		// Must run before initNew, because it creates listItem, listItemAdapter and footerView,
		// which the callbacks and handler use.
		this.initPullList(ftxt);												//列表
		this.initNew(0);
    }
    
	/**
	 * The parameter page shadows the field, so the callbacks and params() below use the value
	 * passed in, not whatever the field holds when the response arrives.
	 */
	protected void initNew(int page) {
		// Message LOAD_SHOW shows the loading dialog and LOAD_HIDE, sent from complete(), hides it; every
		// request shows a new dialog.
		myHandler.sendEmptyMessage(LOAD_SHOW);
		SwRequest req=new SwRequest("/zixun/zixun/all",new SwRequestListen() {
			@Override
			public void success(JSONObject data) {
				try {
					JSONArray content=data.getJSONArray("content");
	            	if (page==0) listItem.clear();
					for(int i=0;i<content.length();i++) {
						JSONObject rs=content.getJSONObject(i);
						listItem.add(rs);
					}
	            	// The first page decides whether the data or the empty area shows, e.g.
	            	// totalElements 0 sends LOAD_NODATA; later pages only refresh the adapter.
	            	if (page==0) { 
	        			myHandler.sendEmptyMessage(LOAD_NEW_INFO);
	        			if(data.getInt("totalElements") > 0) {
	        				myHandler.sendEmptyMessage(LOAD_HASDATA);
	        			}else{
		            		myHandler.sendEmptyMessage(LOAD_NODATA);
	        				
	        			}
	            	} else { //不是更新，是加载下一页
	            		myHandler.sendEmptyMessage(LOAD_MORE_SUCCESS);
	            		
	            	}
	            	// Sent after LOAD_NEW_INFO or LOAD_MORE_SUCCESS, so on the last page the footer, just made visible, is
	            	// hidden again.
	            	if (data.getBoolean("lastPage")){
	            		myHandler.sendEmptyMessage(NO_MORE_INFO);
	            	}
	            	
	            	// The count is posted as a boxed Integer, and the handler prints it, e.g. 25
	            	// gives 共有学员25名.
	            	myHandler.obtainMessage(CHANGE_NUMBER, data.getInt("totalElements")).sendToTarget();		//总记录数
	            	
	        	} catch (JSONException e) {
	        		e.printStackTrace();
	        	}

            }
            @Override
            public void errorFinal() {
                // 请求失败：退回页码，结束刷新或隐藏更多的进度条
                if (page > 0) {
                    XueyuanListActivity.this.page = page - 1;
                    myHandler.sendEmptyMessage(LOAD_MORE_SUCCESS);
                } else {
                    myHandler.sendEmptyMessage(LOAD_NEW_INFO);
                    myHandler.sendEmptyMessage(NO_MORE_INFO);
                }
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
				// Sends e.g. size=10, page=2; key is empty before any search.
				map.put("size", "" + size);
				map.put("page", "" +page);
				map.put("key", key);
				for (String keyName : pams.keySet()) {
					map.put(keyName, pams.get(keyName));
				}
			}
        };
        // mRequestQueue comes from BaseActivity and is shared with savetijian.
        mRequestQueue.add(req);
        mRequestQueue.start();
	}
	
	/**
	 * The type string and myHandler go to XueyuanItemAdapter, so the row views can post codes such
	 * as OPT_CLICK back to this activity.
	 */
	protected void initPullList(String type) {
		pullListView = (RTPullListView)findViewById(R.id.area_data);
		listItem = new ArrayList<JSONObject>();
		listItemAdapter = new XueyuanItemAdapter(this, listItem, imageLoader, type, myHandler);			//创建适配器
		
		pullListView.setAdapter(listItemAdapter);
		//初始化更多情去View
		View view = LayoutInflater.from(this).inflate(R.layout.list_footview, null);
		footerView = (RelativeLayout)view.findViewById(R.id.list_footview);
		// Stays hidden until a first page arrives; LOAD_NEW_INFO then shows it.
		footerView.setVisibility(View.GONE);
		moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
		
		pullListView.addFooterView(footerView);
        pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener(){
            @Override
            public void onRefresh() {
				// Resetting page and starting the request happen off the main thread; all view
				// work still goes through myHandler.
				new Thread(new Runnable() {
                    public void run() {
                    	page=0;
						initNew(page);
                    }
                }).start();
            }
        });
         //更多数据
        View.OnClickListener clkListen = new View.OnClickListener(){
            public void onClick(View v) {
                // A visible footer means more pages may exist, and a visible spinner means a load
                // is already running, so a repeated click sends no second request.
                if(footerView.getVisibility() != View.GONE && moreProgressBar.getVisibility() != View.VISIBLE){
                	moreProgressBar.setVisibility(View.VISIBLE);
                    new Thread(new Runnable() {
                        public void run() {
                        	// The page is advanced before the request and rolled back if it
                        	// fails.
                        	page++;
                        	initNew(page);
                        }
                    }).start();
                }
            }
        };
        footerView.setOnClickListener(clkListen);
        // The same listener serves the footer click and the list's own more-load hook.
        pullListView.setMoreLoad(clkListen);
        
        AdapterView.OnItemClickListener clkItemListen = new AdapterView.OnItemClickListener(){
        	
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				
			}
		};
		// Row clicks do nothing here; row actions arrive as OPT_CLICK messages instead.
		pullListView.setOnItemClickListener(clkItemListen);
	}
	
	 /**
	  * The no-argument Handler binds to the looper of the thread that builds the activity, the
	  * main thread, so every case below runs where views may be changed.
	  */
	 private Handler myHandler = new Handler() {								//通过多线程更新界面内容
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		
	    		switch (msg.what) {
		    		case LOAD_SHOW : 									// 显示loading
		    			// Dismissing the previous dialog before replacing it leaves one dialog on
		    			// screen when requests overlap.
		    			if (dialogLoading != null) dialogLoading.dismiss();		// 前一个请求的loading
		    			dialogLoading = new SwDialogLoading(XueyuanListActivity.this, R.style.HKDialog);
						dialogLoading.show();
						break;
					case LOAD_HIDE : 								//隐藏loading
						if(XueyuanListActivity.this != null && !XueyuanListActivity.this.isFinishing()) {
							dialogLoading.dismiss();
						}
						break;
					case LOAD_HASDATA :  // 有数据
						areaData.setVisibility(View.VISIBLE);
						areaNoData.setVisibility(View.GONE);
						break;
					case LOAD_NODATA : // 无数据
						areaData.setVisibility(View.GONE);
						areaNoData.setVisibility(View.VISIBLE);
						break;
					case LOAD_NEW_INFO:			//列表更新[更新]
						// Ends both kinds of loading: a first page or failed refresh makes the
						// footer visible, redraws rows and stops the pull-to-refresh animation.
						footerView.setVisibility(View.VISIBLE);
						listItemAdapter.notifyDataSetChanged();
						pullListView.onRefreshComplete();
						break;
					case LOAD_MORE_SUCCESS:			//列表更新[更多]
						footerView.setVisibility(View.VISIBLE);
						moreProgressBar.setVisibility(View.GONE);
						listItemAdapter.notifyDataSetChanged();
						break;
					case NO_MORE_INFO:			//没有更多数据
                		// With the footer gone, the guard in the "more" listener rejects further
                		// clicks until a new first page shows it again.
                		footerView.setVisibility(View.GONE);
						break;
					case OPT_CLICK:			//弹出操作对话框
						// Code OPT_CLICK comes from the row adapter with the row JSON as obj.
						showDialog((JSONObject) msg.obj);
						break;
					case FRESH_DATA:				//数据更新
						listItemAdapter.notifyDataSetChanged();
						break;
					case CHANGE_NUMBER:					//设置总数
						areaNumber.setText("共有学员" + msg.obj.toString() + "名");
						break;
					default :
		    			Log.e("msg","other");
					    break;
	    		}
    		
    	}
	 };
	 
	 
	/**
	 * Builds the dialog from typeName: "kmyks" gets one button that removes the row locally,
	 * "xytj" gets pass and fail buttons that call savetijian, and other types get only Cancel. If
	 * "name" is missing, the catch sets a generic title, but both named branches overwrite it
	 * using 该学员.
	 */
	private void showDialog(final JSONObject rs) {
		if("xycx".equalsIgnoreCase(typeName)){			//学员查询页面 不做弹框选择
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);  
		String name = "该学员";
		try {
			name = rs.getString("name");
		} catch (JSONException e1) {
			builder.setTitle("是否不再显示该考试信息");
		}
		if("kmyks".equalsIgnoreCase(typeName)){
			builder.setTitle("是否不再显示"+name+"的考试信息");
			builder.setMessage("选择不再显示以后,该学员将从该列表消失,你仍然可以在学员查询中查看该学员信息");
			builder.setPositiveButton("不再显示", new DialogInterface.OnClickListener() { //设置第一个按钮  
                public void onClick(DialogInterface dialog, int whichButton) { 
                	setTitle("点击了对话框上的Button1");
                	try {
						// getInt returns an int, so List.remove(int) is chosen and the row is
						// removed by its position as given in "index".
						listItem.remove(rs.getInt("index"));
						myHandler.sendEmptyMessage(FRESH_DATA);
					} catch (JSONException e) {
					} 
                }  
            });
		}else if("xytj".equalsIgnoreCase(typeName)){
			builder.setTitle(name+"的体检状态");
			builder.setMessage("请确认该学员的体检状态后修改,如果更改为体检合格则从列表中消失!");  
			 
			builder.setPositiveButton("体检合格", new DialogInterface.OnClickListener() { //设置第一个按钮
                public void onClick(DialogInterface dialog, int whichButton) { 
                	setTitle("点击了对话框上的Button1");
                	try {
                		//保存更新状态请求
						savetijian(rs.getString("id"),true,rs);
					} catch (JSONException e) {
					}
                }  
            });
			
			builder.setNeutralButton("不合格", new DialogInterface.OnClickListener() { //设置第二个按钮  
                public void onClick(DialogInterface dialog, int whichButton) { 
                	setTitle("点击了对话框上的Button1");
                	try {
                		//保存更新状态请求
						savetijian(rs.getString("id"),false,rs);
					} catch (JSONException e) {
					}
                }  
            });
		}
		
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() { //设置取消按钮  
            public void onClick(DialogInterface dialog, int whichButton) {  
            }  
        });  
        
        
        builder.show();// 让弹出框显示 
	} 
	
	/**
	 * Set by savetijian just before the request and read later in params(), e.g. ispass true sends
	 * opt=pass.
	 */
	String opt = "";
	/**
	 * 保存体检状态
	 */
	public void savetijian(String nid,boolean ispass,final JSONObject rs){
		// The student id nid is sent as "ids" together with this opt value.
		if(ispass){opt = "pass";}else{opt = "fail";}
		String postpath = "/tijian/opt";
		SwRequest req=new SwRequest(postpath,new SwRequestListen() {
			@Override
			public void success(JSONObject data) {
				try {
						// Removed for a fail as well as a pass, only after the server accepts; by the
						// row itself, since an earlier removal may have moved it.
						listItem.remove(rs.get("row"));
						myHandler.sendEmptyMessage(FRESH_DATA);
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }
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
				map.put("opt",opt);
				map.put("ids",nid);
			}
        };
        mRequestQueue.add(req);
        mRequestQueue.start();
    }
    
}
