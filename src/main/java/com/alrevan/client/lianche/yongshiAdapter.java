/*
 * Binds a list of practice-time JSON records to rows of lianche_yongshiinfo, showing each record's
 * "studyDt" and "usedTime" text. Rows are reused through convertView, and row ids come from each
 * record's "id" field.
 */
package com.alrevan.client.lianche;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.alrevan.client.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 练车用时列表适配器
 */
public class yongshiAdapter extends BaseAdapter {
    private Activity activity;
    private List<JSONObject> data;
    /**
     * Static, so each new adapter replaces the inflater that all instances share.
     */
    private static LayoutInflater inflater = null;

    ImageLoader imageCache;
    TextView mmo;
    private ImageView btnOpt;
    private View areaOpt;
    private String type = "";
    Handler myHandler;

    /**
     * @param a             继承活动
     * @param items         数据
     * @param myHandler     消息处理器
     */
    public yongshiAdapter(Activity a, List<JSONObject> items, Handler myHandler) {
        activity = a;
        // Kept by reference, so changes the owner makes to the list show after
        // notifyDataSetChanged.
        data = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.myHandler=myHandler;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // 获取每项
        return position;
    }

    @Override
    public long getItemId(int position) {
        // 获取ID
        long id=0;
        try{
            // A record without "id" leaves id at 0.
            String id_str = data.get(position).getString("id");
            id=Long.parseLong(id_str);
        }catch(JSONException ex){
        }
        return id;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        // 初始化显示每项
        View vi = convertView;
        // A fresh row is inflated only when the list has no recycled view to hand over.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.lianche_yongshiinfo, null);
        }
        JSONObject rs = data.get(index);
        TextView txt_date = (TextView) vi.findViewById(R.id.txt_date);
        TextView text_yongshi = (TextView) vi.findViewById(R.id.txt_yongshi);
        try{
            Log.e("abcasd",rs.toString());
            // If "studyDt" is missing, neither field is set and a recycled row keeps its old
            // texts; if only "usedTime" is missing, the date is updated but the duration keeps the
            // old text.
            txt_date.setText(rs.getString("studyDt"));
            text_yongshi.setText(rs.getString("usedTime"));
        }
        catch(JSONException ex){
        }

        return  vi;

    }


}
