/*
 * Shows the user's received push messages from "/msg/push/my", ten per page, reusing the
 * notice_list layout. initNew asks for one page, and its callbacks fill listItem and then post
 * messages to myHandler, which makes the dialog, footer, spinner and data-area changes that
 * follow. One listener, shared by the footer and the list's more-load hook, drives load-more and
 * refuses to start while a page is loading or after the last page. A back button returns to the
 * notice hub.
 */
package com.alrevan.client.notice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alrevan.client.BaseActivity;
import com.alrevan.client.R;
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
 * 接收到信息显示的页面
 *
 */
public class ReceiveActivity extends BaseActivity {
    /**
     * Extra parameters added after size and page on each request, so matching keys would override
     * those two; nothing in this class fills it.
     */
    HashMap<String, String> pams=new HashMap<String, String>();

    /**
     * Index of the last page requested; refresh sets it to 0 and each accepted load-more raises it
     * by one.
     */
    private int page = 0;
    private int size = 10;//每页行数

    private RTPullListView pullListView;
    private List<JSONObject> listItem;//数据列表
    private PushMessageItemAdapter listItemAdapter;//Listadapter

    RelativeLayout footerView;
    private ProgressBar moreProgressBar;

    private View areaData;
    private View areaNoData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.notice_list);
        setTitle("推送消息",true,this);
        View back=findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ReceiveActivity.this, NoticeActivity.class);
                // Only CLEAR_TOP is set here, unlike the back button in NoticeActivity, which
                // pairs it with SINGLE_TOP.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        areaData = findViewById(R.id.area_data);
        areaNoData = findViewById(R.id.area_nodata);
        initPullList();//pullList
        // Page 0 comes first, so success clears listItem and picks between the data and no-data
        // areas.
        initNew(0);

    }

    protected void initPullList() {
        // The same view is the pull list and the data area toggled by messages LOAD_HASDATA and
        // LOAD_NODATA.
        pullListView = (RTPullListView) findViewById(R.id.area_data);
        listItem = new ArrayList<JSONObject>();
        // The adapter stores listItem itself, so rows added by success appear once
        // notifyDataSetChanged runs in the handler.
        listItemAdapter = new PushMessageItemAdapter(this, listItem, imageLoader);
        pullListView.setAdapter(listItemAdapter);

        //底部加载更多
        LayoutInflater inflater = LayoutInflater.from(ReceiveActivity.this);
        View view = inflater.inflate(R.layout.list_footview, null);
        footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
        footerView.setVisibility(View.GONE);
        moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
        pullListView.addFooterView(footerView);

        //刷新
        pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The worker thread only starts the request; views change only through myHandler
                // messages.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        page = 0;//刷新从第0页开始
                        initNew(page);
                    }
                }).start();

            }
        });

        // One listener serves both the footer and setMoreLoad, so both paths share the guard and
        // the page counter.
        View.OnClickListener clkListen=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果所有数据已经显示，或者正在加载数据则不处理
                if(footerView.getVisibility()==View.GONE||moreProgressBar.getVisibility()==View.VISIBLE)return;

                // Showing the spinner before the thread starts makes a second tap return at the
                // guard until LOAD_MORE_SUCCESS hides it.
                moreProgressBar.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: after the first load page is 0; a tap asks for page 1, appended
                        // below the first ten rows, and the next tap asks for page 2.
                        page++;//页加1
                        initNew(page);
                    }
                }).start();
            }
        };

        footerView.setOnClickListener(clkListen);

        pullListView.setMoreLoad(clkListen);
        //加入列表点击事件
        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }


    /**
     * The page parameter hides the field, so success, errorFinal and params all see the page this
     * call was made for, not later changes to the field.
     */
    protected void initNew(int page) {
        // Shows the loading dialog; message LOAD_HIDE from complete() dismisses it.
        myHandler.sendEmptyMessage(LOAD_SHOW);//开始锁屏

        //开始请求
        SwRequest req=new SwRequest("/msg/push/my",new SwRequestListen() {
            @Override
            public void success(JSONObject data) {
                try {
                    JSONArray content = data.getJSONArray("content");
                    // Clearing only on page 0 means a refresh replaces the rows while later pages
                    // append.
                    if(page==0) listItem.clear();

                    for (int i = 0; i < content.length(); i++) {
                        JSONObject rs = content.getJSONObject(i);
                        listItem.add(rs);
                    }


                    if(page==0) {//全部更新
                        // Handler messages run in the order sent, so on the last page
                        // NO_MORE_INFO, sent after this or LOAD_MORE_SUCCESS, hides the footer
                        // they show.
                        myHandler.sendEmptyMessage(LOAD_NEW_INFO);
                        //显示数据区或无数据区
                        if(data.getInt("totalElements")>0){
                            myHandler.sendEmptyMessage(LOAD_HASDATA);
                        }else{
                            myHandler.sendEmptyMessage(LOAD_NODATA);
                        }
                    }else{//只更新部分
                        // Message LOAD_MORE_SUCCESS hides the spinner, which clears the guard at
                        // the top of clkListen for the next click.
                        myHandler.sendEmptyMessage(LOAD_MORE_SUCCESS);
                    }
                    //读取到所有页，隐藏footer
                    if(data.getBoolean("lastPage"))
                        myHandler.sendEmptyMessage(NO_MORE_INFO);

                } catch (JSONException e) {
                    // A missing or mistyped key stops processing here, keeping any items already
                    // added but sending none of the messages after that point.
                    e.printStackTrace();
                }
            }

            @Override
            public void complete() {
                myHandler.sendEmptyMessage(LOAD_HIDE);
            }

            @Override
            public void errorFinal() {
                // 加载失败：页码退回请求前，下次加载更多重取这一页；结束刷新或收起底部进度
                ReceiveActivity.this.page = page - 1;
                myHandler.sendEmptyMessage(page == 0 ? LOAD_NEW_INFO : LOAD_MORE_SUCCESS);
            }

            @Override
            public void error(JSONObject data) {
            }

        }) {
            @Override
            protected void params(Map<String,String> map) {
                //参数
                map.put("size",""+size);
                map.put("page",""+page);
                for (String keyName:pams.keySet())
                    map.put(keyName,pams.get(keyName));
            }
        };

        mRequestQueue.add(req);
        mRequestQueue.start();
    }

    //用于消息处理
    private Handler myHandler = new Handler() {

        // The handler is created while the activity is constructed, so it runs on the main
        // thread's looper and every case can touch views, whichever thread sent the message.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                //更新完毕(加载更多：不刷新listItem)
                case LOAD_MORE_SUCCESS:
                    //首页List显示
                    footerView.setVisibility(View.VISIBLE);
                    moreProgressBar.setVisibility(View.GONE);

                    listItemAdapter.notifyDataSetChanged();
                    pullListView.setSelectionfoot();
                    break;

                //所有页都显示完毕
                case NO_MORE_INFO:
                    // A hidden footer also trips the click guard, so no further page is requested
                    // until a refresh's LOAD_NEW_INFO shows the footer again.
                    footerView.setVisibility(View.GONE);//屏蔽底部
                    break;

                //List数据区显示
                case LOAD_HASDATA:
                    areaData.setVisibility(View.VISIBLE);
                    areaNoData.setVisibility(View.GONE);
                    break;

                //无数据区显示
                case LOAD_NODATA:
                    areaData.setVisibility(View.GONE);
                    areaNoData.setVisibility(View.VISIBLE);
                    break;
                //第一次加载完毕
                case LOAD_NEW_INFO:
                    //首页List显示
                    footerView.setVisibility(View.VISIBLE);
                    listItemAdapter.notifyDataSetChanged();//通知数据已更新
                    pullListView.onRefreshComplete();//刷新完成
                    break;
                // 屏幕锁住
                case LOAD_SHOW:
                    // A new dialog is made for each request, and LOAD_HIDE dismisses only the
                    // latest one.
                    dialogLoading=new SwDialogLoading(ReceiveActivity.this,R.style.HKDialog);
                    dialogLoading.show();
                    break;
                // 完成加载(不管成功，失败)
                case LOAD_HIDE:
                    dialogLoading.dismiss();
                    break;
            }
        }
    };

}
