/*
 * Shows the user's balance from /phone/getuserbank and submits the amount typed into
 * txt_tixiancount to /phone/chongzhi. The save button sets isclick, so later taps are ignored
 * until validation fails or the request calls error or complete, which clear it again. checkData
 * rejects bad amounts before any request is sent. On success the screen sets RESULT_OK and opens
 * ChongZhiApplyActivity with a label and the typed amount. Both requests send the user id taken
 * from BaseClass.getUserInfoByJson.
 */
package com.alrevan.client.Bank;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevan.client.BaseActivity;
import com.alrevan.client.BaseClass;
import com.alrevan.client.R;
import com.norrotec.android.tool.SwRequest;
import com.norrotec.android.ui.SwRequestListen;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ChongZhiActivity extends BaseActivity {


    /**
     * Kept so the anonymous listeners can pass this activity as the Context for dialogs and
     * intents.
     */
    Activity self;
    TextView txt_all;
    EditText txt_tixiancount;
    /**
     * Set by loadData from the server reply, and null until that reply arrives or if it cannot be
     * parsed.
     */
    UserBankInfo info;

    View btn_save;
    View area_data,area_nodata;

    /**
     * Double-submit guard: true from a save tap until checkData fails or the chongzhi request
     * calls error or complete.
     */
    boolean isclick = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.chongzhi);
        this.setTitle("充值", true, this);
        this.self = this;
        this.init();
    }

    void init() {

        this.txt_all = (TextView)this.findViewById(R.id.txt_all);
        this.txt_tixiancount = (EditText)this.findViewById(R.id.txt_tixiancount);
        this.btn_save = this.findViewById(R.id.btn_save);
        this.area_data = this.findViewById(R.id.area_data);
        this.area_nodata = this.findViewById(R.id.area_nodata);

        this.btn_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(!isclick)
                {
                    isclick = true;
                    ChongZhiActivity.this.saveData();
                }

            }
        });

        // The balance request starts as soon as the views are bound, so the balance can show
        // before the user types an amount.
        this.loadData();
    }

    void loadData(){
        SwRequest req = new SwRequest("/phone/getuserbank", new SwRequestListen(){
            public void success(JSONObject data) {
                isclick = false;
                // The whole reply is turned back into a string for the parser, and a null result
                // means it held no usable account info.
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
                    // Concatenating with an empty string turns the double into text, for example
                    // 100.0, because setText has no double overload.
                    txt_all.setText(""+info.getMoney());
                }

            }
            public void errorFinal() {

            }
            public void error(JSONObject data){
                isclick = false;
                // If the error reply has no "message" key, getString throws, no dialog appears and
                // only the stack trace is printed.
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
                isclick = false;
            }
        }) {
            // Supplies the request parameters: only the user id is sent, and it is read each time
            // the request builds them.
            protected void params(Map<String, String> params) {
                params.put("userid", BaseClass.getUserInfoByJson(self).getId()+"");
            }
        };
        mRequestQueue.add(req);
        mRequestQueue.start();
    }

    /**
     * Returns false after showing one dialog that lists every failed field under the header; the
     * amount is the only field checked.
     */
    Boolean checkData(){
        Boolean result = true;
        // Each failed check adds its field name and a newline to this header text.
        String errinfo="以下内容有误： \n";

        // Blank, non-numeric text such as "." (read as 0), zero and negative amounts are
        // rejected.
        if (StringUtils.isBlank(txt_tixiancount.getText()) ||
                NumberUtils.toDouble(txt_tixiancount.getText().toString()) <=0	) {
            errinfo=errinfo + "提现金额" + "  \n";
            result = false;
        }

        if (result == false) {
            dialog = new AlertDialog.Builder(self).setTitle("错误提示").setMessage(errinfo);
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            dialog.show();
            result = false;
        }

        return result;
    }

    void saveData(){
        // No request will follow to clear isclick, so it has to be cleared here or the button
        // would stay dead.
        if(checkData()==false){
            isclick = false;
            return;
        }
        SwRequest req = new SwRequest("/phone/chongzhi", new SwRequestListen(){
            public void success(JSONObject result) {
                // 充值成功: MyBankActivity reloads the balance on RESULT_OK
                setResult(RESULT_OK);
                // Opens the confirmation screen with the typed text as price, for example "50",
                // not the parsed number.
                Intent intent = new Intent(self, ChongZhiApplyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", "充值");
                bundle.putString("price", txt_tixiancount.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }
            public void errorFinal() {

            }
            public void error(JSONObject data){
                isclick = false;
                // Fallback text shown when the error reply has no message.
                String error ="JSON Error";
                try {
                    error = data.getString("message");
                } catch (JSONException e) {

                }

                // The toast is centred on screen instead of appearing at the default bottom
                // position.
                Toast ts = Toast.makeText(getApplication(), error, Toast.LENGTH_SHORT);
                ts.setGravity(Gravity.CENTER, 0, 0);
                ts.show();
            }
            public void complete(){
                isclick = false;
            }
        }) {
            protected void params(Map<String, String> params) {
                params.put("userid", BaseClass.getUserInfoByJson(self).getId()+"");
                // The amount goes out exactly as typed: "050" passes checkData as 50 but is sent
                // as "050".
                params.put("chongzhi", txt_tixiancount.getText().toString());

            }
        };
        mRequestQueue.add(req);
        mRequestQueue.start();
    }

}
