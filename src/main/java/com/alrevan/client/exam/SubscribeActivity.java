/*
 * Shows one student's record, passed in as JSON text under the "rs" extra, and lets the user book
 * subject 2 or 3. onCreate fills the profile fields and the current-subject label, then
 * SetInfoText reads the two subject statuses into kemu2 and kemu3 and labels them; setAreaShow
 * uses those fields to show the action area that matches the selected subject's status. Tapping a
 * date button stores the subject in kemu and opens SubscribeDateActivity with request code 1; its
 * result posts the chosen dates to that subject's booking endpoint, and on success the local
 * record is set to status 4 and the display is rebuilt.
 */
package com.alrevan.client.exam;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.alrevan.client.BaseActivity;
import com.alrevan.client.R;
import com.norrotec.Time;
import com.norrotec.android.tool.SwRequest;
import com.norrotec.android.ui.SwRequestListen;

import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考试预约
 */
public class SubscribeActivity extends BaseActivity {

    /**
     * 控制区域
     */
    LinearLayout area_23;//科目2未预约

    LinearLayout area_24;//科目2已预约

    LinearLayout area_26;//科目2已约考


    LinearLayout area_33;//科目3未预约

    LinearLayout area_34;//科目3已预约

    LinearLayout area_36;//科目3已约考

    LinearLayout area2;//切换科目二
    LinearLayout area3;//切换科目三

    /**
     * These two images mark the selected subject tab; setAreaShow swaps their circle drawables.
     */
    ImageView img_kemu2;
    ImageView img_kemu3;


    NetworkImageView img_face;

    TextView txt_kemu2status;

    TextView txt_kemu3status;

    TextView txt_kemu2;//科目二
    TextView txt_kemu3;//科目三

    TextView btn_date2;//科目二考试日期
    TextView btn_date3;//科目三考试日期

    /**
     * 逻辑区域
     */
    JSONObject rs;//传过来的用户数据

    int kemu2;//科目二的考试状态，3未预约，4已预约，6已约考，9通过

    int kemu3;//科目三的考试状态，3未预约，4已预约，6已约考，9通过

    /**
     * Set by the date-button click and read back when the date screen returns, so it ties the
     * booking request to the button that was tapped.
     */
    int kemu;//正在预约的科目，2或3


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.exam_subscribe);
        setTitle("考试预约", true, this);
        Bundle bundle = this.getIntent().getExtras();

        TextView txtname = (TextView) findViewById(R.id.txt_name);
        TextView txttel = (TextView) findViewById(R.id.txt_tel);
        TextView txtIdCard = (TextView) findViewById(R.id.txt_idcard);
        TextView txtruxuedate = (TextView) findViewById(R.id.txt_ruxuedate);
        TextView txtkemu = (TextView) findViewById(R.id.txt_kemu);

        area_23 = (LinearLayout) findViewById(R.id.area_23);
        area_24 = (LinearLayout) findViewById(R.id.area_24);
        area_26 = (LinearLayout) findViewById(R.id.area_26);

        area2 = (LinearLayout) findViewById(R.id.area_2);
        area3 = (LinearLayout) findViewById(R.id.area_3);
        area_33 = (LinearLayout) findViewById(R.id.area_33);
        area_34 = (LinearLayout) findViewById(R.id.area_34);
        area_36 = (LinearLayout) findViewById(R.id.area_36);

        img_kemu2 = (ImageView) findViewById(R.id.img_kemu2);
        img_kemu3 = (ImageView) findViewById(R.id.img_kemu3);

        txt_kemu2 = (TextView) findViewById(R.id.txt_name2);
        txt_kemu3 = (TextView) findViewById(R.id.txt_name3);
        txt_kemu2status = (TextView) findViewById(R.id.txt_status2);
        txt_kemu3status = (TextView) findViewById(R.id.txt_status3);
        btn_date2 = (TextView) findViewById(R.id.btn_date2);
        btn_date3 = (TextView) findViewById(R.id.btn_date3);

        img_face = (NetworkImageView) findViewById(R.id.img_face);//头像

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any view other than btn_date2 counts as subject 3; request code 1 is the value
                // onActivityResult checks.
                kemu = view == btn_date2 ? 2 : 3;
                Intent intent = new Intent(SubscribeActivity.this, SubscribeDateActivity.class);
                startActivityForResult(intent, 1);
            }
        };
        btn_date2.setOnClickListener(onClickListener);
        btn_date3.setOnClickListener(onClickListener);


        //科目切换
        area2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAreaShow(2);
            }
        });
        area3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAreaShow(3);
            }
        });

        try {
            // All fields below come from this one object; the first missing key or bad value jumps
            // to the empty catch, leaving later views unfilled and SetInfoText not called.
            rs = new JSONObject(bundle.getString("rs"));

            txtname.setText((rs.getString("name") == "") ? "" : rs.getString("name"));
            //设置黑色
            txttel.setLinkTextColor(Color.BLACK);
            String telString = rs.getString("tel");
            // Empty text and the literal string "null" are treated like no number: both show 暂无
            // and turn off link clicks.
            if (telString != null && telString.length() > 0 && !"null".equals(telString)) {
                txttel.setText(telString);
                txttel.setLinksClickable(true);

            } else {
                txttel.setText("暂无");
                txttel.setLinksClickable(false);
            }

            JSONObject zhengjian = rs.getJSONObject("zhengjianInfo");
            txtIdCard.setText(zhengjian.getString("zhengjianCode"));

            String xueyuanInfoStr = rs.getString("xueyuan");
            JSONObject xueyuanInfo = new JSONObject(xueyuanInfoStr);
            Date date = Time.DateLineToDate(xueyuanInfo.getLong("baominDt") / 1000);
            txtruxuedate.setText(Time.get("yyyy-MM-dd HH:mm:ss", date));

            //头像
            img_face.setDefaultImageResId(R.drawable.mrtx_125x100);//设置加载图片
            img_face.setErrorImageResId(R.drawable.mrtx_jzsb_125x100);//设置加载失败时的图片。也就是默认头像
            img_face.setImageUrl(zhengjian.getString("avatarUrl"), imageLoader);//设置请求地址
            //各科目状态，9为通过
            Long kemu1 = xueyuanInfo.getLong("kemu1");
            Long kemu2 = xueyuanInfo.getLong("kemu2");
            Long kemu3 = xueyuanInfo.getLong("kemu3");


            // The label names the first of subjects one to three whose status is not 9; example:
            // kemu1 = 9 and kemu2 = 4 gives 科目二, and all three at 9 give 暂无. The Long values are
            // unboxed for the comparison with the int literal, so values are compared, not
            // references.
            if (kemu1 != 9) {
                txtkemu.setText("科目一");

            } else if (kemu2 != 9) {
                txtkemu.setText("科目二");

            } else if (kemu3 != 9) {
                txtkemu.setText("科目三");

            } else {
                txtkemu.setText("暂无");

            }

            // SetInfoText runs after the profile fields and ends by selecting subject 2.
            SetInfoText();


        } catch (JSONException e) {
        }


    }


    /**
     * 选好日期后为学员预约该科目：dates为空是任意时间，否则为所选日期（逗号分隔）
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Results for other request codes, and cancelled date picks, send nothing.
        if (requestCode != 1 || resultCode != RESULT_OK) {
            return;
        }
        // The endpoint follows kemu; example: kemu 3 posts to /kemu3/yuyue.
        SwRequest req = new SwRequest("/kemu" + kemu + "/yuyue", new SwRequestListen() {
            @Override
            public void success(JSONObject d) {
                try {
                    // Only the local copy of the record changes, to status 4 for the booked
                    // subject, so SetInfoText can relabel without a reload.
                    rs.getJSONObject("xueyuan").put("kemu" + kemu, 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 未预约的区域收起，显示该科目已预约
                (kemu == 2 ? area_23 : area_33).setVisibility(View.GONE);
                // The 未预约 area is hidden first because setAreaShow never hides the chosen
                // subject's own areas, so it would otherwise stay next to the 已预约 one.
                SetInfoText();
                // SetInfoText always switches to subject 2, so this call brings back the subject
                // that was just booked.
                setAreaShow(kemu);
            }

            @Override
            public void error(JSONObject d) {
            }

            @Override
            public void complete() {
            }

            @Override
            public void errorFinal() {
            }
        }) {
            @Override
            protected void params(Map<String, String> map) {
                // ids is the student's id, or an empty string if the record has none; dates is the
                // extra returned by the date screen.
                map.put("ids", rs.optString("id"));
                map.put("dates", data.getStringExtra("dates"));
            }
        };
        mRequestQueue.add(req);
        mRequestQueue.start();
    }

    /*
    设置控件的文本信息
     */
    public void SetInfoText() {
        try {

            JSONObject userinfo = rs.getJSONObject("xueyuan");

            // kemu2 and kemu3 are kept here for setAreaShow, which reads only these fields and not
            // the JSON.
            kemu2 = Integer.parseInt(userinfo.getString("kemu2"));
            kemu3 = Integer.parseInt(userinfo.getString("kemu3"));
            Log.e("kemu2", "" + kemu2);
            Log.e("kemu3", "" + kemu3);

            // Codes 3, 4, 6 and 9 get a label; any other code clears the text.
            if (Integer.parseInt(userinfo.getString("kemu2")) == 3) {// 科目二未约
                txt_kemu2status.setText("未预约");
            } else if (Integer.parseInt(userinfo.getString("kemu2")) == 4) {// 科目二已预约
                txt_kemu2status.setText("已预约");

            } else if (Integer.parseInt(userinfo.getString("kemu2")) == 6) {// 科目二已约考
                txt_kemu2status.setText("已约考");

            } else if (Integer.parseInt(userinfo.getString("kemu2")) == 9) {
                //通过后就不显示
                txt_kemu2status.setText("通过");
            } else {
                txt_kemu2status.setText("");
            }

            if (Integer.parseInt(userinfo.getString("kemu3")) == 3) {// 科目三未预约
                txt_kemu3status.setText("未预约");
            } else if (Integer.parseInt(userinfo.getString("kemu3")) == 4) {// 科目三已预约
                txt_kemu3status.setText("已预约");

            } else if (Integer.parseInt(userinfo.getString("kemu3")) == 6) {// 科目三已约考
                txt_kemu3status.setText("已约考");

            } else if (Integer.parseInt(userinfo.getString("kemu3")) == 9) {
                //通过后就不显示
                txt_kemu3status.setText("通过");


            } else {
                txt_kemu3status.setText("");
            }

            // Every refresh ends with subject 2 selected, whatever was selected before.
            setAreaShow(2);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 切换显示模式，根据传入的kemuid
     *
     * @param kemu 2为科目二，其他为科目三
     */
    public void setAreaShow(int kemu) {
        // Selecting a subject hides all three areas of the other subject and shows at most one of
        // its own, chosen by status 3, 4 or 6; status 9 or any other code shows none, and its own
        // other areas are left as they were. Example: kemu = 3 with kemu3 = 6 hides area_23,
        // area_24 and area_26 and shows area_36.
        if (kemu == 2) {
            img_kemu2.setImageResource(R.drawable.circle_choose);
            img_kemu3.setImageResource(R.drawable.circle);
            area_33.setVisibility(View.GONE);
            area_34.setVisibility(View.GONE);
            area_36.setVisibility(View.GONE);
            if (kemu2 == 3) {
                area_23.setVisibility(View.VISIBLE);
            } else if (kemu2 == 4) {
                area_24.setVisibility(View.VISIBLE);
            } else if (kemu2 == 6) {
                area_26.setVisibility(View.VISIBLE);
            }
        } else {
            img_kemu3.setImageResource(R.drawable.circle_choose);
            img_kemu2.setImageResource(R.drawable.circle);
            area_23.setVisibility(View.GONE);
            area_24.setVisibility(View.GONE);
            area_26.setVisibility(View.GONE);
            if (kemu3 == 3) {
                area_33.setVisibility(View.VISIBLE);
            } else if (kemu3 == 4) {
                area_34.setVisibility(View.VISIBLE);
            } else if (kemu3 == 6) {
                area_36.setVisibility(View.VISIBLE);
            }
        }
    }


}
