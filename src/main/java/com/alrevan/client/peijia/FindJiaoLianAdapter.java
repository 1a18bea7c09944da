/*
 * Adapts a list of JiaoLianInfo entries into find_jiaolianitem rows showing name, tel, a count and
 * a network face image. Each row's content area carries its entry as a tag. Tapping the area opens
 * InfoActivity with that entry passed as a serializable extra.
 */
package com.alrevan.client.peijia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.alrevan.client.BaseClass;
import com.alrevan.client.JiaoLianInfo;
import com.alrevan.client.R;

import java.util.List;

public class FindJiaoLianAdapter extends BaseAdapter {
	
	private Activity activity;
	/**
	 * Static, so all adapter instances share one inflater. Each constructor call replaces it with
	 * one obtained from that constructor's activity.
	 */
	private static LayoutInflater inflater = null;
	/**
	 * Kept as the list passed in, so getCount and getView read its current contents.
	 */
	private List<JiaoLianInfo> list_data;
	
	ImageLoader imageLoader;
	public FindJiaoLianAdapter(Activity act, List<JiaoLianInfo> data, Handler hdl, ImageLoader imageLoader) {
		activity = act;
		list_data = data;
		myHandler = hdl;
		this.imageLoader = imageLoader;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private Handler myHandler;
	@Override
	public int getCount() {
		return list_data.size();
	}

	@Override
	public Object getItem(int position) {
		return list_data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// An entry's id is just its position, so the id changes if the entry moves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row is reused as it is; only a missing row is inflated, and it is inflated
		// without a parent.
		if (convertView == null)
			vi = inflater.inflate(R.layout.find_jiaolianitem, null);
		JiaoLianInfo info = list_data.get(position);
		TextView txt_name = (TextView)vi.findViewById(R.id.txt_name);
		TextView txt_tel = (TextView)vi.findViewById(R.id.txt_tel);
		TextView txt_xueyuancount = (TextView)vi.findViewById(R.id.txt_xueyuancount);
		
		View area_content = vi.findViewById(R.id.area_content);
		// The click handler reads the entry from the view's tag at click time instead of capturing
		// info. Because getView re-tags the area on each bind, a recycled row opens whichever
		// entry it was last bound to.
		View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.area_content) {
					JiaoLianInfo temp = (JiaoLianInfo)v.getTag();
					Intent intent = new Intent(activity, InfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable(BaseClass.jiaolianinfoKey, temp);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}
			}
		};
		area_content.setOnClickListener(listener);
		
		txt_name.setText(info.getName());
		txt_tel.setText(info.getTel());
		txt_xueyuancount.setText(info.getXueyuancount() + "");
		area_content.setTag(info);
		
		NetworkImageView img_face = (NetworkImageView)vi.findViewById(R.id.img_face);
		img_face.setDefaultImageResId(R.drawable.teacher_listavatar);
		img_face.setErrorImageResId(R.drawable.teacher_listavatar);
		// The placeholder covers both loading and a failed load.
		img_face.setImageUrl(info.getFacepath(), imageLoader);
		
		return vi;
	}


}
