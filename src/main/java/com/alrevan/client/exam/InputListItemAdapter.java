/*
 * Binds each JSON record in the list shared with InputListActivity to a row with name, phone and
 * ID number, and opens InputActivity for that record when its action area is tapped. The list is
 * held by reference, so the activity changes it and then notifies the adapter to refresh the rows.
 */
package com.alrevan.client.exam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrevan.client.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InputListItemAdapter extends BaseAdapter {
	/**
	 * Static, and replaced by each new adapter with the inflater of that adapter's activity.
	 */
	private static LayoutInflater inflater = null;
	private Activity activity;
	private List<JSONObject> data;

	public InputListItemAdapter(Activity a, List<JSONObject> mdata) {
		activity = a;
		data = mdata;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Reads the shared list's size at each call, so the row count follows the activity's
		// changes after a notify.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the record, and getItemId always returns 0;
		// getView reads rows straight from data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row is reused, and all three texts and the click listener are set again below
		// for this record.
		if (convertView == null) {
			view = inflater.inflate(R.layout.exam_inputlistinfo, null);
		}
		final JSONObject rs = data.get(index);
		TextView txtname = (TextView) view.findViewById(R.id.txt_name);
		TextView txttel = (TextView) view.findViewById(R.id.txt_tel);
		TextView txtidcardNo = (TextView) view.findViewById(R.id.txt_idcardNo);
		final LinearLayout btnexcute = (LinearLayout) view.findViewById(R.id.btn_excute);

		try {
			Log.e("abc", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
			// name, tel and the ID number are shown in the same way as on InputActivity, and "tel"
			// is also checked against the text "null". A missing name, tel or ID reads as empty, so
			// the row is still bound in full.
			txtname.setText("".equals(rs.optString("name")) ? "无" : rs.optString("name"));
			// 显示手机号码
			txttel.setLinkTextColor(Color.BLACK);
			String telString = rs.optString("tel");
			if (telString != null && telString.length() > 0 && !"null".equals(telString)) {
				txttel.setText(telString);
				txttel.setLinksClickable(true);
			} else {
				txttel.setText("暂无");
				txttel.setLinksClickable(false);
			}
			// optJSONObject guards the nested lookup, so a record without zhengjianInfo shows an
			// empty ID.
			txtidcardNo.setText(rs.optJSONObject("zhengjianInfo") == null ? "" : rs.getJSONObject("zhengjianInfo").optString("zhengjianCode"));
			btnexcute.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity, InputActivity.class);
					Bundle bundle = new Bundle();
					// The record is passed as its JSON text under "rs", which InputActivity parses
					// back into a JSONObject.
					bundle.putString("rs", rs.toString());
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}
			});
		} catch (JSONException e) {

		}
		return view;
	}
}
