/*
 * Turns a list of student JSON objects into rows that show name, phone and ID-card code, plus one
 * action button. The owning activity shares the list with the adapter and calls
 * notifyDataSetChanged after changing it. A button click posts BaseActivity.OPT_CLICK with the
 * student's id to the handler given to the constructor, and that handler decides whether to assign
 * or remove.
 */
package com.alrevan.client.jiaolian;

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

import com.alrevan.client.BaseActivity;
import com.alrevan.client.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows students stored as JSON objects. Each object needs "id" and a nested "zhengjianInfo" with
 * "zhengjianCode"; a missing "name" shows empty and a missing "tel" "暂无". Showtype 0 shows the
 * "分配" button and any other value shows "移除".
 */
public class XueYuanListInfoAdapter extends BaseAdapter {

	private Activity activity;

	private List<JSONObject> data;

	/**
	 * Static, so all adapter instances share it; each constructor replaces it with an inflater
	 * from its own activity.
	 */
	private static LayoutInflater inflater = null;

	private int Showtype = 0;

	private View areaOpt;

	private ImageView btnOpt;

	private String jiaolianid;

	Handler myHandler;

	public XueYuanListInfoAdapter(Activity act, List<JSONObject> items, int type,
			Handler h) {
		this.activity = act;
		// The list is kept by reference: the activity adds rows to this same list and then
		// notifies the adapter.
		this.data = items;
		this.Showtype = type;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.myHandler = h;
	}
	public XueYuanListInfoAdapter(Activity act, String jiaolianid, List<JSONObject> items, int type,
			Handler h) {
		this.activity = act;
		this.data = items;
		this.Showtype = type;
		Log.e("jiaolianid", ""+jiaolianid);
		this.jiaolianid=jiaolianid;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.myHandler = h;
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the JSON object; callers that need the row must read the list
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// A row without id gives 0, while Long.parseLong throws NumberFormatException for a
		// non-numeric id such as "12a".
		long i=0;
		try {
			String s=data.get(position).getString("id");
			i=Long.parseLong(s);
		} catch (JSONException e) {
		}
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Recycled rows are refilled below and get a new click listener, so a button sends the id
		// of the row it now shows.
		if (convertView == null) {
			view = inflater.inflate(R.layout.jiaolian_xueyuanlistinfo,
					null);
		}
		final JSONObject xueyuaninfo = data.get(position);
		final TextView text_name = (TextView) view.findViewById(R.id.txt_name);
		final TextView text_tel = (TextView) view.findViewById(R.id.txt_tel);
		final TextView text_idcard = (TextView) view
				.findViewById(R.id.txt_idcard);
		final TextView btn_excute = (TextView) view
				.findViewById(R.id.btn_excute);

		// 设置名称
		try {
			if (Showtype == 0) {
				btn_excute.setText("分配");
				Log.e("name", xueyuaninfo.optString("name"));				
				Log.e("xueyuaninfo", xueyuaninfo.toString());
				
				text_name.setText(xueyuaninfo.optString("name") == "" ? ""
						: xueyuaninfo.optString("name"));
				
				String telString=xueyuaninfo.optString("tel");
				if(telString!=null&&telString.length()>0&&telString!="null"){
					text_tel.setText(telString);
					text_tel.setLinksClickable(true);
				}else{
					text_tel.setText("暂无");
					text_tel.setLinksClickable(false);
				}
				
				final String xueyuanid=xueyuaninfo.getString("id");
				Log.e("xueyuanid", xueyuanid);
				// A missing zhengjianInfo or zhengjianCode throws here, and the catch only prints
				// the error, leaving the remaining views as they were.
				text_idcard.setText(xueyuaninfo.getJSONObject("zhengjianInfo").getString("zhengjianCode"));
				Log.e("jiaolianid",""+jiaolianid);
				btn_excute.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Showtype == 0) {
							   if(btn_excute.getText()=="已分配"){
								   
							   }else{
								   // The id travels as msg.obj, and the activity's handler casts
								   // it back to String.
								   myHandler.obtainMessage(BaseActivity.OPT_CLICK, xueyuanid).sendToTarget();
							   }
							
						}
					}
				});
			} else {
				btn_excute.setText("移除");
				text_name.setText(xueyuaninfo.optString("name") == "" ? ""
						: xueyuaninfo.optString("name"));
				String telString=xueyuaninfo.optString("tel");
				if(telString!=null&&telString.length()>0&&telString!="null"){
					text_tel.setText(telString);
					text_tel.setLinksClickable(true);
				}else{
					text_tel.setText("暂无");
					text_tel.setLinksClickable(false);
				}
				text_idcard.setText(xueyuaninfo.getJSONObject("zhengjianInfo").getString("zhengjianCode"));
				final String xueyuanid=xueyuaninfo.getString("id");
				btn_excute.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// No Showtype check is needed here because this branch runs only for
						// non-zero types; the handler for that list removes the student.
						myHandler.obtainMessage(BaseActivity.OPT_CLICK, xueyuanid).sendToTarget();
					}
				});
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return view;
	}
}
