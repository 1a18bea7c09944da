/*
 * Adapter that shows a list of notice JSON objects, one notice_inc_info row each. getView fills
 * the title, the content rendered from HTML, the bracketed type name and the bracketed rate name,
 * reusing convertView when the list passes one.
 */
package com.alrevan.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.alrevan.client.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeItemAdapter extends BaseAdapter {

	private Activity activity;
	private List<JSONObject> data;
	/**
	 * Static, so all instances share it, and each constructor overwrites it from its own activity.
	 */
	private static LayoutInflater inflater = null;
	ImageLoader imageCache;

	public NoticeItemAdapter(Activity a, List<JSONObject> d, ImageLoader cache) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageCache = cache;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the JSON object.
		return position;
	}

	public long getItemId(int position) {
		long r = 0;
		try {
			// A missing id yields 0; a non-numeric id throws NumberFormatException, which the
			// JSONException catch does not handle.
			r = Long.parseLong(data.get(position).getString("id"));

		} catch (JSONException e) {
		}
		return r;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Recycled rows keep their earlier text color, so rateName is set red for "重要" and back to
		// the row's default color otherwise.
		if (convertView == null)
			vi = inflater.inflate(R.layout.notice_inc_info, null);

		JSONObject rs = data.get(position);

		TextView title = (TextView) vi.findViewById(R.id.title);
		TextView content = (TextView) vi.findViewById(R.id.content);
		TextView rateName = (TextView) vi.findViewById(R.id.rateName);
		TextView typeName=(TextView) vi.findViewById(R.id.typeName);
		// A missing title, content or rateName ends this block early, so the later views keep
		// whatever the recycled row held.
		try {
			title.setText(rs.getString("title"));
			content.setText(Html.fromHtml(rs.getString("content")));
			try {
				// A notice without a type object blanks typeName, so a recycled row does not keep
				// the previous type.
				JSONObject type=rs.getJSONObject("type");
				typeName.setText("【"+type.getString("name")+"】");
			} catch (JSONException e) {
				typeName.setText("");
			}
			rateName.setText("【"+rs.getString("rateName")+"】");
			if("重要".equals(rs.getString("rateName")))
			{
				rateName.setTextColor(Color.RED);
			}
			else
			{
				rateName.setTextColor(typeName.getTextColors());
			}
		} catch (JSONException e) {
		}
		ResolveType(vi, rs);

		return vi;
	}

	private void ResolveType(View list, JSONObject rs) {
	}
}
