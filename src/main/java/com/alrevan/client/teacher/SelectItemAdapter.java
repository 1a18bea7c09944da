/*
 * Binds each coach JSON object to a teacher_selectitem row with name, phone, teaching years, two
 * kemu badges and a select tick. One coach at a time can be chosen; CurrjiaoLianid holds it and is
 * compared with each row's "id" string. For each row with a usable "userId", getView sends a
 * "/training/getuserinfo" request through BaseActivity.mRequestQueue. Its reply sets the face
 * image at imageServer plus "facepath" through Volley's ImageLoader. Rows come back from the list
 * as convertView and are refilled in place.
 */
package com.alrevan.client.teacher;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.alrevan.client.BaseActivity;
import com.alrevan.client.R;
import com.norrotec.android.tool.SwRequest;
import com.norrotec.android.ui.SwRequestListen;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectItemAdapter extends BaseAdapter {
	/** The coaches' picture host; the system property image.server points it elsewhere (tests, the stand-in). */
	public static String imageServer = System.getProperty("image.server", "http://images.example");

	/**
	 * Static and reset by every constructor, so the newest adapter's activity provides it.
	 */
	private static LayoutInflater inflater = null;
	private Activity activity;
	private List<JSONObject> data;
	ImageLoader imageLoader;
	Handler myHandler;
	/**
	 * Overwritten on every getView, so after each call it holds the most recent row's view;
	 * callbacks use a local copy instead.
	 */
	NetworkImageView img_face;

	/**
	 * Null when no coach is chosen; otherwise the id parsed from the tapped row's tag.
	 */
	Long CurrjiaoLianid;

	public Long getCurrjiaoLianid() {
		return CurrjiaoLianid;
	}

	public void setCurrjiaoLianid(Long currjiaoLianid) {
		CurrjiaoLianid = currjiaoLianid;
	}

	public SelectItemAdapter(Activity context, List<JSONObject> items, ImageLoader imageLoader, Handler handler) {
		this.activity = context;
		this.data = items;
		this.imageLoader = imageLoader;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		myHandler = handler;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the JSON object at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Stays 0 when the object has no "id" key.
		long itemId = 0;
		try {
			String idString = data.get(position).getString("id");
			itemId = Long.parseLong(idString);
		} catch (JSONException e) {
		}
		return itemId;
	}

	@Override
	public View getView(int index, View v, ViewGroup parent) {
		View vi = v;
		// A recycled row is refilled below; every view state set below is overwritten on reuse.
		if (v == null) {
			vi = inflater.inflate(R.layout.teacher_selectitem, null);
		}
		final JSONObject jiaolian = data.get(index);
		TextView txt_name = (TextView) vi.findViewById(R.id.txt_name);
		TextView txt_tel = (TextView) vi.findViewById(R.id.txt_tel);
		TextView txt_jiaoling = (TextView) vi.findViewById(R.id.txt_jiaoling);
		LinearLayout area_call = (LinearLayout) vi.findViewById(R.id.area_call);
		LinearLayout area_select = (LinearLayout) vi.findViewById(R.id.area_select);
		TextView img_kemu2 = (TextView) vi.findViewById(R.id.img_kemu2);
		TextView img_kemu3 = (TextView) vi.findViewById(R.id.img_kemu3);
		final ImageView img_select = (ImageView) vi.findViewById(R.id.img_select);
		img_face = (NetworkImageView) vi.findViewById(R.id.img_face);

		// 显示教练资料
		try {
			// A missing "name" throws here and skips the rest of this row's binding, leaving a
			// recycled row with its old contents.
			Log.e("name", jiaolian.getString("name"));
			Log.e("xueyuaninfo", jiaolian.toString());
			if (StringUtils.isNotBlank(jiaolian.getString("name"))) {
				txt_name.setText(jiaolian.getString("name"));
			} else {
				txt_name.setText("暂无");
			}

			String telString = jiaolian.getString("tel");
			// org.json turns a JSON null into the text "null", so that text counts as no number
			// and hides the call area.
			if (telString != null && telString.length() > 0 && !"null".equals(telString)) {
				txt_tel.setText(telString);
				txt_tel.setLinksClickable(true);
				area_call.setVisibility(View.VISIBLE);
			} else {
				txt_tel.setText("暂无");
				txt_tel.setLinksClickable(false);
				area_call.setVisibility(View.GONE);
			}
			// A null teacherAge shows as 0 years.
			if ("null".equals(jiaolian.getString("teacherAge"))) {
				txt_jiaoling.setText("0年教龄");
			} else {
				txt_jiaoling.setText(jiaolian.getString("teacherAge") + "年教龄");
			}

			String kemu = jiaolian.getString("kemu");
			// Substring tests, so one kemu value naming both subjects shows both badges.
			if (kemu.contains("科目二")) {
				img_kemu2.setVisibility(View.VISIBLE);
			} else {
				img_kemu2.setVisibility(View.GONE);
			}
			if (kemu.contains("科目三")) {
				img_kemu3.setVisibility(View.VISIBLE);
			} else {
				img_kemu3.setVisibility(View.GONE);
			}
			// The click handler parses this tag back to a Long; an id of "12" becomes 12L.
			area_select.setTag(jiaolian.getString("id"));
			// 复用的行按当前选中的教练重设勾选图标
			img_select.setImageResource(jiaolian.getString("id").equals(CurrjiaoLianid + "") ? R.drawable.select_yes : R.drawable.select_no);
			area_select.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap on the chosen coach clears the choice; a tap on another coach while
					// one is chosen does nothing, and with none chosen it chooses that coach.
					if (CurrjiaoLianid != null && v.getTag() != null
							&& CurrjiaoLianid.equals(Long.parseLong(v.getTag().toString()))) {
						// Only this row's icon changes here; other rows pick up the new state when
						// getView binds them again.
						CurrjiaoLianid = null;
						img_select.setImageResource(R.drawable.select_no);
					} else if (CurrjiaoLianid != null && v.getTag() != null
							&& !CurrjiaoLianid.equals(Long.parseLong(v.getTag().toString()))) {
						// Example: with coach 7 chosen, tapping coach 9 sets 9's icon to
						// unselected and leaves 7 chosen.
						img_select.setImageResource(R.drawable.select_no);
					} else if (CurrjiaoLianid == null && v.getTag() != null) {
						CurrjiaoLianid = Long.parseLong(v.getTag().toString());
						img_select.setImageResource(R.drawable.select_yes);

					}
				}
			});

			// The default image shows until a URL loads; the error image shows if loading fails.
			img_face.setDefaultImageResId(R.drawable.teacher_rz_moren);
			img_face.setErrorImageResId(R.drawable.teacher_avatar);
			// 本行的头像控件，供异步回调使用
			final NetworkImageView faceView = img_face;
			final String userid = jiaolian.getString("userId");
			// Skips rows whose userId is blank or the text "null".
			if(!StringUtils.isBlank(userid) && !userid.equals("null")){
			// A new request is made on every getView for the row, so scrolling a row back into
			// view fetches its face again.
			SwRequest req = new SwRequest("/training/getuserinfo",new SwRequestListen(){

				@Override
				public void success(JSONObject data) {
					try {
						// Plain concatenation: imageServer followed by facepath as returned.
						faceView.setImageUrl(imageServer + data.getString("facepath"), imageLoader);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void errorFinal() {
				}

				@Override
				public void error(JSONObject data) {
				}

				@Override
				public void complete() {
				}
				
			}){
				@Override
				protected void params(Map<String, String> map){
					map.put("userid", userid);
				}
			};
			// Uses the static queue from BaseActivity; this adapter does not keep its own.
			BaseActivity.mRequestQueue.add(req);
			BaseActivity.mRequestQueue.start();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return vi;
	}

}
