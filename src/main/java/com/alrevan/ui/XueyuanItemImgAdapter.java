/*
 * Binds JSON rows to list items that show avatar, name, phone with a call button, and a sign-up
 * date. Only the jiaofeiquery FromType inflates and fills a view; any other mode returns
 * convertView unchanged. A JSONException partway through leaves the remaining fields of that view
 * unset.
 */
package com.alrevan.ui;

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
import com.android.volley.toolbox.NetworkImageView;
import com.alrevan.client.R;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XueyuanItemImgAdapter extends BaseAdapter {
	Activity activity;
	List<JSONObject> list_data;
	FromType fromType;
	Handler myHandler;
	/**
	 * Static, so all instances share one inflater, replaced by each constructor.
	 */
	private static LayoutInflater inflater=null;
	ImageLoader imageCache;

	public XueyuanItemImgAdapter(Activity a,List<JSONObject> list_data,Handler handler, FromType _fromType,ImageLoader imageCache)
	{
		this.activity=a;
		this.list_data=list_data;
		this.fromType=_fromType;
		this.myHandler=handler;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageCache = imageCache;
	}
	public int getCount() {
		return list_data.size();
	}
	public Object getItem(int position) {
		// Returns the row object itself, while getItemId returns just the position.
		return list_data.get(position);
	}
	public long getItemId(int position) {
		return position;
	}
	public View getView(int index, View convertView, ViewGroup parent) {

		View vi=convertView;
		if (convertView==null&&fromType==FromType.jiaofeiquery)
			vi = inflater.inflate(R.layout.xueyuan_listimginfo, null);

		if(fromType==FromType.jiaofeiquery)
		{
			NetworkImageView img_face = (NetworkImageView) vi.findViewById(R.id.img_face);
			TextView txt_name = (TextView) vi.findViewById(R.id.txt_name);
			TextView txt_tel = (TextView) vi.findViewById(R.id.txt_tel);
			TextView txt_baoming = (TextView) vi.findViewById(R.id.txt_baoming);
			ImageView btn_call = (ImageView) vi.findViewById(R.id.btn_call);

			try {
				JSONObject rs = list_data.get(index);
				String name = null;
				final JSONObject xueyuaninfo = rs;
				// Logs the name and id at error level for each bound row. getString throws if
				// "name" is missing, which skips the whole fill for that row.
				Log.e("name", xueyuaninfo.getString("name"));
				Log.e("xueyuaninfo", xueyuaninfo.optString("id"));
				if (xueyuaninfo.getString("name") == "") {
					name = "";
				} else {
					name = xueyuaninfo.getString("name");
				}
				txt_name.setText(name);
				String telString = xueyuaninfo.getString("tel");
				// The literal text "null" is treated like an empty number and hides the call
				// button; a row with a number shows it again.
				if (telString != null && telString.length() > 0&&!"null".equals(telString)) {
					txt_tel.setText(telString);
					btn_call.setVisibility(View.VISIBLE);
				}
				else
				{
					txt_tel.setText("暂无");
					btn_call.setVisibility(View.GONE);
				}
				Log.e("name", txt_name.getText().toString());
				// A missing "xueyuan" or "baominDt" throws here, leaving the date and avatar unset
				// for this row.
				JSONObject xueyuan = rs.getJSONObject("xueyuan");
				String baoming = xueyuan.getString("baominDt");
				// baominDt is taken as milliseconds; dividing by 1000 gives seconds, e.g.
				// 1500000000000 becomes 1500000000. An empty or non-numeric value shows no date.
				if (baoming.matches("\\d+")) {
					Long ruxueshijian = Long.parseLong(baoming);
					Date date = com.norrotec.Time.DateLineToDate(ruxueshijian / 1000);
					txt_baoming.setText(com.norrotec.Time.get("yyyy-MM-dd", date) + "报名");
				} else {
					txt_baoming.setText("");
				}

				// optJSONObject guards a missing zhengjianInfo with an empty object, so optString
				// yields an empty avatar URL and the view shows its default image.
				JSONObject zhengjian = rs.optJSONObject("zhengjianInfo") == null ? new JSONObject() : rs.getJSONObject("zhengjianInfo");
				img_face.setDefaultImageResId(R.drawable.mrtx_125x100);
				img_face.setErrorImageResId(R.drawable.mrtx_jzsb_125x100);
				img_face.setImageUrl(zhengjian.optString("avatarUrl"), imageCache);

			} catch (JSONException e) {

			}
		}
		return vi;
	}

}
