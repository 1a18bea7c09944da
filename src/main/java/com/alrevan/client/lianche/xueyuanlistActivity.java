/*
 * Shows a paged, searchable list of students for the logged-in coach, loaded from
 * /zixun/zixun/all. Init(page) sends one request. Its callbacks never touch views directly; they
 * post message codes to myHandler, which updates the footer, the adapter and the data or no-data
 * areas. The page, key and listItem fields are shared between the search button, pull-to-refresh,
 * the "more" footer and the request callbacks. Page 0 replaces the list and higher pages append to
 * it.
 */
package com.alrevan.client.lianche;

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

public class xueyuanlistActivity extends BaseActivity {
    private RelativeLayout footerView;
    /**
     * Shared with the adapter by reference, so rows added in Init's success callback appear only
     * after the handler calls notifyDataSetChanged.
     */
    private List<JSONObject> listItem;
    private XueyuanListInfoAdapter listItemAdapter;
    private View areaData;
    private View areaNoData;
    protected SwDialogLoading dialogLoading;
    private TextView areaNumber;
    private Button btnquery;
    private EditText txtcondition;
    /**
     * Search text, updated only when the search button is tapped and sent as "key" with every
     * later page.
     */
    private String key="";
    /**
     * Zero-based index of the last page asked for; set to 0 by search and refresh, raised by
     * "more", and lowered again on failure.
     */
    private int page=0;
    /**
     * Rows per page, sent as "size"; with 10, page 2 asks for rows 21 to 30.
     */
    private int size=10;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lianche_xueyuanlist);
        setTitle("学员列表", true, this);
        btnquery=(Button)findViewById(R.id.btn_search);
        txtcondition=(EditText)findViewById(R.id.txt_condition);
        areaNumber=(TextView) this.findViewById(R.id.txt_areaNumber);
        areaData = findViewById(R.id.list_data);
        areaNoData = findViewById(R.id.area_nodata);
        btnquery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                key=txtcondition.getText().toString();
                // Resetting to page 0 makes the search results replace the current rows instead of
                // being appended.
                page=0;
                Init(0);
            }
        });

        Init(0);
        InitListView();
    }


    public void InitListView() {
        pullListView = (RTPullListView)findViewById(R.id.list_data);
        listItem = new ArrayList<>();
        listItemAdapter = new XueyuanListInfoAdapter(this, 0, listItem,myHandler);
        pullListView.setAdapter(listItemAdapter);

        LayoutInflater inflater = LayoutInflater.from(this);
        View viewFooterView = inflater.inflate(R.layout.list_footview, null);
        footerView = (RelativeLayout) viewFooterView.findViewById(R.id.list_footview);
        // Hidden until the first result message (LOAD_NEW_INFO or LOAD_MORE_SUCCESS) shows it.
        footerView.setVisibility(View.GONE);
        moreProgressBar = (ProgressBar) viewFooterView.findViewById(R.id.footer_progress);
        pullListView.addFooterView(footerView);
        pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh goes back to page 0, so a successful load clears listItem before
                        // adding the new rows.
                        page=0;
                        Init(page);
                    }
                }).start();
            }
        });

        View.OnClickListener clkListen=new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The footer spinner stays visible until message LOAD_MORE_SUCCESS hides it after the next page
                // arrives or fails.
                moreProgressBar.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The page number goes up before the request; errorFinal takes it back
                        // when the load fails.
                        page++;
                        Init(page);
                    }
                }).start();
            }
        };

        footerView.setOnClickListener(clkListen);
        // The same listener serves both the footer click and the list's own more-load trigger, so
        // both paths advance page the same way.
        pullListView.setMoreLoad(clkListen);

        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            }
        });
    }

    /**
     * Loads one page of results; page 0 replaces the list and later pages append to it. Messages
     * LOAD_SHOW and LOAD_HIDE show and hide the loading dialog around the request.
     */
    public void Init(final int page){
        myHandler.sendEmptyMessage(LOAD_SHOW);
        SwRequest req = new SwRequest("/zixun/zixun/all", new SwRequestListen() {
            @Override
            public void success(JSONObject data) {
                if (data == null) {
                    myHandler.sendEmptyMessage(LOAD_NODATA);
                } else {
                    try {
                        JSONArray content = data.getJSONArray("content");
                        // The clear happens only after "content" has parsed, so a page-0 response
                        // without it keeps the old rows.
                        if (page == 0) listItem.clear();
                        for (int i = 0; i < content.length(); i++) {
                            JSONObject rs = content.getJSONObject(i);
                            listItem.add(rs);
                        }
                        if (page == 0) {
                            myHandler.sendEmptyMessage(LOAD_NEW_INFO);
                            // totalElements alone picks between the data and no-data areas, so a
                            // total of 0 shows the no-data area even though the footer message is
                            // still sent.
                            int count = data.getInt("totalElements");
                            if (count > 0) {
                                myHandler.sendEmptyMessage(LOAD_HASDATA);
                            } else {
                                myHandler.sendEmptyMessage(LOAD_NODATA);
                            }
                        }
                        myHandler.sendEmptyMessage(LOAD_MORE_SUCCESS);
                        // On the last page the footer is hidden after message LOAD_MORE_SUCCESS shows it, so the
                        // handler must process them in this order.
                        if (data.getBoolean("lastPage")) myHandler.sendEmptyMessage(NO_MORE_INFO);
                        // The total travels as the message's obj, boxed as an Integer.
                        myHandler.obtainMessage(CHANGE_NUMBER, data.getInt("totalElements")).sendToTarget();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void errorFinal() {
                // 读取失败: 退回页码, 结束下拉刷新或隐藏“更多”的进度
                if (page > 0) xueyuanlistActivity.this.page--;
                // A failed page 0 still ends the pull-to-refresh through LOAD_NEW_INFO; a failed
                // later page hides the "more" progress through LOAD_MORE_SUCCESS.
                myHandler.sendEmptyMessage(page == 0 ? LOAD_NEW_INFO : LOAD_MORE_SUCCESS);
            }

            @Override
            public void error(JSONObject data) {
                Log.e("aaa",">>>>>>>>>>1");
            }


            @Override
            public void complete() {
                // Sent from complete, which pairs it with the LOAD_SHOW sent at the start of Init.
                myHandler.sendEmptyMessage(LOAD_HIDE);
                Log.e("aaa",">>>>>>>>>>2");
            }
        }) {


            protected void params(Map<String, String> map) {
                map.put("size",""+size);
                // Uses the page argument, not the field, so each request carries the page it was
                // built for.
                map.put("page", ""+page);
                // key stays empty until the first search, so the first load lists everyone.
                map.put("key",key);
                // Fixed value sent with every page request.
                map.put("dataType","liancheluru");
                try {
                    // jiaolianid is the id from getUserData's JSON; if that fails to parse the
                    // parameter is left out.
                    JSONObject rs=new JSONObject(getUserData());
                    map.put("jiaolianid",rs.getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        mRequestQueue.add(req);
        mRequestQueue.start();
    }

    /**
     * Created while the activity is constructed, so messages sent from the request callbacks or
     * the refresh threads are handled on the main thread, where the views can be changed.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_MORE_SUCCESS:
                    // Showing the footer again also undoes a NO_MORE_INFO from an earlier last
                    // page, for example after a refresh.
                    footerView.setVisibility(View.VISIBLE);
                    moreProgressBar.setVisibility(View.GONE);
                    listItemAdapter.notifyDataSetChanged();
                    break;
                case NO_MORE_INFO:
                    footerView.setVisibility(View.GONE);
                    break;
                case LOAD_NEW_INFO:
                    footerView.setVisibility(View.VISIBLE);
                    listItemAdapter.notifyDataSetChanged();
                    // Ends the pull-to-refresh indicator; this runs for both a successful and a
                    // failed page-0 load.
                    pullListView.onRefreshComplete();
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
                    // Each message LOAD_SHOW makes a new dialog, and LOAD_HIDE dismisses only the latest one, so
                    // overlapping requests can leave an earlier dialog showing.
                    dialogLoading = new SwDialogLoading(xueyuanlistActivity.this,R.style.HKDialog);
                    dialogLoading.show();
                    break;
                case LOAD_HIDE:
                    // The null check covers a LOAD_HIDE that arrives before any LOAD_SHOW has
                    // created a dialog.
                    if(dialogLoading!=null){
                        dialogLoading.dismiss();
                    }

                    break;
                case OPT_CLICK:
                case CHANGE_NUMBER:

                    break;
                case FRESH_DATA:
                    // Redraws the rows from listItem without sending a request.
                    listItemAdapter.notifyDataSetChanged();
                    break;
                default:
                    Log.e("msg", "other");
                    break;
            }
        }
    };



}
