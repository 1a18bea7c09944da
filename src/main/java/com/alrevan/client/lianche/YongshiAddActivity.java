/*
 * Collects one practice record (a date, a practice item and a duration) and posts it to
 * /lianche/save. The "kemu" extra picks the items in the spinner. The date comes from a
 * date-picker dialog that is built on the first tap and reused after that. On save, an empty date
 * or duration opens an error dialog listing the empty fields. Otherwise the student id is read
 * from the "rs" extra, the request is queued, and the activity finishes once the save succeeds.
 */
package com.alrevan.client.lianche;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrevan.client.BaseActivity;
import com.alrevan.client.R;
import com.norrotec.android.tool.SwRequest;
import com.norrotec.android.ui.SwDialogLoading;
import com.norrotec.android.ui.SwRequestListen;

import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class YongshiAddActivity extends BaseActivity{
    Bundle bundle;
    /**
     * Duration text, read from txt_shichang at save time and sent as "usedTime" when the request
     * builds its parameters.
     */
    String yongshi;
    /**
     * Taken from the "id" field of the JSON in the "rs" extra; if that string does not parse, the
     * field is not set and the request is sent with whatever it already held.
     */
    private String nxueyuanid;
    AlertDialog.Builder dialog;
    TextView txt_date;
    protected SwDialogLoading dialogLoading;
    int kemu=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lianche_yongshiadd);
        setTitle("练车记录添加",true,this);
        bundle = getIntent().getExtras();
        txt_date=(TextView)findViewById(R.id.txt_date);
        final Spinner cmd_xiangmu=(Spinner)findViewById(R.id.cmd_xiangmu);
        final TextView txt_shichang=(TextView)findViewById(R.id.txt_shichang);
        // Only kemu 2 and 3 fill the spinner; any other value leaves it empty.
        kemu=bundle.getInt("kemu");
        // Starting from an empty array lets the adapter be built even when kemu matches neither
        // case.
        String[] data={};
        if(kemu==2){
            data = new String[]{"倒车入库","侧方停车","曲线行驶","上坡起步","直角转弯"};

        }else if(kemu==3){
            data = new String[]{"上路练习"};
        }
        ArrayAdapter<String> xiangmuadapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,data);
        xiangmuadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmd_xiangmu.setAdapter(xiangmuadapter);
        cmd_xiangmu.setSelection(0, true);
        txt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created on the first tap only, so every later tap shows the same
                // DatePickerDialog instance.
                if(dpd==null){
                    InitDatePick();
                }
                dpd.show();
            }
        });
        TextView btn_save= (TextView) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean result=true;
                // Each empty field adds one line to this header, so with both fields empty the
                // message has the header plus two lines.
                String errinfo="以下内容为空： \n";
                // The placeholder text "选择日期" counts as no date picked, just like blank text.
                if(StringUtils.isBlank(txt_date.getText())||txt_date.getText().equals("选择日期")){
                    errinfo+="训练日期  \n";
                    result=false;
                }
                if(StringUtils.isBlank(txt_shichang.getText())){
                    errinfo+="训练时长  \n";
                    result=false;
                }
                if(!result){
                    dialog=new AlertDialog.Builder(YongshiAddActivity.this).setTitle("错误提示").setMessage(errinfo);
                    dialog.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    dialog.show();
                }else{
                    // For a kemu other than 2 or 3 the spinner has no items, so getSelectedItem
                    // gives null and String.valueOf turns it into the text "null".
                    String xiangmu=String.valueOf(cmd_xiangmu.getSelectedItem());
                    String date=txt_date.getText().toString();
                    yongshi=txt_shichang.getText().toString();
                    try {
                        JSONObject userinfo=new JSONObject(bundle.getString("rs"));
                        nxueyuanid=userinfo.getString("id");
                    } catch (JSONException e) {
                    }
                    // The four parameters below are filled in by params(); the success, error,
                    // complete and errorFinal callbacks drive what the screen does afterwards.
                    SwRequest req = new SwRequest("/lianche/save", new SwRequestListen() {
                        @Override
                        public void success(JSONObject data) {
                            // 回到练车登记页，它在 onResume 里重新读取记录
                            finish();
                        }

                        @Override
                        public void error(JSONObject data) {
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
                            // xiangmu and date are final locals captured at click time, while
                            // nxueyuanid and yongshi are fields read when params() runs.
                            map.put("nxueyuanid", nxueyuanid);
                            map.put("xiangmu", xiangmu);
                            map.put("studyDt", date);
                            map.put("usedTime", yongshi);
                        }
                    };
                    // Only queues the request on the activity's mRequestQueue; the result arrives
                    // later through the listener above.
                    mRequestQueue.add(req);
                }
            }
        });
    }

    /**
     * Null until InitDatePick runs on the first tap of txt_date.
     */
    private DatePickerDialog dpd;
    public void InitDatePick() {
        DatePickerDialog.OnDateSetListener otsl = new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // monthOfYear is zero-based, so January arrives as 0 and is shown as 1; parts
                    // are not zero-padded, so a single-digit month or day stays one digit.
                    txt_date.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
                    dpd.dismiss();
                }
            };
            // The picker opens on today's date in the device's default time zone.
            Calendar calendar = Calendar.getInstance(TimeZone
                    .getDefault());
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            dpd = new DatePickerDialog(this, otsl, year, month, day);
    }
}
