/*
 * Shows a paged, filterable list of exam records: onCreate wires the search button and two
 * dropdown filters, builds the list with its load-more footer, and requests page 0. Every load
 * goes through initData, which sends the page, page size, search text, the subject and status
 * codes kept as tags on txt_kemu and txt_status, and the user's id, then puts the returned rows
 * into listItem, the same list the adapter displays. The request callbacks change no views
 * themselves; they post messages to myHandler, which toggles the loading dialog, footer, spinner
 * and empty view. The page field is shared by the refresh, load-more, search and filter paths: new
 * queries reset it to 0, load-more increments it, and a failed later-page request rolls it back.
 */
package com.alrevan.client.exam;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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

/**
 * 考试查询
 */
public class QueryActivity extends BaseActivity {


    /**
     * Clickable "more" row under the list; its visibility is what decides whether another page can
     * be requested, and it is hidden after the last page.
     */
    private RelativeLayout footerView;
    private int fromtype = 3;//列表加载方式

    /**
     * Index of the last page requested, starting at 0; initData takes the page as a parameter, so
     * changing this field alone does not trigger a load.
     */
    private int page = 0;
    /**
     * Rows per request, sent as the size parameter; nothing changes it.
     */
    private int size = 10;
    /**
     * Search text sent with every request; it is read from the input box only when the query
     * button is tapped, so refresh, load-more and filter changes reuse the last submitted text,
     * not what is currently typed.
     */
    private String key = "";
    private XueyuanListInfoAdapter listItemAdapter;
    /**
     * Rows shown by the list; the adapter is built over this same instance, so rows added or
     * cleared here appear after notifyDataSetChanged.
     */
    private List<JSONObject> listItem;
    /**
     * areaData and areaNoData are switched in opposite directions by LOAD_HASDATA and LOAD_NODATA,
     * so one of the list and the empty placeholder is shown at a time.
     */
    private View areaData;
    private View areaNoData;
    private ImageButton btnquery;
    private EditText txtcondition;
    protected SwDialogLoading dialogLoading;

    LinearLayout area_kemu;
    LinearLayout area_status;
    LinearLayout area_kemucondition;
    LinearLayout area_statuscondition;
    /**
     * The tags of txt_kemu and txt_status hold the selected subject and status codes that initData
     * sends; until a dropdown option is picked they have no tag and "0" is sent.
     */
    TextView txt_kemu;
    TextView txt_status;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.exam_query);
        setTitle("考试查询", true, this);

        btnquery = (ImageButton) findViewById(R.id.btn_query);
        txtcondition = (EditText) findViewById(R.id.txt_condition);

        area_kemu = (LinearLayout) findViewById(R.id.area_kemu);
        area_status = (LinearLayout) findViewById(R.id.area_status);
        txt_kemu = (TextView) findViewById(R.id.txt_kemu);
        txt_status = (TextView) findViewById(R.id.txt_status);

        areaData = findViewById(R.id.list_data);
        areaNoData = findViewById(R.id.area_nodata);

        // Both filter areas open the same popup, showing either the subject options or the status
        // options.
        area_kemu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadDropDownList(true);
            }
        });
        area_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadDropDownList(false);
            }
        });


        // A new search starts from page 0 so the first-page branch in initData clears the old rows
        // instead of appending.
        btnquery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                key = txtcondition.getText().toString();
                page = 0;
                initData(page);
            }
        });
        // The list and listItem must exist before initData runs, since the success callback writes
        // into listItem.
        InitListView();
        initData(0);
    }

    //加载列表数据

    public void initData(final int page) {
        // Message LOAD_SHOW is handled by creating and showing a new loading dialog, and message LOAD_HIDE (sent
        // from complete()) dismisses it; every call to this method therefore opens one dialog, and
        // the field only ever holds the newest one.
        myHandler.sendEmptyMessage(LOAD_SHOW);

        // The callbacks and params() see the page parameter, not the field, so a later change to
        // the field does not alter this request's page.
        SwRequest req = new SwRequest("/zixun/zixun/all", new SwRequestListen() {
            @Override
            public void success(JSONObject data) {
                Log.e("aaa", "111>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                // A null body is treated as an empty result and switches to the empty view.
                if (data == null) {
                    myHandler.sendEmptyMessage(LOAD_NODATA);
                } else {
                    try {
                        JSONArray content = data.getJSONArray("content");

                        // Page 0 replaces the rows and later pages append. Example with size 10:
                        // page 0 returns 10 rows and the list holds 10; page 1 returns 4 rows and
                        // it holds 14.
                        if (page == 0) {
                            listItem.clear();
                        }
                        for (int i = 0; i < content.length(); i++) {

                            JSONObject rs = content.getJSONObject(i);

                            listItem.add(rs);
                        }
                        Log.e("aaa", ">>>>>>>>>>" + listItem.size());

                        // The empty/non-empty switch (LOAD_HASDATA or LOAD_NODATA) is only made on the first page; a
                        // later page with zero rows leaves the current view as it is.
                        if (page == 0) {
                            myHandler.sendEmptyMessage(LOAD_NEW_INFO);

                            // The list or the empty view is chosen from totalElements, not from
                            // the number of rows in this page.
                            if (data.getInt("totalElements") > 0) {
                                myHandler.sendEmptyMessage(LOAD_HASDATA);
                            } else {
                                myHandler.sendEmptyMessage(LOAD_NODATA);
                            }
                        }
                        // Message LOAD_MORE_SUCCESS shows the footer and hides its spinner, and message NO_MORE_INFO then
                        // hides the footer again on the last page. These two must stay in this
                        // order, or the footer would reappear after the last page.
                        myHandler.sendEmptyMessage(LOAD_MORE_SUCCESS);
                        // Example: page 1 comes back with lastPage true, so LOAD_MORE_SUCCESS
                        // shows the footer and NO_MORE_INFO hides it again, leaving no way to
                        // request page 2.
                        if (data.getBoolean("lastPage")) {
                            myHandler.sendEmptyMessage(NO_MORE_INFO);
                        }
                        // Message CHANGE_NUMBER carries the total count as an Integer in obj; the handler
                        // currently does nothing with it.
                        myHandler.obtainMessage(CHANGE_NUMBER, data.getInt("totalElements")).sendToTarget();//总记录数。
                    } catch (JSONException e1) {
                        // If content, totalElements or lastPage is missing, the remaining messages
                        // are skipped; rows already added stay in listItem but are not redrawn
                        // until the next notifyDataSetChanged.
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void error(JSONObject data) {
                Log.e("aaa", ">>>>>>>>>>1");
            }

            @Override
            public void errorFinal() {
                // 请求失败：退回页码，结束刷新或隐藏更多的进度条
                if (page > 0) {
                    // Rolling the field back makes the next load-more tap request the same page
                    // again; example: a failure while loading page 2 sets the field to 1, and the
                    // next tap increments it back to 2.
                    QueryActivity.this.page = page - 1;
                    // Here LOAD_MORE_SUCCESS only hides the spinner and shows the footer again; no
                    // rows were changed.
                    myHandler.sendEmptyMessage(LOAD_MORE_SUCCESS);
                } else {
                    // For page 0, LOAD_NEW_INFO ends the pull-to-refresh animation and
                    // NO_MORE_INFO hides the footer, since there is no loaded page to continue
                    // from.
                    myHandler.sendEmptyMessage(LOAD_NEW_INFO);
                    myHandler.sendEmptyMessage(NO_MORE_INFO);
                }
            }

            @Override
            public void complete() {
                myHandler.sendEmptyMessage(LOAD_HIDE);
                Log.e("aaa", ">>>>>>>>>>2");
            }
        }) {
            @Override
            protected void params(Map<String, String> map) {
                map.put("size", size + "");
                map.put("page", page + "");
                map.put("key", key);
                map.put("dataType", "kaoshiquery");

                // Both filters fall back to "0" when their view has no tag yet, which is the state
                // before any dropdown choice.
                map.put("kemu", txt_kemu.getTag() == null ? "0" : txt_kemu.getTag().toString());

                map.put("kemuStatus", txt_status.getTag() == null ? "0" : txt_status.getTag().toString());
                try {
                    // jiaolianid is the id field of the JSON text from getUserData; if that text
                    // does not parse or has no id, the exception is caught and the parameter is
                    // left out of the request.
                    map.put("jiaolianid", "" + new JSONObject(getUserData()).getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        if (req != null) {
            mRequestQueue.add(req);
            mRequestQueue.start();
        }
    }


    /**
     * Builds the row list, an adapter over it that is also given myHandler and fromtype, and a
     * hidden load-more footer; it is meant to run once per activity.
     */
    public void InitListView() {
        pullListView = (RTPullListView) findViewById(R.id.list_data);

        listItem = new ArrayList<JSONObject>();

        listItemAdapter = new XueyuanListInfoAdapter(this, fromtype, listItem, myHandler);

        pullListView.setAdapter(listItemAdapter);

        // 添加更多
        LayoutInflater inflater = LayoutInflater.from(this);
        // The footer layout is inflated without a parent; only its list_footview child and its
        // footer_progress spinner are kept.
        View view = inflater.inflate(R.layout.list_footview, null);
        footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
        // The footer stays hidden until the first response arrives (message LOAD_NEW_INFO or LOAD_MORE_SUCCESS shows it), so
        // "load more" cannot be tapped before page 0 has loaded.
        footerView.setVisibility(View.GONE);// 预先隐藏
        moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
        pullListView.addFooterView(footerView);

        pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The reload runs on a new thread, but initData only posts to myHandler and
                // enqueues a request, so the view changes still happen in myHandler.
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
                // The spinner is shown on the click thread before the page counter moves;
                // LOAD_MORE_SUCCESS hides it again once the response has been handled.
                moreProgressBar.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The field is incremented first and its new value passed on, which is why
                        // errorFinal decrements it when the request fails.
                        page++;
                        initData(page);
                    }
                }).start();
            }
        };

        footerView.setOnClickListener(clkListen);
        // The same listener serves the footer tap and the list's own more-load hook, so both paths
        // share one page counter.
        pullListView.setMoreLoad(clkListen);

        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            }
        });
    }


    //Begin 弹出选择框
    View popview;
    /**
     * The popup now showing, or null once disPopView has closed it; each dropdown open builds a
     * new PopupWindow around the same popview.
     */
    PopupWindow popwindow;

    /**
     * Closes the popup only when one is showing, then drops the reference; with nothing open it
     * does nothing.
     */
    public void disPopView() {
        if (popwindow != null && popwindow.isShowing()) {
            popwindow.dismiss();
            popwindow = null;
        }
    }

    /**
     * 下拉框选择。true为科目，false为状态。
     *
     * @param iskemu true显示科目选项，false显示状态选项
     */
    public void loadDropDownList(Boolean iskemu) {

        // Subject options write their code to txt_kemu's tag and status options to txt_status's
        // tag, and both copy the tapped label into that view; then the popup closes and the list
        // reloads from page 0. Example: tapping btn_kemu2, then btn_9 in a second open, sends kemu
        // 2 and kemuStatus 9, since each filter keeps its last code.
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                switch (view.getId()) {
                    case R.id.btn_all:
                        txt_kemu.setText(((TextView) view).getText());
                        txt_kemu.setTag("0");
                        disPopView();
                        page = 0;
                        initData(page);
                        break;
                    case R.id.btn_kemu1://科目一
                        txt_kemu.setText(((TextView) view).getText());
                        txt_kemu.setTag("1");
                        disPopView();
                        page = 0;
                        initData(page);
                        break;
                    case R.id.btn_kemu2://科目二
                        txt_kemu.setText(((TextView) view).getText());
                        txt_kemu.setTag("2");
                        disPopView();
                        page = 0;
                        initData(page);
                        break;
                    case R.id.btn_kemu3://科目三
                        txt_kemu.setText(((TextView) view).getText());
                        txt_kemu.setTag("3");
                        disPopView();
                        page = 0;
                        initData(page);
                        break;
                    case R.id.btn_3://未预约
                        txt_status.setText(((TextView) view).getText());
                        txt_status.setTag("3");
                        disPopView();
                        page = 0;
                        initData(page);
                        break;
                    case R.id.btn_4://已预约
                        txt_status.setText(((TextView) view).getText());
                        txt_status.setTag("4");
                        disPopView();
                        page = 0;
                        initData(page);
                        break;
                    case R.id.btn_5:
                        txt_status.setText(((TextView) view).getText());
                        txt_status.setTag("5");
                        disPopView();
                        page = 0;
                        initData(page);
                        break;
                    case R.id.btn_9://通过
                        txt_status.setText(((TextView) view).getText());
                        txt_status.setTag("9");
                        disPopView();
                        page = 0;
                        initData(page);
                        break;
                    case R.id.btn_1:
                        txt_status.setText(((TextView) view).getText());
                        txt_status.setTag("1");
                        disPopView();
                        page = 0;
                        initData(page);
                        break;
                    case R.id.btn_0://全部
                        txt_status.setText(((TextView) view).getText());
                        txt_status.setTag("0");
                        disPopView();
                        page = 0;
                        initData(page);
                        break;
                    default:
                        break;
                }

            }
        };

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        if (popview == null) {
            // popview is inflated once and reused, so the option buttons get their listeners only
            // on the first call.
            popview = inflater.inflate(R.layout.exam_queryconditionitem, null);

            popview.findViewById(R.id.btn_all).setOnClickListener(onClickListener);
            popview.findViewById(R.id.btn_kemu1).setOnClickListener(onClickListener);
            popview.findViewById(R.id.btn_kemu2).setOnClickListener(onClickListener);
            popview.findViewById(R.id.btn_kemu3).setOnClickListener(onClickListener);
            popview.findViewById(R.id.btn_3).setOnClickListener(onClickListener);
            popview.findViewById(R.id.btn_4).setOnClickListener(onClickListener);
            popview.findViewById(R.id.btn_5).setOnClickListener(onClickListener);
            popview.findViewById(R.id.btn_9).setOnClickListener(onClickListener);
            popview.findViewById(R.id.btn_1).setOnClickListener(onClickListener);
            popview.findViewById(R.id.btn_0).setOnClickListener(onClickListener);
        }

        // Both option groups live in the one popview; the flag hides one group and shows the other
        // before the popup is built.
        if (iskemu) {
            popview.findViewById(R.id.area_statuscondition).setVisibility(View.GONE);
            popview.findViewById(R.id.area_kemucondition).setVisibility(View.VISIBLE);
            // The size taken from area_kemucondition is replaced right after by WRAP_CONTENT, so
            // the popup is sized by its content.
            popwindow = new PopupWindow(popview, popview.findViewById(R.id.area_kemucondition).getWidth(), popview.findViewById(R.id.area_kemucondition).getHeight());
            popwindow.setFocusable(true);
            popwindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            popwindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popwindow.setOutsideTouchable(true);//设置外部点击后消失
            popwindow.update();
            popwindow.showAsDropDown(txt_kemu, 0, 0);//在哪个控件之下
        } else {

            popview.findViewById(R.id.area_statuscondition).setVisibility(View.VISIBLE);
            popview.findViewById(R.id.area_kemucondition).setVisibility(View.GONE);

            // As in the subject branch, the initial size from area_kemucondition is overridden by
            // WRAP_CONTENT.
            popwindow = new PopupWindow(popview, popview.findViewById(R.id.area_kemucondition).getWidth(), popview.findViewById(R.id.area_kemucondition).getHeight());
            popwindow.setFocusable(true);
            popwindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            popwindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popwindow.setOutsideTouchable(true);//设置外部点击后消失
            popwindow.update();
            popwindow.showAsDropDown(txt_status, 0, 0);//在哪个控件之下
        }
    }

//END 弹出选择框

//BEGIN 消息处理
    private Handler myHandler = new Handler() {
        // Messages are handled one at a time in the order they were sent, so the order of the
        // sends in initData's callbacks is the order of the UI changes.
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_MORE_SUCCESS://追加数据
                    footerView.setVisibility(View.VISIBLE);
                    moreProgressBar.setVisibility(View.GONE);
                    listItemAdapter.notifyDataSetChanged();
                    break;
                case NO_MORE_INFO://隐藏追加数据按钮
                    footerView.setVisibility(View.GONE);
                    break;

                case LOAD_NEW_INFO://加载新数据
                    footerView.setVisibility(View.VISIBLE);// 显示
                    listItemAdapter.notifyDataSetChanged();
                    // Message LOAD_NEW_INFO ends the pull-to-refresh animation; it is sent only for page 0.
                    pullListView.onRefreshComplete();
                    break;
                case OPT_CLICK:
                    break;

                case FRESH_DATA:
                    // FRESH_DATA only redraws the rows; initData never sends it.
                    listItemAdapter.notifyDataSetChanged();
                    break;

                case LOAD_HIDE://关闭旋转菊花
                    if (dialogLoading != null)
                        dialogLoading.dismiss();
                    break;
                case LOAD_SHOW:
                    if (dialogLoading != null)
                        dialogLoading.dismiss();// 前一个请求的loading
                    dialogLoading = new SwDialogLoading(QueryActivity.this, R.style.HKDialog);
                    dialogLoading.show();
                    break;
                case LOAD_HASDATA:
                    areaData.setVisibility(View.VISIBLE);
                    areaNoData.setVisibility(View.GONE);
                    break;
                case LOAD_NODATA:
                    areaData.setVisibility(View.GONE);
                    areaNoData.setVisibility(View.VISIBLE);

                    break;
                case CHANGE_NUMBER:

                    break;


                default:
                    // Unknown message codes are only logged.
                    Log.e("msg", "other");
                    break;
            }
        }
    };
    //END消息处理

}
