/*
 * Renders each JSON object of a shared list as a row with a title, HTML content and a bracketed
 * last-update time. The list passed in is stored by reference, so the owning screen changes it and
 * then calls notifyDataSetChanged.
 */
package com.alrevan.client.notice;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.alrevan.client.R;
import com.norrotec.Time;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageItemAdapter extends BaseAdapter {

    private Activity activity;
    private List<JSONObject> data;
    /**
     * This field is static, so each new adapter replaces the inflater used by every instance.
     */
    private static LayoutInflater inflater = null;

    ImageLoader imageCache;
    public PushMessageItemAdapter(Activity context, List<JSONObject> items,ImageLoader cache) {
        activity = context;
        data = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        imageCache=cache;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the JSON object at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id key is read as a string and parsed; if reading it throws JSONException, the id
        // stays 0.
        long rs=0;
        try {
            String id=data.get(position).getString("id");
        	rs=Long.parseLong(id);
        } catch (JSONException e) {}
        return rs;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        //没有可复用的视图时新建
        if (convertView == null)
            vi = inflater.inflate(R.layout.push_message_inc_info, null);

        JSONObject rs = data.get(position);
        //标题
        TextView tv_title=(TextView)vi.findViewById(R.id.title);
        //内容
        TextView tv_content=(TextView)vi.findViewById(R.id.content);
        TextView tv_area_date=(TextView)vi.findViewById(R.id.area_date);


        // Each setText runs only if every earlier key was read, so one missing key leaves the
        // later fields of this row unset.
        try {
            
            tv_title.setText(rs.getString("title"));
            tv_content.setText(Html.fromHtml(rs.getString("content")));

            JSONObject status = rs.getJSONObject("status");
            // lastUpdateDate is divided by 1000 with long division before conversion, so 12345
            // gives 12.
            tv_area_date.setText("【" + Time.get("yyyy年MM月dd日 HH:mm"
                    , Time.DateLineToDate(status.getLong("lastUpdateDate") / 1000)) + "】");
        } catch (JSONException e) {
        }
        ResolveType(vi,rs);

        return vi;
    }

    private void ResolveType(View vi, JSONObject rs){


    }

}
