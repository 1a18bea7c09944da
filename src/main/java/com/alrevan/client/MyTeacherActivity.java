/*
 * Shows a learner's coach page in one of four panels, chosen from the stored learner record: a
 * sign-up prompt, a subject prompt, a searchable, paged coach list, or the assigned coach's
 * details with a training schedule. Setup picks the step and loads only what that step needs.
 * Choosing a coach posts the choice, saves the learner the server returns and switches to the
 * details step. Requests go through mRequestQueue and answer in SwRequestListen callbacks, which
 * update the UI directly or post messages to one of two Handlers: myHandler for the schedule
 * adapter and myHandlerjl for the coach list. The fields pageindex, key, listItem and listdata are
 * shared between click handlers, background threads and callbacks.
 */
package com.alrevan.client;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.alrevan.client.fabu.OrderInfo;
import com.alrevan.client.fabu.TrainingDateInfo;
import com.alrevan.client.fabu.TrainingTimeExpandListAdapter;
import com.alrevan.client.fabu.TrainingTimeInfo;
import com.alrevan.client.teacher.SelectItemAdapter;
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

/**
 * Relies on getXueYuan, saveXueYuan, mRequestQueue, imageLoader, pullListView, moreProgressBar,
 * dialogLoading and the message constants, none of which are declared here, so they come from
 * BaseActivity's hierarchy.
 */
public class MyTeacherActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_teacher);
        self = this;
        // Must run after setContentView, because every findViewById in the no-argument Init needs
        // the inflated my_teacher layout.
        Init();
    }

    /**
     * The four step panels; SetCurrentArea keeps exactly one of them visible: area_baoming for
     * step 0, area_kemu for 1, area_data for 2, area_info for 3.
     */
    LinearLayout area_info, area_data, area_kemu, area_baoming;
    ExpandableListView list_data;
    NetworkImageView img_face;
    TextView txt_name, txt_teacherage, txt_tel, txt_remark;

    TrainingTimeExpandListAdapter adapter;
    /**
     * Holds the schedule rows; initList creates it and hands it to the schedule adapter.
     */
    ArrayList<TrainingDateInfo> listdata;
    ArrayList<ArrayList<TrainingTimeInfo>> listchild;
    /**
     * Rebuilt on each loadOrder call and handed to the schedule adapter once the response is
     * parsed.
     */
    List<OrderInfo> list_order;

    /**
     * Looks up the same id as the pull list, so LOAD_HASDATA and LOAD_NODATA swap the coach list
     * itself against the empty panel.
     */
    private View areaData;
    private View areaNoData;

    LinearLayout area_query, area_condition;
    View btn_showcondition;
    TextView btn_cancle, btn_sure;
    EditText txt_condition;
    /**
     * Sent as the "key" parameter of every coach-list request; it changes only when the
     * cancel/search button is pressed while it reads 查询.
     */
    private String key = "";

    Button btnquery;

    /**
     * Read by loadOrder and LoadData but never assigned in this class, so it stays 0; Init(int)
     * has a parameter of the same name that hides it.
     */
    int page = 0;
    /**
     * Stays -1 until the no-argument Init sets it to 0–3; the setjiaolian success callback also
     * sets it to 3.
     */
    int currentStep = -1;

    void Init() {
        area_info = (LinearLayout) findViewById(R.id.area_info);
        area_data = (LinearLayout) findViewById(R.id.area_data);
        area_kemu = (LinearLayout) findViewById(R.id.area_kemu);
        area_baoming = (LinearLayout) findViewById(R.id.area_baoming);
        list_data = (ExpandableListView) findViewById(R.id.list_data);

        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_teacherage = (TextView) findViewById(R.id.txt_teacherage);
        txt_tel = (TextView) findViewById(R.id.txt_tel);
        txt_remark = (TextView) findViewById(R.id.txt_remark);

        areaData = findViewById(R.id.list_jiaolian);
        areaNoData = findViewById(R.id.area_nodata);

        area_query = (LinearLayout) findViewById(R.id.area_query);
        area_condition = (LinearLayout) findViewById(R.id.area_condition);
        btn_showcondition = findViewById(R.id.btn_showcondition);
        btn_cancle = (TextView) findViewById(R.id.btn_cancle);
        txt_condition = (EditText) findViewById(R.id.txt_condition);
        btn_sure = (TextView) findViewById(R.id.btn_sure);
        img_face = (NetworkImageView) findViewById(R.id.img_face);


        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the query bar and the condition panel, and each branch shows
                // exactly one of the two.
                if (v.getId() == R.id.btn_showcondition) {
                    if (area_condition.getVisibility() == View.VISIBLE) {
                        area_condition.setVisibility(View.GONE);
                        area_query.setVisibility(View.VISIBLE);
                    } else {
                        area_condition.setVisibility(View.VISIBLE);
                        area_query.setVisibility(View.GONE);
                    }
                } else if (v.getId() == R.id.btn_cancle) {
                    // One button serves as both cancel and search; the TextWatcher below sets its
                    // label from whether the condition text is blank.
                    if (btn_cancle.getText().equals("取消")) {
                        area_condition.setVisibility(View.GONE);
                        area_query.setVisibility(View.VISIBLE);
                    } else if (btn_cancle.getText().equals("查询")) {
                        // The key is stored before the request is built, because params() reads
                        // the field and not the text box.
                        key = txt_condition.getText().toString();
                        // This calls the overload Init(int), not the no-argument setup method.
                        pageindex = 0;
                        Init(0);
                    }
                } else if (v.getId() == R.id.btn_sure) {
                    // With no coach picked in the list, the click does nothing and isclick stays
                    // unchanged.
                    if (adapterjl.getCurrjiaoLianid() == null) return;
                    // isclick is set here and cleared when the request fails, so one setjiaolian
                    // request runs at a time and a refused one can be sent again.
                    if (isclick) return;
                    isclick = true;
                    SwRequest req = new SwRequest("/training/setjiaolian", new SwRequestListen() {
                        @Override
                        public void success(JSONObject data) {
                            // The learner must be saved first: LoadDefData, LoadData and loadOrder
                            // read getXueYuan().getCurrentJL() and return early while it is null.
                            saveXueYuan(data.toString());
                            currentStep = 3;
                            SetCurrentArea(currentStep);
                            LoadStep3Data();
                        }

                        @Override
                        public void error(JSONObject data) {
                            // Used when the error body has no "message" string; the same fallback
                            // appears in each error callback below.
                            String error = "JSON Error";
                            try {
                                error = data.getString("message");
                            } catch (JSONException e) {

                            }
                            Toast ts = Toast.makeText(getApplication(), error, Toast.LENGTH_SHORT);
                            // Centred toasts are used for every server error message in this
                            // activity.
                            ts.setGravity(Gravity.CENTER, 0, 0);
                            ts.show();
                        }

                        @Override
                        public void complete() {
                        }

                        @Override
                        public void errorFinal() {
                            isclick = false;
                        }
                    }) {
                        @Override
                        protected void params(Map<String, String> params) {
                            params.put("jiaolianid", "" + adapterjl.getCurrjiaoLianid());
                            // The subject comes from the stored learner, the same value that chose
                            // step 2 in setup.
                            params.put("kemu", "" + getXueYuan().getCurrKemu());
                            params.put("nxueyuanid", "" + getXueYuan().getId());
                        }
                    };
                    mRequestQueue.add(req);
                    mRequestQueue.start();

                }
            }
        };
        btn_showcondition.setOnClickListener(onClickListener);
        btn_cancle.setOnClickListener(onClickListener);
        btn_sure.setOnClickListener(onClickListener);

        txt_condition.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as blank, so typing only spaces keeps the label 取消
                // and the button only closes the panel.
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

        // Checks run from the outside in. Example: id 15, subject 2, no coach gives step 2; the
        // same learner with a coach whose id is 7 gives step 3; subject 1 gives step 1; no
        // learner, a null id or an id of 0 or less gives step 0.
        if (getXueYuan() != null && getXueYuan().getId() != null && getXueYuan().getId() > 0) {
            if (getXueYuan().getCurrKemu() == 2 || getXueYuan().getCurrKemu() == 3) {
                if (getXueYuan().getCurrentJL() != null && getXueYuan().getCurrentJL().getId() > 0) {
                    currentStep = 3;
                    SetCurrentArea(currentStep);
                } else {
                    currentStep = 2;
                    SetCurrentArea(currentStep);
                }
            } else {
                currentStep = 1;
                SetCurrentArea(currentStep);
            }
        } else {
            currentStep = 0;
            SetCurrentArea(currentStep);
        }

        // Steps 0 and 1 show static panels only, so no request is made for them here.
        if (currentStep == 3) {
            LoadStep3Data();
        } else if (currentStep == 2) {
            // InitListView must run before Init(0): the response callbacks fill listItem and post
            // to myHandlerjl, whose handler uses adapterjl and footerView, and InitListView
            // creates all three.
            InitListView();
            pageindex = 0;
            Init(0);
        }
    }

    void LoadStep3Data() {
        // initList has to come first, because the LoadData and loadOrder callbacks use listdata
        // and adapter, which it creates.
        initList();
        LoadData();
        LoadDefData();
        loadOrder();

    }

    /**
     * Fills the details panel from the stored coach, then asks the server for the coach's avatar.
     */
    void LoadDefData() {
        if (getXueYuan() == null || getXueYuan().getCurrentJL() == null) return;

        txt_name.setText(getXueYuan().getCurrentJL().getName());
        txt_tel.setText(getXueYuan().getCurrentJL().getTel());
        // The age is shown with the suffix 年教龄, e.g. 5 becomes "5年教龄".
        txt_teacherage.setText(getXueYuan().getCurrentJL().getTeacherAge() + "年教龄");
        // The literal "null" is tested as well as blank, for a notice that arrives as that text;
        // either case shows the placeholder sentence.
        if (StringUtils.isBlank(getXueYuan().getCurrentJL().getNotice()) || getXueYuan().getCurrentJL().getNotice().equals("null")) {
            txt_remark.setText("该教练很懒什么都没留下！");
        } else {
            txt_remark.setText(getXueYuan().getCurrentJL().getNotice());
        }

        //教练图片设置
        img_face.setDefaultImageResId(R.drawable.teacher_rz_moren);
        img_face.setErrorImageResId(R.drawable.teacher_avatar);

        // String.valueOf turns a null user id into "null", which the next check catches before any
        // request is made.
        final String userid = String.valueOf(getXueYuan().getCurrentJL().getUserId());
        if (StringUtils.isBlank(userid) || userid.equals("null")) return;
        SwRequest req = new SwRequest("/training/getuserinfo", new SwRequestListen() {

            @Override
            public void success(JSONObject data) {
                try {
                    // The avatar URL is the image server prefix plus the returned facepath.
                    // NetworkImageView shows the default image while loading and the error image
                    // if loading fails.
                    img_face.setImageUrl(SelectItemAdapter.imageServer + data.getString("facepath"), imageLoader);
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
            protected void params(Map<String, String> params) {
                params.put("userid", userid);
            }
        };
        mRequestQueue.add(req);
        mRequestQueue.start();

    }

    /**
     * Any step outside 0–3 falls to the default branch, which shows the same panel as step 0.
     */
    void SetCurrentArea(int step) {
        switch (step) {
            case 0:
                area_data.setVisibility(View.GONE);
                area_kemu.setVisibility(View.GONE);
                area_baoming.setVisibility(View.VISIBLE);
                area_info.setVisibility(View.GONE);
                break;
            case 1:
                area_data.setVisibility(View.GONE);
                area_kemu.setVisibility(View.VISIBLE);
                area_baoming.setVisibility(View.GONE);
                area_info.setVisibility(View.GONE);
                break;
            case 2:
                area_data.setVisibility(View.VISIBLE);
                area_kemu.setVisibility(View.GONE);
                area_baoming.setVisibility(View.GONE);
                area_info.setVisibility(View.GONE);
                break;
            case 3:
                area_data.setVisibility(View.GONE);
                area_kemu.setVisibility(View.GONE);
                area_baoming.setVisibility(View.GONE);
                area_info.setVisibility(View.VISIBLE);
                break;
            default:
                area_data.setVisibility(View.GONE);
                area_kemu.setVisibility(View.GONE);
                area_baoming.setVisibility(View.VISIBLE);
                area_info.setVisibility(View.GONE);
                break;
        }
    }

    void loadOrder() {
        if (getXueYuan() == null || getXueYuan().getCurrentJL() == null) return;
        // A new list is created on each call, so clearing it below on page 0 only matters within
        // this response.
        list_order = new ArrayList<OrderInfo>();
        SwRequest req = new SwRequest("/training/getorderxy", new SwRequestListen() {
            @Override
            public void success(JSONObject data) {
                try {
                    final JSONArray content = data.getJSONArray("content");

                    //第一页，清空
                    if (page == 0) {
                        list_order.clear();
                    }
                    for (int i = 0; i < content.length(); i++) {
                        JSONObject rs = content.getJSONObject(i);
                        OrderInfo info = new OrderInfo();
                        // Each entry must have numeric id and planId strings; Long.parseLong
                        // reports other text with NumberFormatException, which the catch below
                        // does not cover.
                        info.setId(Long.parseLong(rs.getString("id")));
                        info.setPlanid(Long.parseLong(rs.getString("planId")));

                        list_order.add(info);
                    }
                    // The adapter gets the list only after the whole loop; a JSONException part
                    // way through skips this call.
                    adapter.setList_order(list_order);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(JSONObject data) {
                String error = "JSON Error";
                try {
                    error = data.getString("message");
                } catch (JSONException e) {

                }
                Toast ts = Toast.makeText(getApplication(), error, Toast.LENGTH_SHORT);
                ts.setGravity(Gravity.CENTER, 0, 0);
                ts.show();
            }

            @Override
            public void complete() {

            }

            @Override
            public void errorFinal() {

            }
        }) {
            @Override
            protected void params(Map<String, String> params) {
                params.put("nxueyuanid", "" + getXueYuan().getId());
                // Page 0 with size 10000 fetches all orders in one request, so no paging is done
                // for orders.
                params.put("page", "0");
                params.put("size", "" + 10000);
            }
        };
        mRequestQueue.add(req);
        mRequestQueue.start();


    }

    void LoadData() {
        if (getXueYuan() == null || getXueYuan().getCurrentJL() == null) return;

        SwRequest req = new SwRequest("/training/getplan", new SwRequestListen() {
            @Override
            public void success(JSONObject data) {
                // listdata is cleared and the adapter is told right away. GetDefaultValue then
                // fills listdata and may return a different list. The adapter keeps the list it
                // was built with, so a new instance would not be shown. The adapter's own refresh
                // goes through myHandler messages LOAD_MORE_SUCCESS, LOAD_NEW_INFO or FRESH_DATA.
                listdata.clear();
                adapter.notifyDataSetChanged();
                // GetDefaultValue receives page (0), the raw response text and the cleared list,
                // and its result replaces listdata.
                listdata = GetDefaultValue.getTrainingDateInfo(page, data.toString(), listdata);
            }

            @Override
            public void error(JSONObject data) {
                String error = "JSON Error";
                try {
                    error = data.getString("message");
                } catch (JSONException e) {

                }
                Toast ts = Toast.makeText(getApplication(), error, Toast.LENGTH_SHORT);
                ts.setGravity(Gravity.CENTER, 0, 0);
                ts.show();
            }

            @Override
            public void complete() {

            }

            @Override
            public void errorFinal() {

            }
        }) {
            @Override
            protected void params(Map<String, String> params) {
                params.put("jiaolianid", "" + getXueYuan().getCurrentJL().getId());
                params.put("page", "0");
                params.put("size", "" + 10000);
            }
        };
        mRequestQueue.add(req);
        mRequestQueue.start();
    }


    /**
     * 更新之前请求加载的最新起的数据
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case FRESH_DATA:
                case LOAD_NEW_INFO:
                case LOAD_MORE_SUCCESS: {
                    adapter.notifyDataSetChanged();
                    Log.e("load", "loaded");
                    break;
                }
                default: {
                    Log.e("msg", "other");
                    break;
                }
            }
        }
    };

    void initList() {
        // Each call makes new lists and a new adapter, so a repeated LoadStep3Data starts from an
        // empty schedule.
        listdata = new ArrayList<TrainingDateInfo>();
        listchild = new ArrayList<ArrayList<TrainingTimeInfo>>();
        // The adapter gets the learner, the row list and myHandler, through which it can post
        // refresh messages back here.
        adapter = new TrainingTimeExpandListAdapter(getXueYuan(), this, listdata, myHandler);
        list_data.setAdapter(adapter);

    }

    /**
     * Current coach-list page, changed on the UI thread, on refresh and load-more worker threads
     * and in errorFinal; size is the page length sent to the server.
     */
    private int pageindex = 0;
    private int size = 10;

    RelativeLayout footerView;//尾部自定义视图
    SelectItemAdapter adapterjl;

    private List<JSONObject> listItem;

    public void InitListView() {
        pullListView = (RTPullListView) findViewById(R.id.list_jiaolian);
        listItem = new ArrayList<JSONObject>();
        // The coach adapter shows listItem, which Init(int) fills, and reports to myHandlerjl.
        adapterjl = new SelectItemAdapter(this,
                listItem, imageLoader, myHandlerjl);
        pullListView.setAdapter(adapterjl);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.list_footview, null);
        footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
        // The footer stays hidden until the first LOAD_NEW_INFO or LOAD_MORE_SUCCESS makes it
        // visible.
        footerView.setVisibility(View.GONE);
        moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
        pullListView.addFooterView(footerView);

        pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The worker thread only resets pageindex and queues the request; the UI changes
                // arrive later through myHandlerjl.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to 0 makes the success callback clear listItem before adding
                        // the fresh first page.
                        pageindex = 0;
                        Init(pageindex);
                    }
                }).start();
            }
        });

        //加载更多监听事件
        View.OnClickListener clkListen = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is shown on the UI thread before the worker starts;
                // LOAD_MORE_SUCCESS hides it again on success or failure.
                moreProgressBar.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // pageindex goes up before the request is made. If the request fails,
                        // errorFinal steps it back, so the next click asks for that page again.
                        pageindex++;
                        Init(pageindex);
                    }
                }).start();
            }
        };
        footerView.setOnClickListener(clkListen);
        // The same load-more action is reached from the footer click and from the pull list's own
        // more-load hook.
        pullListView.setMoreLoad(clkListen);

        //绑定一个匿名监听器
        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            }
        });
    }

    //加载教练列表数据
    public void Init(final int page) {
        SwRequest req = new SwRequest("/training/getjiaolian", new SwRequestListen() {
            @Override
            public void success(JSONObject data) {
                // A null body switches to the empty panel without touching listItem.
                if (data == null) {
                    myHandlerjl.sendEmptyMessage(LOAD_NODATA);
                    return;
                }
                try {
                    final JSONArray content = data.getJSONArray("content");
                    if (pageindex == 0) {
                        listItem.clear();
                    }
                    int size = content.length();

                    for (int i = 0; i < size; i++) {
                        JSONObject rs = content.getJSONObject(i);
                        listItem.add(rs);
                    }
                    // The order matters on the first page. LOAD_NEW_INFO ends the pull-refresh,
                    // LOAD_HASDATA or LOAD_NODATA toggles the list against the empty panel by
                    // totalElements, LOAD_MORE_SUCCESS hides the progress spinner, and NO_MORE_INFO
                    // hides the footer on the last page. NO_MORE_INFO is sent after
                    // LOAD_MORE_SUCCESS, so on a last page the footer ends up hidden.
                    if (pageindex == 0) {
                        myHandlerjl.sendEmptyMessage(LOAD_NEW_INFO);
                        // totalElements counts every match, not just this page, so a later empty
                        // page does not switch to the empty panel.
                        if (data.getInt("totalElements") > 0) {
                            myHandlerjl.sendEmptyMessage(LOAD_HASDATA);
                        } else {
                            myHandlerjl.sendEmptyMessage(LOAD_NODATA);
                        }
                    }
                    myHandlerjl.sendEmptyMessage(LOAD_MORE_SUCCESS);
                    // A missing lastPage throws JSONException here, and then CHANGE_NUMBER is not
                    // sent either.
                    boolean lastPage = data.getBoolean("lastPage");
                    if (lastPage)
                        myHandlerjl.sendEmptyMessage(NO_MORE_INFO);
                    // CHANGE_NUMBER carries totalElements, but myHandlerjl ignores it.
                    myHandlerjl.obtainMessage(CHANGE_NUMBER, data.getInt("totalElements")).sendToTarget();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Example: a failed page 2 sets pageindex to 1, so the next load-more asks for 2
            // again. A failed page 0 leaves -1, so the next load-more asks for page 0 and, with
            // pageindex then 0, clears the list first.
            @Override
            public void errorFinal() {
                // 加载失败：页码退回请求前，下次加载更多重取这一页；结束刷新，收起底部进度
                pageindex = page - 1;
                if (page == 0) {
                    myHandlerjl.sendEmptyMessage(LOAD_NEW_INFO);
                }
                myHandlerjl.sendEmptyMessage(LOAD_MORE_SUCCESS);
            }

            @Override
            public void error(JSONObject data) {
                String error = "JSON Error";
                try {
                    error = data.getString("message");
                } catch (JSONException e) {

                }
                Toast ts = Toast.makeText(getApplication(), error, Toast.LENGTH_SHORT);
                ts.setGravity(Gravity.CENTER, 0, 0);
                ts.show();
            }

            @Override
            public void complete() {
                // LOAD_HIDE is sent to myHandler, which only logs it under its default case.
                myHandler.sendEmptyMessage(LOAD_HIDE);
                Log.e("aaa", ">>>>>>>>>>2");
            }
        }) {
            @Override
            protected void params(Map<String, String> params) {
                // Qualified to name the activity's field: 10 rows per page.
                params.put("size", "" + MyTeacherActivity.this.size);
                params.put("page", "" + page);
                params.put("key", key);
                params.put("kemu", "" + getXueYuan().getCurrKemu());
            }
        };
        mRequestQueue.add(req);
        mRequestQueue.start();

    }

    /**
     * 列表
     */
    private Handler myHandlerjl = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_NODATA: {
                    areaData.setVisibility(View.GONE);
                    areaNoData.setVisibility(View.VISIBLE);
                    break;
                }
                case LOAD_HASDATA: {
                    areaData.setVisibility(View.VISIBLE);
                    areaNoData.setVisibility(View.GONE);
                    break;
                }
                case CHANGE_NUMBER:
                case OPT_CLICK:
                case LOAD_HIDE: {
                    break;
                }
                case FRESH_DATA: {
                    adapterjl.notifyDataSetChanged();
                    break;
                }
                // Shows the footer, redraws the list and ends the pull-to-refresh animation after
                // a first-page response or failure.
                case LOAD_NEW_INFO:
                    footerView.setVisibility(View.VISIBLE);
                    adapterjl.notifyDataSetChanged();
                    pullListView.onRefreshComplete();
                    break;
                case LOAD_MORE_SUCCESS: {
                    footerView.setVisibility(View.VISIBLE);
                    // Hides the load-more spinner shown by the footer click, whether the request
                    // succeeded or failed.
                    moreProgressBar.setVisibility(View.GONE);
                    adapterjl.notifyDataSetChanged();
                    break;
                }
                case LOAD_SHOW: {
                    // Each LOAD_SHOW builds a new loading dialog and keeps it in dialogLoading.
                    dialogLoading = new SwDialogLoading(MyTeacherActivity.this, R.style.HKDialog);
                    dialogLoading.show();
                    break;
                }
                case NO_MORE_INFO: {
                    // Sent on the last page after LOAD_MORE_SUCCESS, so the footer is hidden and
                    // no further page is offered.
                    footerView.setVisibility(View.GONE);
                    break;
                }
                default: {
                    Log.e("msg", "other");
                    break;
                }
            }
        }
    };

    /**
     * Set to this activity in onCreate.
     */
    Activity self;

    /**
     * This is boxed, so it auto-unboxes in the checks. It is cleared only when the coach-assignment
     * request fails, so it guards against sending that request twice.
     */
    Boolean isclick = false;

}
