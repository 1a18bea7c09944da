/*
 * Shows the details of one coach passed in through the launching Intent, and lets the user place
 * an order for that coach. onCreate reads the record; init reads the signed-in user's id from
 * getUserData, wires the back and order buttons, and fills the views through loadData. Tapping the
 * order button calls savedaka. When that succeeds, it opens DakaPayActivity with the returned
 * order and closes this screen. The isclick flag blocks repeat taps until the request reports
 * back.
 */
package com.alrevan.client.peijia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.alrevan.client.BaseActivity;
import com.alrevan.client.BaseClass;
import com.alrevan.client.JiaoLianInfo;
import com.alrevan.client.R;
import com.norrotec.android.tool.SwRequest;
import com.norrotec.android.ui.SwRequestListen;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoActivity extends BaseActivity {

    /**
     * Read from the Intent extra under BaseClass.jiaolianinfoKey; if it is null, init closes the
     * screen.
     */
    JiaoLianInfo info;
    TextView txt_name, txt_price,txt_xueyuancount,txt_jiaoling,txt_jiguan;
    Activity self;
    View btn_back, btn_daka, btn_call;
    /**
     * Taken from the "id" field of the stored user JSON. It stays null if parsing fails, and then
     * the string "null" is sent as userid.
     */
    Long userid;
    /**
     * Set while an order request is outstanding; success, error and complete each clear it.
     */
    boolean isclick =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peilianinfo);
        self = this;
        info = (JiaoLianInfo) getIntent().getSerializableExtra(
                BaseClass.jiaolianinfoKey);
        init();
    }

    void init() {
        // Without a coach record there is nothing to show, so the activity closes before any view
        // is looked up.
        if (info == null) {
            self.finish();
            return;
        }
        JSONObject user;
        try {
            user = new JSONObject(getUserData());
            userid = user.getLong("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_price = (TextView) findViewById(R.id.txt_price);
        txt_xueyuancount = (TextView) findViewById(R.id.txt_xueyuancount);
        txt_jiaoling = (TextView) findViewById(R.id.txt_jiaoling);
        txt_jiguan = (TextView) findViewById(R.id.txt_jiguan);
        btn_back = this.findViewById(R.id.btn_back);
        btn_daka =this.findViewById(R.id.btn_daka);
        btn_call= this.findViewById(R.id.btn_call);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_back) {
                    self.finish();
                }
                else if(v.getId() == R.id.btn_daka)
                {
                    // ignore further taps while an order request is pending
                    if (isclick) return;
                    isclick = true;
                    savedaka();
                }
            }
        };

        btn_back.setOnClickListener(onClickListener);
        btn_daka.setOnClickListener(onClickListener);

        loadData();
    }

    /**
     * Fills the text views from info, adding unit suffixes to the teacher age and the price. The
     * avatar shows the default drawable while loading and when loading fails.
     */
    void loadData() {

        txt_name.setText(info.getName());
        txt_jiaoling.setText(info.getTeacherAge()+"年");
        txt_price.setText(info.getPrice() + "元/小时");
        txt_jiguan.setText(info.getJiguan());

        NetworkImageView img_face = (NetworkImageView) self.findViewById(R.id.img_face);
        img_face.setDefaultImageResId(R.drawable.teacher_listavatar);
        img_face.setErrorImageResId(R.drawable.teacher_listavatar);
        img_face.setImageUrl(info.getFacepath(),imageLoader);

    }


    /**
     * Sends the coach id, user id, price, kemu and chexing. StringUtils.defaultString turns a null
     * kemu or chexing into an empty string, so no "null" text is sent for them.
     */
    void savedaka() {

        SwRequest req = new SwRequest("/phone/savepeijiaorder",
                new SwRequestListen() {
                    @Override
                    public void success(JSONObject data) {
                        // Cleared before leaving, in case the activity outlives finish briefly.
                        isclick = false;
                        PeiLianOrderInfo  order = BaseClass.getOrderInfoByJson(data.toString());

                        Intent myIntent = new Intent(self, DakaPayActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(BaseClass.peilianorderKey,order);
                        myIntent.putExtras(bundle);
                        self.startActivity(myIntent);
                        // Finishing takes this screen off the back stack, so going back from the
                        // payment screen skips it.
                        self.finish();
                    }

                    @Override
                    public void errorFinal() {
                    }

                    @Override
                    public void error(JSONObject data) {
                        // Cleared so the user can tap again after dismissing the error dialog.
                        isclick = false;
                        try {

                            dialog = new AlertDialog.Builder(InfoActivity.this).setTitle("错误提示")
                                    .setMessage(data.getString("message"));
                            dialog.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface di,
                                                            int i) {
                                        }
                                    });
                            dialog.show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void complete() {
                        // Cleared here as well, so the button unlocks whichever way the request
                        // ends.
                        isclick = false;
                    }

                }) {
            protected void params(Map<String, String> data) {
                data.put("jiaolianId", info.getId() + "");
                data.put("userid", userid + "");
                data.put("strprice", info.getPrice() + "");
                data.put("kemu", StringUtils.defaultString(info.getKemu()));
                data.put("chexing", StringUtils.defaultString(info.getChexing()));
            }

        };

        mRequestQueue.add(req);
        mRequestQueue.start();
    }

}
