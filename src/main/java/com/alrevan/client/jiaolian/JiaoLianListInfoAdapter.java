/*
 * Adapts the activity's shared list of coach JSON records to jiaolian_listinfo rows, reusing
 * recycled row views. Each bound row shows the name and phone, falling back to "暂无", and gets a
 * button that opens SelectXueYuanListActivity with that coach's record and id. The list is held by
 * reference, not copied, so the owner's changes show after notifyDataSetChanged.
 */
package com.alrevan.client.jiaolian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevan.client.R;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据Item Adapter类
 * 
 */
public class JiaoLianListInfoAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Static, so every adapter instance shares one inflater, and each constructor replaces it with
	 * one from the newest activity.
	 */
	private static LayoutInflater inflater = null;
	private List<JSONObject> data;
	private ImageView btnOpt;
	private View areaOpt;
	Handler myHandler = null;

	public JiaoLianListInfoAdapter(Activity a, List<JSONObject> items,Handler handler) {
		activity = a;
		data = items;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		myHandler = handler;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the record; callers that need the data read the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Holds the record id parsed as a long; it stays 0 when the record has no id.
		long result=0;
		try {
			String idstr = data.get(position).getString("id");
			result = Long.parseLong(idstr);
		} catch (JSONException e1) {}
		return result;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View vi = convertView;
		// Only a new row is inflated. A recycled row keeps its views, and the fields below are all
		// set again.
		if (convertView == null)
			vi = inflater.inflate(R.layout.jiaolian_listinfo, null);
		
		final JSONObject info = data.get(position);
		TextView	text_name = (TextView) vi.findViewById(R.id.txt_name);
		TextView	text_tel = (TextView) vi.findViewById(R.id.txt_tel);
		TextView    text_idcard=(TextView) vi.findViewById(R.id.txt_idcard);
		TextView	btn_baodao = (TextView) vi.findViewById(R.id.btn_baodao);
		
		try {
			btn_baodao.setText("分配学员");
			Log.e("name", info.optString("name"));
			Log.e("xueyuaninfo", info.toString());
			// A missing "name" or "tel" shows "暂无" and throws nothing, so a recycled row is still
			// set again in full.
			if(StringUtils.isNotBlank(info.optString("name"))){
				text_name.setText(info.getString("name"));
			}
			else{
				text_name.setText("暂无");
			}
			String telString=info.optString("tel");
			// Treats an empty value and the text "null" as no number; optString gives an empty
			// string for a missing key.
			if(telString!=null && telString.length()>0 && !"null".equals(telString))
			{
				text_tel.setText(telString);
				text_tel.setLinksClickable(true);
			}
			else
			{
				text_tel.setText("暂无");
				text_tel.setLinksClickable(false);
			}
			// Each bind attaches a fresh listener that captures this position's record, replacing
			// the one a recycled view held before.
			btn_baodao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = null;
					intent = new Intent(activity, SelectXueYuanListActivity.class);
					Bundle ExtraBuder = new Bundle();
					ExtraBuder.putString("jiaolianinfo", info.toString());
					try {
						// If id is missing, this extra is left out, while the full record is still
						// sent.
						ExtraBuder.putString("jiaolianid", info.getString("id"));
					} catch (JSONException e) {}
					intent.putExtras(ExtraBuder);
					activity.startActivity(intent);
				}
			});
		}
		catch(JSONException ex){
			ex.printStackTrace();
		}
		
		return vi;
	}
}
