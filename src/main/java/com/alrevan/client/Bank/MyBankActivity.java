/*
 * Account screen that shows the balance and a paged list of account log rows in an RTPullListView.
 * loadData fetches the balance, and InitNew fetches one log page, clearing the list for page 0 and
 * appending for later pages. Each InitNew reply posts codes to myHandler, which toggles the
 * footer, refreshes the adapter and shows or hides the list. The page field is shared by
 * pull-to-refresh (sets 0), the load-more footer (increments) and errorFinal (steps back). When
 * ChongZhiActivity returns RESULT_OK for request 202, the balance and the first page are reloaded.
 */
package com.alrevan.client.Bank;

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
import android.widget.TextView;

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

public class MyBankActivity extends BaseActivity {


    Activity self;
    TextView txt_all;
    View btn_tixian;
    UserBankInfo info;
    MyBankItemAdapter adapter;
    /**
     * Created in InitListView and handed to the adapter; InitNew clears it for page 0 and then
     * takes the list returned by getUserBankLogList.
     */
    List<UserBankLog> listdata;

    RelativeLayout footerView;
    private View areaData;

    /**
     * Zero-based index of the last log page requested, used by load-more to pick the next page.
     */
    private int page=0;
    /**
     * Rows requested per page, sent as the size parameter.
     */
    private int size=6;

    /**
     * Only created when a LOAD_SHOW message arrives, so LOAD_HIDE has to cope with it being null.
     */
    protected SwDialogLoading dialogLoading;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mybank);
        this.setTitle("我的账户", true, this);
        this.self = this;
        this.init();
    }

    void init() {

        this.txt_all = (TextView)this.findViewById(R.id.txt_all);
        this.btn_tixian = this.findViewById(R.id.btn_tixian);
        this.areaData = this.findViewById(R.id.list_data);

        View.OnClickListener onClickListener = new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_tixian:

                        // The top-up screen opens only after loadData has parsed the account info;
                        // taps before that are ignored.
                        if(info==null)
                            return;

                        Intent intent = null;
                        intent = new Intent(self, ChongZhiActivity.class);
                        // Request code 202 is the one onActivityResult checks before reloading.
                        startActivityForResult(intent, 202);
                        break;


                }
            }
        };
        this.btn_tixian.setOnClickListener(onClickListener);
        this.loadData();

        // Has to run before any InitNew reply is handled, because the handler messages use the
        // adapter, footerView and listdata set up here.
        InitListView();

        InitNew(0);
    }

    /**
     * Same balance request as ChongZhiActivity.loadData but without a click guard, and it is run
     * again after a successful top-up.
     */
    void loadData(){
        SwRequest req = new SwRequest("/phone/getuserbank", new SwRequestListen(){
            public void success(JSONObject data) {
                info = BaseClass.getUserBankFromJson(data.toString());
                if(info==null)
                {
                    dialog = new AlertDialog.Builder(self).setTitle("错误提示").setMessage("获取个人账户信息失败！");
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialog.show();
                } else
                {
                    txt_all.setText(""+info.getMoney());
                }

            }
            public void errorFinal() {

            }
            public void error(JSONObject data){
                try {
                    dialog = new AlertDialog.Builder(self).setTitle("错误提示").setMessage(data.getString("message"));
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialog.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void complete(){

            }
        }) {
            protected void params(Map<String, String> params) {
                params.put("userid", BaseClass.getUserInfoByJson(self).getId()+"");
            }
        };
        mRequestQueue.add(req);
        mRequestQueue.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(requestCode==202){
            // Only RESULT_OK, which the top-up screen sets on success, triggers a reload; backing
            // out leaves the balance and list unchanged.
            if(resultCode== Activity.RESULT_OK){
                loadData();
                // Resets page so that later load-more taps continue from page 1 after the fresh
                // first page.
                page=0;
                InitNew(page);
            }
        }
    }

    public void InitListView() {
        // The same list_data view is also areaData, so LOAD_NODATA hides the whole list, including
        // pull-to-refresh.
        this.pullListView = (RTPullListView) this.self.findViewById(R.id.list_data);
        listdata = new ArrayList<UserBankLog>();
        adapter = new MyBankItemAdapter(this.self, myHandler, listdata, this.imageLoader);
        // 绑定数据适配器
        pullListView.setAdapter(adapter);
        // 初始化底部加载指示条
        LayoutInflater inflater = LayoutInflater.from(this.self);
        View view = inflater.inflate(R.layout.list_footview, null);
        // 获得底部加载按钮
        footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
        // Hidden until the first page reply sends LOAD_NEW_INFO or LOAD_MORE_SUCCESS.
        footerView.setVisibility(View.GONE);
        // 获得底部加载进度条
        moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
        // 把底部加载条 放到后面
        pullListView.addFooterView(footerView);
        // 设置刷新监听listener
        pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener() {
            public void onRefresh() {
                // InitNew is only called from this thread; its view updates go through myHandler
                // messages.
                new Thread(new Runnable() {
                    public void run() {
                        page = 0;
                        InitNew(page);
                    }
                }).start();
            }
        });
        // 底部加载的单击事件监听
        View.OnClickListener clkListen = new View.OnClickListener() {
            public void onClick(View v) {
                // The spinner shows at once; LOAD_MORE_SUCCESS hides it again whether the load
                // succeeds or fails.
                moreProgressBar.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    public void run() {
                        // The page is advanced before the request; a failed load-more steps it
                        // back (errorFinal), so the next tap asks for that page again.
                        page++;
                        InitNew(page);
                    }
                }).start();
            }
        };
        // 给底部加载条设置监听事件
        footerView.setOnClickListener(clkListen);
        // PullListView设置 监听事件
        pullListView.setMoreLoad(clkListen);

        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * UI updates for the log list. Message codes: LOAD_SHOW/LOAD_HIDE open and close the loading
     * dialog, LOAD_MORE_SUCCESS appends, NO_MORE_INFO hides the footer at the last page,
     * LOAD_NEW_INFO ends a refresh, LOAD_HASDATA/LOAD_NODATA show or hide the list. CHANGE_NUMBER
     * carries the total count but is ignored.
     */
    private Handler myHandler = new Handler() {
        // 重写消息处理函数
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_SHOW: // 显示加载框
                    dialogLoading=new SwDialogLoading(self,R.style.HKDialog);
                    dialogLoading.show();
                    break;
                case LOAD_HIDE: // 关闭加载框
                    // LOAD_HIDE is sent on every request completion, even when LOAD_SHOW was never
                    // sent, so dialogLoading may still be null.
                    if(dialogLoading!=null){
                        dialogLoading.dismiss();
                    }
                    break;
                case LOAD_MORE_SUCCESS: // 加载数据
                    // Used after both success and failure: it shows the footer, stops its spinner
                    // and redraws the rows.
                    footerView.setVisibility(View.VISIBLE);
                    moreProgressBar.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    break;
                case NO_MORE_INFO: // 隐藏加载
                    footerView.setVisibility(View.GONE);
                    break;
                case LOAD_NEW_INFO: // 刷新完成
                    footerView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                    pullListView.onRefreshComplete();
                    break;
                case OPT_CLICK:
                    break;
                case FRESH_DATA:
                    adapter.notifyDataSetChanged();
                    break;
                case LOAD_HASDATA: // 有数据显示
                    areaData.setVisibility(View.VISIBLE);
                    break;
                case LOAD_NODATA: // 无数据隐藏
                    areaData.setVisibility(View.GONE);
                    break;
                case CHANGE_NUMBER:
                    break;
                default:
                    Log.e("msg", "other");
                    break;
            }
        }
    };

    /**
     * The page argument decides whether the list is cleared and which page is requested, and the
     * listener captures it; the page field is changed only by callers and errorFinal.
     */
    public void InitNew(int page) {
        SwRequest req = new SwRequest("/phone/getmybanklog", new SwRequestListen() {

            public void success(JSONObject data) {
                try {
                    JSONArray content;
                    content =data.getJSONArray("content");
                    // Page 0 replaces the rows and later pages append, so after pages 0 and 1 the
                    // list holds up to twelve rows.
                    if(page==0){
                        listdata.clear();
                    }
                    listdata=BaseClass.getUserBankLogList(listdata,content);
                    Log.e("aaa", ">>>>>>>>>>"+listdata.size());
                    if(page==0){
                        myHandler.sendEmptyMessage(LOAD_NEW_INFO);
                        // totalElements decides whether the list area shows at all, so an account
                        // with no log rows hides it.
                        if(data.getInt("totalElements")>0){
                            myHandler.sendEmptyMessage(LOAD_HASDATA);
                        }else{
                            myHandler.sendEmptyMessage(LOAD_NODATA);
                        }
                    }
                    // Sent after LOAD_NEW_INFO on page 0, so the footer shows first and is then
                    // hidden by NO_MORE_INFO if lastPage is true.
                    myHandler.sendEmptyMessage(LOAD_MORE_SUCCESS);
                    if(data.getBoolean("lastPage")){
                        myHandler.sendEmptyMessage(NO_MORE_INFO);
                    }
                    // If the reply lacks content, totalElements or lastPage, getJSON throws at
                    // that key, the remaining messages are skipped and messages already sent stay
                    // sent.
                    myHandler.obtainMessage(CHANGE_NUMBER, data.getInt("totalElements")).sendToTarget();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void errorFinal() {
                // 加载失败：页码退回请求前，下次加载更多重取这一页；结束刷新，收起底部进度
                MyBankActivity.this.page = page - 1;
                // A failed refresh sets the field to -1, so the next load-more increments it to 0
                // and asks for the first page again.
                if(page==0){
                    myHandler.sendEmptyMessage(LOAD_NEW_INFO);
                }
                myHandler.sendEmptyMessage(LOAD_MORE_SUCCESS);
            }

            // Failures show no message; errorFinal ends the refresh or the footer spinner and
            // complete() closes the loading dialog.
            public void error(JSONObject data) {


            }

            public void complete() {
                myHandler.sendEmptyMessage(LOAD_HIDE);

            }
        })
        {

            protected void params(Map<String, String> params) {

                // These values are read when the request builds its parameters, and page here is
                // the InitNew argument, not the field.
                params.put("size",size+"");
                params.put("page", page+"");
                params.put("userid", BaseClass.getUserInfoByJson(self).getId()+"");
            }
        };
        mRequestQueue.add(req);
        mRequestQueue.start();

    }
}
