/*
 * Shows each row of list_date as three date cells with weekday and head count, and toggles a
 * cell's date in or out of list_select when it is tapped. A date counts as selected when any entry
 * in list_select has an equal date string, so a new object for the same day still shows as chosen.
 * list_select must be set through setList_select before the first getView, since getView reads it.
 */
package com.alrevan.client.exam;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrevan.client.R;

import java.util.List;

public class subscribedateInfoAdapter extends BaseAdapter {
	private Activity activity;
	private static LayoutInflater inflater = null;
	List<List<SubscribeDateInfo>> list_date;
	/**
	 * Shared with the activity, which reads it on submit.
	 */
	List<SubscribeDateInfo> list_select;
	LinearLayout area_1, area_2, area_3;
	TextView txt_date1, txt_count1, txt_week1, txt_date2, txt_count2, txt_week2,
			txt_date3, txt_count3, txt_week3;
	int selectcount = 0;
	SubscribeDateInfo infotemp ;

	public void setList_date(List<List<SubscribeDateInfo>> list_date) {
		this.list_date = list_date;
	}

	public List<SubscribeDateInfo> getList_select() {
		return list_select;
	}

	public void setList_select(List<SubscribeDateInfo> list_select) {
		this.list_select = list_select;
	}

	public subscribedateInfoAdapter(List<List<SubscribeDateInfo>> data,
			Activity a) {
		list_date = data;
		activity = a;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return list_date.size();
	}

	public Object getItem(int position) {
		return list_date.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup arg2) {
		View vi = view;
		if (view == null) {
			vi = inflater.inflate(R.layout.exam_subscribedateinfo, null);
		}
		// Each row must hold at least three entries; only indexes 0 to 2 are shown.
		List<SubscribeDateInfo> list = list_date.get(position);

		area_1 = (LinearLayout) vi.findViewById(R.id.area_1);
		area_2 = (LinearLayout) vi.findViewById(R.id.area_2);
		area_3 = (LinearLayout) vi.findViewById(R.id.area_3);

		txt_date1 = (TextView) vi.findViewById(R.id.txt_date1);
		txt_date2 = (TextView) vi.findViewById(R.id.txt_date2);
		txt_date3 = (TextView) vi.findViewById(R.id.txt_date3);
		txt_count1 = (TextView) vi.findViewById(R.id.txt_count1);
		txt_count2 = (TextView) vi.findViewById(R.id.txt_count2);
		txt_count3 = (TextView) vi.findViewById(R.id.txt_count3);
		txt_week1 = (TextView) vi.findViewById(R.id.txt_week1);
		txt_week2 = (TextView) vi.findViewById(R.id.txt_week2);
		txt_week3 = (TextView) vi.findViewById(R.id.txt_week3);

		txt_date1.setText(list.get(0).getDate());
		txt_week1.setText(list.get(0).getWeek());
		// For example, a count of 5 reads 共5人.
		txt_count1.setText("共" + list.get(0).getCount() + "人");
		txt_date2.setText(list.get(1).getDate());
		txt_week2.setText(list.get(1).getWeek());
		txt_count2.setText("共" + list.get(1).getCount() + "人");
		txt_date3.setText(list.get(2).getDate());
		txt_week3.setText(list.get(2).getWeek());
		txt_count3.setText("共" + list.get(2).getCount() + "人");

		Log.e("selectcount", "" + list_select.size());


		if (isselect(list.get(0))) {
			area_1.setBackgroundResource(R.drawable.bm_btnbg1_check);
		} else {
			area_1.setBackgroundResource(R.drawable.bm_btnbg1);
		}
		if (isselect(list.get(1))) {
			area_2.setBackgroundResource(R.drawable.bm_btnbg1_check);
		} else {
			area_2.setBackgroundResource(R.drawable.bm_btnbg1);
		}
		if (isselect(list.get(2))) {
			area_3.setBackgroundResource(R.drawable.bm_btnbg1_check);
		} else {
			area_3.setBackgroundResource(R.drawable.bm_btnbg1);
		}
		// The tag carries each cell's date object, which lets one listener serve all three cells;
		// reused rows get new tags and listeners here, so taps follow the current row.
		area_1.setTag(list.get(0));
		area_2.setTag(list.get(1));
		area_3.setTag(list.get(2));
		View.OnClickListener clickListener = new View.OnClickListener() {

			public void onClick(View arg0) {
				// The toggle is decided from the current selection list, not from the object's
				// isselect flag; the background is swapped directly on the tapped view without
				// notifying the adapter.
				if (isselect((SubscribeDateInfo) arg0.getTag())) {
					arg0.setBackgroundResource(R.drawable.bm_btnbg1);
					infotemp = ((SubscribeDateInfo) arg0.getTag());
					infotemp.setIsselect(false);
					removeSelect(infotemp);
					arg0.setTag(infotemp);
					selectcount--;
				} else {
					arg0.setBackgroundResource(R.drawable.bm_btnbg1_check);
					infotemp = ((SubscribeDateInfo) arg0.getTag());
					infotemp.setIsselect(true);
					list_select.add(infotemp);
					arg0.setTag(infotemp);
					Log.e("selectcount", "" + list_select.size());
					selectcount++;
				}

			}
		};

		area_1.setOnClickListener(clickListener);
		area_2.setOnClickListener(clickListener);
		area_3.setOnClickListener(clickListener);

		return vi;
	}

	/**
	 * A linear scan that compares date strings; it returns false for an empty list.
	 */
	boolean isselect(SubscribeDateInfo info) {
		for (SubscribeDateInfo sub : list_select) {
			Log.e("yuanshi", sub.getDate());
			Log.e("bijiao", info.getDate());
			if (sub.getDate().equals(info.getDate())) {
				return true;
			}
		}
		return false;
	}
	void removeSelect(SubscribeDateInfo info){
		// Walks backward so that removing an index does not shift entries still to be checked, and
		// removes every entry with that date; for example, [A,B,A] minus A removes index 2, keeps
		// B, removes index 0, and leaves [B].
		for (int i = list_select.size()-1; i >=0; i--) {
			if (list_select.get(i).getDate().equals(info.getDate())) {
				list_select.remove(i);
			}
		}
	}
}
