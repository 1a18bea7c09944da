/*
 * Shows one row per Subscribeinfo with its subject label and exam status, read from the "xueyuan"
 * object of its JSON. getView inflates or reuses a row, looks up its views into adapter fields,
 * resets them, then calls SetInfoText, which writes into those same fields. So SetInfoText fills
 * only the row that getView looked up just before. The status code maps 3 to not booked, 4 to
 * booked, 6 to exam scheduled and 9 to passed; each code except 9 also shows its own area.
 */
package com.alrevan.client.exam;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrevan.client.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeInfoAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Static, so every construction replaces the inflater shared by all instances.
	 */
	private static LayoutInflater inflater = null;

	private LinearLayout area_data;
	private List<Subscribeinfo> listdata;

	private TextView txt_kemu, txt_status;

	private LinearLayout area_3,area_4,area_6;
	private ImageView img_check;
	private Subscribeinfo currentinfo;

	public SubscribeInfoAdapter(Activity a, List<Subscribeinfo> data) {
		this.activity = a;
		this.listdata = data;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		Log.e("getcount", listdata.size() + ">>>>");
		return listdata.size();
	}

	public Object getItem(int position) {
		return listdata.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup arg2) {
		View vi = view;// convertView是从ListView中获取的一个view对象
		Log.e("aa", "info>>>>>>>>>>>");
		// A null convertView means there is no row to reuse, so a fresh layout is inflated.
		if (view == null) {
			vi = inflater.inflate(R.layout.exam_subscribeinfo, null);
		}

		currentinfo = listdata.get(position);

		txt_kemu = (TextView) vi.findViewById(R.id.txt_kemu);
		txt_status = (TextView) vi.findViewById(R.id.txt_status);

		img_check = (ImageView) vi.findViewById(R.id.img_check);
		area_3 = (LinearLayout) vi.findViewById(R.id.area_3);
		area_4 = (LinearLayout) vi.findViewById(R.id.area_4);
		area_6 = (LinearLayout) vi.findViewById(R.id.area_6);
		// 复用的行先清空状态、收起各状态区域，再按本行的状态显示
		txt_status.setText("");
		area_3.setVisibility(View.GONE);
		area_4.setVisibility(View.GONE);
		area_6.setVisibility(View.GONE);

		area_data = (LinearLayout) vi.findViewById(R.id.area_data);

		area_data.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

			}
		});

		SetInfoText(position,vi);
		// 设置ListView的内容和样式
		return vi;
	}

	public void SetInfoText(int position, View convertView) {
		Log.e("index", position + ">>>>>");
		currentinfo = listdata.get(position);// 这里是取出list索引position的实例
		try {
			JSONObject userinfo = currentinfo.getNxueyuaninfo().getJSONObject(
					"xueyuan");
			// Only the two subject labels "科目二" and "科目三" are handled; for any other label no
			// status is set.
			if ("科目二".equals(currentinfo.getKemu())) {
				txt_kemu.setText("科目二");
				img_check.setImageResource(R.drawable.circle_choose);
				// Codes come as strings and are parsed in each branch; for example, "4" fails the
				// first test and matches the second, showing 已预约 and area_4. A code outside 3, 4,
				// 6 and 9 leaves the cleared status and hidden areas.
				if (Integer.parseInt(userinfo.getString("kemu2")) == 3) {
					txt_status.setText("未预约");
					area_3.setVisibility(View.VISIBLE);
				} else if (Integer.parseInt(userinfo.getString("kemu2")) == 4) {
					txt_status.setText("已预约");
					area_4.setVisibility(View.VISIBLE);
				} else if (Integer.parseInt(userinfo.getString("kemu2")) == 6) {
					txt_status.setText("已约考");
					area_6.setVisibility(View.VISIBLE);
				}else if (Integer.parseInt(userinfo.getString("kemu2")) == 9) {
					txt_status.setText("通过");
				}
			} else if ("科目三".equals(currentinfo.getKemu())) {
				txt_kemu.setText("科目三");
				if (Integer.parseInt(userinfo.getString("kemu3")) == 3) {
					txt_status.setText("未预约");
					area_3.setVisibility(View.VISIBLE);
				} else if (Integer.parseInt(userinfo.getString("kemu3")) == 4) {
					txt_status.setText("已预约");
					area_4.setVisibility(View.VISIBLE);
				} else if (Integer.parseInt(userinfo.getString("kemu3")) == 6) {
					txt_status.setText("已约考");
					area_6.setVisibility(View.VISIBLE);
				} else if (Integer.parseInt(userinfo.getString("kemu3")) == 9) {
					txt_status.setText("通过");
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

}
