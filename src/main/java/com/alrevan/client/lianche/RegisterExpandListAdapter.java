/*
 * Presents the practice items as expandable groups and each item's practice records as their
 * children. Group data is the list the activity passes in. Child lists are kept separately in
 * listchild and filled by index through setlistchild once records arrive. Until then every group
 * reports no children, and each header shows the item's name and its total hours.
 */
package com.alrevan.client.lianche;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.alrevan.client.R;
import com.norrotec.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterExpandListAdapter extends BaseExpandableListAdapter {

	ArrayList<xiangmuinfo> listgroup;
	/**
	 * Child lists matched by index to listgroup; this list may be shorter than listgroup.
	 */
	ArrayList<ArrayList<JSONObject>> listchild;
	ArrayList<JSONObject> temp;
	private static LayoutInflater inflater = null;
	JSONObject shijianCount;
	Activity activity;
	Handler myhandler;
	public RegisterExpandListAdapter(Activity activity,
									 ArrayList<xiangmuinfo> list,Handler myhandler) {
		super();
		this.listgroup = list;
		this.myhandler=myhandler;
		this.activity = activity;

		listchild=new ArrayList<ArrayList<JSONObject>>();


		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Stores the records for one group. Example: with listchild empty and groupindex 2, three
	 * empty lists are added for indexes 0 to 2, and then index 2 is replaced, so set never goes
	 * out of range.
	 */
	public void setlistchild(int groupindex,ArrayList<JSONObject> child) {
		Log.e("size>>>", listchild.size() + "");
		Log.e("groupindex", groupindex + "");
		if(listchild.size()<=groupindex){

			// pad with empty groups up to groupindex
			for(int i=listchild.size();i<=groupindex;i++ ){
				temp=new ArrayList<JSONObject>();
				listchild.add(temp);
			}
		}
		Log.e("size>>>", listchild.size() + "");
		listchild.set(groupindex, child);
	}

	@Override
	public int getGroupCount() {
		return listgroup.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		int count=0;
		// A group with no stored list yet counts as empty, so a redraw before the records arrive
		// still works.
		if(listchild.size()>groupPosition) {
			count=listchild.get(groupPosition).size();
		}

		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return listgroup.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return listchild.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group and child ids are simply their positions.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {

		Log.e("getGroupView",""+groupPosition);
		View vi = convertView;
		// Reuses convertView when the list passes one in, and inflates only for new rows.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.lianche_registerinfo, null);
		}

		String name = listgroup.get(groupPosition).getName();



		TextView txt_xiangmu = (TextView) vi.findViewById(R.id.txt_xiangmu);

		txt_xiangmu.setText(name);

		TextView txt_yongshi = (TextView) vi.findViewById(R.id.txt_yongshi);

		// Shows the total that the activity summed into yongshicount.
		txt_yongshi.setText("共用时：" + listgroup.get(groupPosition).getYongshicount()+"小时");


		return vi;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		Log.e("expend",groupPosition+"");



		final String name = listgroup.get(groupPosition).getName();

		View vi = convertView;

		// The list asks for children only when getChildrenCount is above zero, which requires a
		// stored list for this group.
		if(listchild.size()>groupPosition){
			if (convertView == null) {
				vi = inflater.inflate(R.layout.lianche_yongshiinfo, null);
			}
			JSONObject rs = listchild.get(groupPosition).get(childPosition);
			TextView txt_date = (TextView) vi.findViewById(R.id.txt_date);

			TextView text_yongshi = (TextView) vi.findViewById(R.id.txt_yongshi);

			try {
				Log.e("abcasd", rs.toString());
				// studyDt is parsed with this pattern, then shown as a date only through Time.get.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
				Date date = sdf.parse(rs.getString("studyDt"));
				txt_date.setText(Time.get("yyyy-MM-dd", date));
				text_yongshi.setText(rs.getString("usedTime") + "小时");
			} catch (JSONException e) {

			} catch (ParseException e) {
				e.printStackTrace();
			}

		}



		return vi;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}




}
