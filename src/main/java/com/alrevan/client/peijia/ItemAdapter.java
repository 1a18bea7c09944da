/*
 * Turns a list of orders into rows that show the coach name, kemu and chexing, the order date and
 * the status text. Rows are reused through convertView, so each getView call rebinds the texts,
 * the tag, the click listener and the image visibility for its position. Only orders with status 2
 * show the extra image and open OrderInfoActivity when their content area is tapped.
 */
package com.alrevan.client.peijia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrevan.client.BaseClass;
import com.alrevan.client.R;

import java.util.List;

public class ItemAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Static, so all instances share it, and each constructor replaces it.
     */
    private static LayoutInflater inflater = null;
    List<PeiLianOrderInfo> list_data;
    private Handler myHandler;

    /**
     * Keeps the caller's list by reference; rows the caller adds appear after
     * notifyDataSetChanged.
     */
    public ItemAdapter(Activity a, List<PeiLianOrderInfo> data, Handler hdl) {
        myHandler = hdl;
        activity = a;
        list_data = data;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return list_data.size();
    }

    public Object getItem(int position) {
        return list_data.get(position);
    }

    /**
     * The position doubles as the id, so ids follow the order of the list, not the orders
     * themselves.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row is reused; otherwise a new one is inflated with no parent.
        if (convertView == null)
            vi = inflater.inflate(R.layout.peijia_listitem, null);
        final PeiLianOrderInfo info = list_data.get(position);

        TextView txt_name = (TextView) vi.findViewById(R.id.txt_name);
        TextView txt_kemu = (TextView) vi.findViewById(R.id.txt_kemu);
        TextView txt_status = (TextView) vi.findViewById(R.id.txt_status);
        TextView txt_time = (TextView) vi.findViewById(R.id.txt_time);

        View btn_content= vi.findViewById(R.id.btn_content);
        View img_content= vi.findViewById(R.id.img_content);

        View.OnClickListener onClickListener = new View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                if(v.getId()==R.id.btn_content)
                {
                    // The order comes from the view's tag, which getView sets to the order the row
                    // currently shows.
                    PeiLianOrderInfo info =   (PeiLianOrderInfo)v.getTag();
                    if(info.getOrderStatus() == 2){
                        Intent myIntent = new Intent(activity, OrderInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(BaseClass.peilianorderKey, info);
                        myIntent.putExtras(bundle);
                        activity.startActivity(myIntent);
                    }
                }
            }
        };
        btn_content.setOnClickListener(onClickListener);
        txt_name.setText(info.getJiaoLianInfo().getName());
        // A null kemu or chexing shows as the text "null", through string concatenation.
        txt_kemu.setText(info.getKemu() + " "+info.getChexing());
        txt_time.setText(info.getOrderdate());
        txt_status.setText(BaseClass.getOrderStatus(info));
        btn_content.setTag(info);
        // Because rows are recycled, every branch sets the image visibility. For example, status 2
        // shows the image, while 0, 1 or any other value hides it.
        if (info.getOrderStatus() == 0) {
            img_content.setVisibility(View.GONE);
        } else if (info.getOrderStatus() == 1) {
            img_content.setVisibility(View.GONE);
        } else if (info.getOrderStatus() == 2) {
            img_content.setVisibility(View.VISIBLE);
        } else {
            img_content.setVisibility(View.GONE);
        }

        return vi;
    }
}
