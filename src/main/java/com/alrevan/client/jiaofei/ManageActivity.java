/*
 * Shows a paged, pull-to-refresh list of records fetched from the server, with a keyword search,
 * on a screen that switches between a data view and an empty view. onCreate wires the search
 * controls, then InitListView builds the list, its footer and the paging listeners, and finally
 * the first page is requested with initData(0). initData fills listItem, which it shares with the
 * adapter, and posts message codes to myHandler, which applies each visible change. The field page
 * tracks the last page requested: refresh and search reset it to 0, the more button raises it, and
 * a failed load lowers it again.
 */
package com.alrevan.client.jiaofei;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrevan.client.BaseActivity;
import com.alrevan.client.R;
import com.alrevan.ui.FromType;
import com.alrevan.ui.XueyuanItemImgAdapter;
import com.norrotec.android.tool.SwRequest;
import com.norrotec.android.ui.RTPullListView;
import com.norrotec.android.ui.SwDialogLoading;
import com.norrotec.android.ui.SwRequestListen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageActivity extends BaseActivity {

    private View areaData;
    private View areaNoData;
    private RelativeLayout footerView;
    protected SwDialogLoading dialogLoading;

    /**
     * page is the zero-based page last requested and size is the page length sent; for example,
     * the third load of one search sends page=2 and size=10.
     */
    private int page = 0, size = 10;
    private String key = "";

    /**
     * The adapter holds this same list, so initData changes it in place and a handler message
     * makes the adapter redraw.
     */
    private List<JSONObject> listItem;
    private ImageButton btnquery;
    XueyuanItemImgAdapter xueyuanItemImgAdapter;

    /**
     * Message codes: LOAD_MORE_SUCCESS page loaded, NO_MORE_INFO last page (hide footer), LOAD_NEW_INFO refresh done, LOAD_HASDATA/LOAD_NODATA data or empty
     * view, LOAD_SHOW/LOAD_HIDE show and hide the loading dialog, FRESH_DATA redraw.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_MORE_SUCCESS:
                    footerView.setVisibility(View.VISIBLE);
                    moreProgressBar.setVisibility(View.GONE);
                    xueyuanItemImgAdapter.notifyDataSetChanged();
                    break;
                case NO_MORE_INFO:
                    footerView.setVisibility(View.GONE);
                    break;
                case LOAD_NEW_INFO:
                    footerView.setVisibility(View.VISIBLE);
                    xueyuanItemImgAdapter.notifyDataSetChanged();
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
                case FRESH_DATA:
                    xueyuanItemImgAdapter.notifyDataSetChanged();
                    break;
                case CHANGE_NUMBER:
                    // CHANGE_NUMBER carries the total count in msg.obj, but nothing is done with
                    // it here; OPT_CLICK is ignored as well.
                    break;
                case OPT_CLICK:
                    break;
                case LOAD_SHOW:
                    // Every LOAD_SHOW makes a new dialog, so overlapping loads leave the earlier dialog
                    // open when LOAD_HIDE arrives.
                    dialogLoading = new SwDialogLoading(ManageActivity.this, R.style.HKDialog);
                    dialogLoading.show();
                    break;
                case LOAD_HIDE:
                    // dialogLoading stays null until the first LOAD_SHOW, so a hide that comes
                    // before any show does nothing.
                    if (dialogLoading != null) {
                        dialogLoading.dismiss();
                    }
                    break;
                default:
                    Log.e("msg", "other");
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiaofei_manage);
        setTitle("缴费管理", true, this);
        areaData = findViewById(R.id.list_data);
        areaNoData = findViewById(R.id.area_nodata);

        final TextView btn_showcondition = (TextView) findViewById(R.id.btn_showcondition);
        final LinearLayout area_condition = (LinearLayout) findViewById(R.id.area_condition);
        final ImageView btnQuery = (ImageView) findViewById(R.id.btn_query);
        final TextView btn_cancle = (TextView) findViewById(R.id.btn_cancle);
        final EditText txt_condition = (EditText) findViewById(R.id.txt_condition);
        final LinearLayout area_query = (LinearLayout) findViewById(R.id.area_query);


        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label decides its action; the text watcher below sets the search
                // label whenever the field holds non-blank text and the cancel label otherwise.
                if (btn_cancle.getText().equals("取消")) {
                    area_condition.setVisibility(View.GONE);
                    area_query.setVisibility(View.VISIBLE);
                } else if (btn_cancle.getText().equals("查询")) {
                    // key is read only when a search runs, so text typed and then cleared leaves
                    // the previous key in use for later pages and refreshes.
                    key = txt_condition.getText().toString();
                    // A new search restarts from page 0, the field page too, so "more" asks for
                    // page 1 next.
                    page = 0;
                    initData(0);
                }
            }
        });

        txt_condition.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // isNotBlank treats whitespace-only text as empty, so typing only spaces keeps the
                // cancel label and cannot start a search.
                if (StringUtils.isNotBlank(txt_condition.getText())) {
                    btn_cancle.setText("查询");
                } else {
                    btn_cancle.setText("取消");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        btn_showcondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between the search bar and the normal query area so that only one of
                // them is visible at a time.
                if (area_condition.getVisibility() == View.VISIBLE) {
                    area_condition.setVisibility(View.GONE);
                    area_query.setVisibility(View.VISIBLE);
                } else {
                    area_condition.setVisibility(View.VISIBLE);
                    area_query.setVisibility(View.GONE);
                }
            }
        });


        Log.e("load", "123123");
        // The list must exist before initData runs, because the first response fills listItem and
        // notifies its adapter.
        InitListView();
        initData(0);
    }

    /* 列表 */
    public void initData(int page) {
        // The matching LOAD_HIDE is sent from complete().
        myHandler.sendEmptyMessage(LOAD_SHOW);

        SwRequest req = new SwRequest("/zixun/zixun/all", new SwRequestListen() {
            @Override
            public void success(JSONObject data) {
                try {
                    if (data == null) {
                        myHandler.sendEmptyMessage(LOAD_NODATA);
                    } else {
                        Log.e("data>>>>>>>", data.toString());
                        // content holds this page's rows, while totalElements and lastPage
                        // describe the whole result.
                        JSONArray content = data.getJSONArray("content");

                        // This checks the parameter page, not the field: page 0 replaces the list,
                        // as after a refresh or a new search, and any other page appends to it.
                        if (page == 0) {
                            listItem.clear();
                        }

                        for (int i = 0; i < content.length(); i++) {
                            JSONObject rs = content.getJSONObject(i);
                            listItem.add(rs);
                        }
                        // The choice between the data view and the empty view is made only on the
                        // first page, from totalElements across all pages, so later pages never
                        // switch views.
                        if (page == 0) {
                            myHandler.sendEmptyMessage(LOAD_NEW_INFO);
                            if (data.getInt("totalElements") > 0) {
                                myHandler.sendEmptyMessage(LOAD_HASDATA);
                            } else {
                                myHandler.sendEmptyMessage(LOAD_NODATA);
                            }
                        }
                        myHandler.sendEmptyMessage(LOAD_MORE_SUCCESS);
                        // Message LOAD_MORE_SUCCESS shows the footer and then NO_MORE_INFO hides it, so on the last page the
                        // footer ends hidden.
                        if (data.getBoolean("lastPage")) {
                            myHandler.sendEmptyMessage(NO_MORE_INFO);
                        }
                        myHandler.obtainMessage(CHANGE_NUMBER, data.getInt("totalElements")).sendToTarget();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorFinal() {
                // 读取失败: 退回页码, 结束下拉刷新或隐藏“更多”的进度
                if (page > 0) ManageActivity.this.page--;
                myHandler.sendEmptyMessage(page == 0 ? LOAD_NEW_INFO : LOAD_MORE_SUCCESS);
            }

            @Override
            public void error(JSONObject data) {
                Log.e("aaa", ">>>>>>>>>>1");
            }

            @Override
            public void complete() {
                myHandler.sendEmptyMessage(LOAD_HIDE);
            }

        }) {
            @Override
            protected void params(Map<String, String> params) {
                params.put("size", "" + size);
                params.put("page", "" + page);
                // key is empty until the first search, so the first load lists everyone.
                params.put("key", key);
                // type, step and stepStatus are fixed, so every load, with or without a search,
                // asks for the same filtered set; only key and page vary.
                params.put("type", "guakao");
                params.put("step","jiaofei");
                params.put("stepStatus", "0");
            }
        };
        if (req != null) {
            mRequestQueue.add(req);
            mRequestQueue.start();
        }

    }

    public void InitListView() {
        pullListView = (RTPullListView) findViewById(R.id.list_data);
        listItem = new ArrayList<JSONObject>();

        xueyuanItemImgAdapter = new XueyuanItemImgAdapter(this, listItem, myHandler, FromType.jiaofeiquery, imageLoader);

        pullListView.setAdapter(xueyuanItemImgAdapter);

        LayoutInflater flater = LayoutInflater.from(this);
        View view = flater.inflate(R.layout.list_footview, null);
        footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
        // The footer stays hidden until the first page arrives; LOAD_MORE_SUCCESS and
        // LOAD_NEW_INFO show it, and NO_MORE_INFO hides it again on the last page.
        footerView.setVisibility(View.GONE);

        moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);

        pullListView.addFooterView(footerView);

        pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // initData runs on a new thread, and its view changes reach the screen as messages
                // to myHandler, which was created on the main thread and handles them there.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting the field before loading makes the next "more" request ask for
                        // page 1.
                        page = 0;
                        initData(page);
                    }
                }).start();
            }
        });

        //点击更多按钮加载下一页数据
        View.OnClickListener clkListen = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreProgressBar.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // page is raised before the request, and errorFinal lowers it on failure;
                        // for example, a failed load of page 3 leaves page at 2, so the next tap
                        // asks for page 3 again.
                        page += 1;
                        initData(page);
                    }
                }).start();
            }
        };
        // The same listener handles taps on the footer and the list's own load-more hook.
        footerView.setOnClickListener(clkListen);
        pullListView.setMoreLoad(clkListen);

        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Row taps are accepted but do nothing.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

}
