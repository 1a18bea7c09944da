/*
 * Renders progress rows in one of two layouts fixed at construction: isimg true gives an
 * image-style timeline row and false gives a text row. The adapter holds the list passed in, not a
 * copy, so rows the activity adds appear after notifyDataSetChanged. getView fills in the stage
 * name and a date. It also sets a passed or not-passed label, whose colours depend on whether the
 * progress value is 9.
 */
package com.alrevan.client.jindu;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrevan.client.R;

import java.util.Calendar;
import java.util.List;

public class JinDuItemAdapter extends BaseAdapter {
	private Activity activity;
	private List<JinDuInfo> list_data;
	private Boolean isimg;
	private Handler myHandler;
	/**
	 * Static, so each new adapter replaces the inflater that every instance uses.
	 */
	private static LayoutInflater inflater = null;

	public JinDuItemAdapter(Activity activity, List<JinDuInfo> data, Boolean isimg, Handler handler) {
		this.activity = activity;
		this.list_data = data;
		this.isimg = isimg;
		this.myHandler = handler;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list_data.size();
	}

	@Override
	public Object getItem(int pos) {
		return list_data.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View vi = view;
		// A layout is inflated only when no recycled view is passed in, and which layout depends
		// on isimg.
		if (view == null) {
			if(!isimg){
				vi = inflater.inflate(R.layout.jindu_item_text, null);
			}else{
				vi = inflater.inflate(R.layout.jindu_item_image, null);
			}
		}
		final JinDuInfo jinDuInfo = list_data.get(position);
		if(isimg){
			TextView txt_year = (TextView) vi.findViewById(R.id.txt_year);
			TextView txt_time = (TextView) vi.findViewById(R.id.txt_time);
			TextView txt_kemu = (TextView) vi.findViewById(R.id.txt_kemu);
			TextView txt_state = (TextView) vi.findViewById(R.id.txt_state);
			LinearLayout area_img = (LinearLayout) vi.findViewById(R.id.area_img);
			LinearLayout area_noimg = (LinearLayout) vi.findViewById(R.id.area_noimg);
			TextView area_line =  (TextView) vi.findViewById(R.id.area_line);
			LinearLayout area_end =  (LinearLayout) vi.findViewById(R.id.area_end);
			
			txt_kemu.setText(jinDuInfo.getKemuname());
			
			// Cleared first so a recycled row never keeps an earlier row's date.
			txt_year.setText("");
			txt_time.setText("");
			
			// Visibility is set in three passes that can override one another: date presence, then
			// the last-row end marker, then pass status.
			if(jinDuInfo.getKaoshiDate() != null){
				area_img.setVisibility(View.VISIBLE);
				area_line.setVisibility(View.VISIBLE);
				area_noimg.setVisibility(View.GONE);
				area_end.setVisibility(View.GONE);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(jinDuInfo.getKaoshiDate());
				txt_year.setText(calendar.get(Calendar.YEAR) + "");
				// One is added to the zero-based month, so a March date shows as 3-day.
				txt_time.setText((calendar.get(Calendar.MONTH) + 1) + "-" +
							calendar.get(Calendar.DAY_OF_MONTH ));
			}else{
				area_noimg.setVisibility(View.VISIBLE);
				area_line.setVisibility(View.VISIBLE);
				area_img.setVisibility(View.GONE);
				area_end.setVisibility(View.GONE);
			}
			
			// The last row shows only the end marker, unless the status pass below turns the image
			// area back on for progress 9.
			if(position == list_data.size() -1 ){
				area_img.setVisibility(View.GONE);
				area_noimg.setVisibility(View.GONE);
				area_line.setVisibility(View.GONE);
				area_end.setVisibility(View.VISIBLE);
			}
			if(jinDuInfo.getKemujindu() <  9 &&
					jinDuInfo.getIsCurrentkemu()){
				
			}
			// Registration rows (kemu -1) always show as passed; other rows pass only at progress
			// 9.
			if(jinDuInfo.getKemu() != -1){
				if(jinDuInfo.getKemujindu() == 9){
					txt_state.setText("通过");
					txt_state.setTextColor(vi.getResources().getColor(R.color.jindutongguotext));
					area_img.setVisibility(View.VISIBLE);
					area_line.setVisibility(View.VISIBLE);
					area_noimg.setVisibility(View.GONE);
					area_end.setVisibility(View.GONE);
				}else{
					txt_state.setText("未通过");
					txt_state.setTextColor(vi.getResources().getColor(R.color.jinduweitongguotext));
				}
			}else{
				area_img.setVisibility(View.VISIBLE);
				area_noimg.setVisibility(View.GONE);
				area_end.setVisibility(View.GONE);
				txt_state.setText("通过");
				txt_state.setTextColor(vi.getResources().getColor(R.color.jindutongguotext));
			}
		}else{
			TextView txt_time = (TextView) vi.findViewById(R.id.txt_time);
			TextView txt_kemu = (TextView) vi.findViewById(R.id.txt_kemu);
			TextView txt_state = (TextView) vi.findViewById(R.id.txt_state);
			TextView area_line =  (TextView) vi.findViewById(R.id.area_line);
			txt_kemu.setText(jinDuInfo.getKemuname());
			
			// The text layout shows year-month-day, or nothing when the row has no date.
			if(jinDuInfo.getKaoshiDate() != null){
				 Calendar calendar = Calendar.getInstance();
				 calendar.setTime(jinDuInfo.getKaoshiDate());
				txt_time.setText( calendar.get(Calendar.YEAR) + "-" + ( calendar.get(Calendar.MONTH) + 1 )
						 + "-" + calendar.get(Calendar.DAY_OF_MONTH));
			}else{
				txt_time.setText("");
			}
			if(jinDuInfo.getKemujindu() <  9 &&
					jinDuInfo.getIsCurrentkemu()){
				
			}
			if(jinDuInfo.getKemu() != -1){
				if(jinDuInfo.getKemujindu() == 9){
					txt_state.setText("通过");
					txt_state.setTextColor(vi.getResources().getColor(R.color.jindutongguotext));
					// The connector line colour follows the same pass state as the label.
					area_line.setBackgroundColor( vi.getResources().getColor(R.color.jindutongguo));
				}else{
					txt_state.setText("未通过");
					txt_state.setTextColor(vi.getResources().getColor(R.color.jinduweitongguotext));
					area_line.setBackgroundColor( vi.getResources().getColor(R.color.jinduweitongguo));
				}
			}else{
				txt_state.setText("通过");
				txt_state.setTextColor(vi.getResources().getColor(R.color.jindutongguotext));
				area_line.setBackgroundColor( vi.getResources().getColor(R.color.jindutongguo));
			}
			
			
		}
		return vi;
	}
}
