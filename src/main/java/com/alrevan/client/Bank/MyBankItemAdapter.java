/*
 * Adapter that draws each UserBankLog as a row showing its date, its amount and one of two icons
 * picked by the amount's sign. It reads the list it was given, so the owner must call
 * notifyDataSetChanged after changing that list.
 */
package com.alrevan.client.Bank;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.alrevan.client.R;

import java.util.List;

public class MyBankItemAdapter extends BaseAdapter {

    private Activity activity;

    /**
     * Static, so all adapters share one inflater, replaced each time an adapter is constructed.
     */
    private static LayoutInflater inflater = null;

    Handler myhandler;
    List<UserBankLog> listdata;
    boolean isInfo = false;
    ImageLoader imageLoader;


    public MyBankItemAdapter(Activity activity, Handler myhandler, List<UserBankLog> listdata, ImageLoader imageLoader) {

        this.activity = activity;
        this.myhandler = myhandler;
        this.listdata = listdata;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageLoader = imageLoader;

    }

    @Override
    public int getCount() {
        return listdata.size();
    }

    @Override
    public Object getItem(int i) {
        return listdata.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids move when the list is cleared or reordered.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        View vi = view;

        // Rows are recycled, so both icons' visibility is set on every call and a reused row never
        // keeps the old row's icon.
        if (vi == null) {
            vi = inflater.inflate(R.layout.mybank_item, null);
        }
        ImageView img_ti ,img_shou;
        TextView txt_date,txt_money;

        final UserBankLog info = listdata.get(i);

        img_ti = (ImageView) vi.findViewById(R.id.img_ti);
        img_shou = (ImageView) vi.findViewById(R.id.img_shou);
        txt_date = (TextView) vi.findViewById(R.id.txt_date);
        txt_money = (TextView) vi.findViewById(R.id.txt_money);

        // Zero and negative amounts show img_ti and positive ones show img_shou: -20 shows img_ti,
        // 20 shows img_shou.
        if(info.getJine()<=0){
            img_shou.setVisibility(View.GONE);
            img_ti.setVisibility(View.VISIBLE);
        }else{
            img_ti.setVisibility(View.GONE);
            img_shou.setVisibility(View.VISIBLE);
        }

        txt_date.setText(info.getDate());
        // Concatenation turns the double into text, for example 20.0.
        txt_money.setText(""+info.getJine());


        return vi;
    }

}
