/*
 * Binds a list of JSON rows to list item views, filling name, phone, ID code and avatar for every
 * row, then a part chosen by the type string passed to the constructor. For the "xycx" and "xygl"
 * types, getView also sets a row of on/off status icons. For other types it gives the option
 * button a click that posts the row to the supplied Handler. getView stores this row's option
 * button, option area and note view in fields and then calls ResolveType. ResolveType reads those
 * fields to fill the note text and, for some types, shows the option area or makes the row open
 * the detail screen.
 */
package com.alrevan.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.alrevan.client.BaseActivity;
import com.alrevan.client.R;
import com.alrevan.client.xueyuan.XueyuanDetailActivity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class XueyuanItemAdapter extends BaseAdapter
{
	private Activity activity;
	private List<JSONObject> data;
	/**
	 * Static, so every instance shares one inflater, and each constructor replaces it with one
	 * from its own activity.
	 */
	private static LayoutInflater inflater = null;
	ImageLoader imageCache;
	/**
	 * Selects the branch taken in getView and ResolveType, compared case-insensitively; a value no
	 * branch matches leaves the note at a fixed marker text.
	 */
	private String type="";
	Handler myHandler;

	public XueyuanItemAdapter(Activity a, List<JSONObject> d, ImageLoader cache, String type, Handler handler)
	{
		activity = a;
		data = d;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageCache = cache;
		this.type=type;
		this.myHandler=handler;
	}

	public int getCount(){return data.size();}

	public Object getItem(int position) {
		// Returns the position itself as a boxed Integer, not the row's JSON object.
		return position;
	}

	/**
	 * Reads the row's "id" string as a long; a missing id yields 0, while a non-numeric id throws
	 * NumberFormatException, since only JSONException is caught.
	 */
	public long getItemId(int position) {
		long l=0;
		try {
			String id = data.get(position).getString("id");
			l=Long.parseLong(id);
		} catch (JSONException e) {
		}
		return l;
	}

	public View getView(final int index, View convertView, ViewGroup parent)
	{
		// Reuses convertView when given; otherwise it inflates the info layout with no parent.
		// Every lookup below expects these ids in that layout.
		View vi = convertView;
		if(convertView==null)
			vi = inflater.inflate(R.layout.xueyuan_inc_info, null);
		
		final JSONObject rs = data.get(index);
		TextView name = (TextView)vi.findViewById(R.id.name);
		final TextView tel = (TextView)vi.findViewById(R.id.tel);
		TextView zhengjianCode = (TextView)vi.findViewById(R.id.zhengjianCode);
		
		NetworkImageView face = (NetworkImageView) vi.findViewById(R.id.face);

		// These are fields, not locals, so ResolveType, called at the end, works on the views of
		// this same row.
		btnOpt = (ImageView) vi.findViewById(R.id.btn_opt);
		areaOpt = vi.findViewById(R.id.area_opt);

		mmo= (TextView) vi.findViewById(R.id.mmo);

		// Placeholder shown while the avatar loads, and the image used if loading fails.
		face.setDefaultImageResId(R.drawable.mrtx_125x100);
		face.setErrorImageResId( R.drawable.mrtx_jzsb_125x100);

		// A JSONException here skips the rest of this block, for example a missing "name" or "id",
		// or a missing "xueyuan" for "xycx"/"xygl". ResolveType still runs after it.
		try {
			name.setText(rs.getString("name"));
			
			// A missing guakao, tel or zhengjianInfo reads as none, so the later steps still run.
			if(rs.optBoolean("guakao")){
				
				name.append(Html.fromHtml("<font size='-2'>*</font>"));
			}
			
			String telString= rs.optString("tel");
			tel.setLinkTextColor(Color.BLACK);
			if (telString!=null && telString.length()>0)
			{
				tel.setText(telString);
				tel.setLinksClickable(true);
			}
			else
			{
				tel.setText("暂无");
				tel.setLinksClickable(false);
			}
			
			
			
			// optJSONObject covers a missing or non-object zhengjianInfo by giving an empty
			// object, so the optString reads below return empty strings.
			JSONObject zhengjian = rs.optJSONObject("zhengjianInfo") == null ? new JSONObject() : rs.getJSONObject("zhengjianInfo");
			zhengjianCode.setText(zhengjian.optString("zhengjianCode"));
			face.setImageUrl(zhengjian.optString("avatarUrl"), imageCache);

			// Payload sent to the handler by the option button: name, list position, the row itself
			// and id of the row.
			final JSONObject dt= new JSONObject();
			dt.put("name",rs.getString("name"));
			dt.put("index",index);
			dt.put("row",rs);
			dt.put("id",rs.getString("id"));

			// Each icon is lit when its status equals 9 and unlit otherwise. A missing key throws
			// inside that icon's own try, so only that icon falls back to unlit and the rest are
			// still set.
			if(("xycx".equalsIgnoreCase(type))||("xygl".equalsIgnoreCase(type))) {
				vi.findViewById(R.id.area_icons).setVisibility(View.VISIBLE);
				JSONObject xueyuan = rs.getJSONObject("xueyuan");

				ImageView img;

				img = (ImageView)vi.findViewById(R.id.ico_dzxx);
				try
				{
					// A 9 in status2wei lights this icon, the next two and the last one, whatever
					// their own statuses are.
					if(xueyuan.getInt("statusShenfen")==9||xueyuan.getInt("status2wei")==9) {
						img.setImageResource(R.drawable.fx_xylb_dzxx);
					}else{
						img.setImageResource(R.drawable.fx_xylb_dzxx_off);
					}
				} catch (JSONException e)
				{
					img.setImageResource(R.drawable.fx_xylb_dzxx_off);
				}

				img = (ImageView)vi.findViewById(R.id.ico_zjxx);
				try
				{
					// Also lit when the ID info's "saomiao" is 1. If statusZiliao is missing, the
					// exception comes before saomiao is read, so the icon stays off.
					if(xueyuan.getInt("statusZiliao")==9||zhengjian.getInt("saomiao")==1||xueyuan.getInt("status2wei")==9) {
						img.setImageResource(R.drawable.fx_xylb_zjxx);
					}else{
						img.setImageResource(R.drawable.fx_xylb_zjxx_off);
					}
				} catch (JSONException e)
				{
					img.setImageResource(R.drawable.fx_xylb_zjxx_off);
				}

				img = (ImageView)vi.findViewById(R.id.ico_tjxx);
				try
				{
					if(rs.getInt("tijianStatus")==9||xueyuan.getInt("status2wei")==9) {
						img.setImageResource(R.drawable.fx_xylb_tjxx);
					}else{
						img.setImageResource(R.drawable.fx_xylb_tjxx_off);
					}
				} catch (JSONException e)
				{
					img.setImageResource(R.drawable.fx_xylb_tjxx_off);
				}

				img = (ImageView) vi.findViewById(R.id.ico_km1);
				try
				{
					if (xueyuan.getInt("kemu1")==9) {
						img.setImageResource(R.drawable.fx_xylb_km1);
					}else{
						img.setImageResource(R.drawable.fx_xylb_km1_off);
					}
				} catch (JSONException e)
				{
					img.setImageResource(R.drawable.fx_xylb_km1_off);
				}

				img = (ImageView)vi.findViewById(R.id.ico_km2);
				try
				{
					if(xueyuan.getInt("kemu2")==9) {
						img.setImageResource(R.drawable.fx_xylb_km2);
					}else{
						img.setImageResource(R.drawable.fx_xylb_km2_off);
					}
				} catch (JSONException e)
				{
					img.setImageResource(R.drawable.fx_xylb_km2_off);
				}

				img = (ImageView)vi.findViewById(R.id.ico_km3);
				try
				{
					if(xueyuan.getInt("kemu3")==9) {
						img.setImageResource(R.drawable.fx_xylb_km3);
					}else{
						img.setImageResource(R.drawable.fx_xylb_km3_off);
					}
				} catch (JSONException e)
				{
					img.setImageResource(R.drawable.fx_xylb_km3_off);
				}

				// 一审
				img = (ImageView)vi.findViewById(R.id.ico_yiwei);
				try
				{
					if(xueyuan.getInt("status1wei")==9) {
						img.setImageResource(R.drawable.fx_xylb_jxbtn);
					}else{
						img.setImageResource(R.drawable.fx_xylb_jxbtn_off);
					}
				} catch (JSONException e)
				{
					img.setImageResource(R.drawable.fx_xylb_jxbtn_off);
				}

				// 二审
				img = (ImageView)vi.findViewById(R.id.ico_erwei);
				try
				{
					if(xueyuan.getInt("status2wei")==9) {
						img.setImageResource(R.drawable.fx_xylb_cgsbtn);
					}else{
						img.setImageResource(R.drawable.fx_xylb_cgsbtn_off);
					}
				} catch (JSONException e)
				{
					img.setImageResource(R.drawable.fx_xylb_cgsbtn_off);
				}
			}else{
				// Other types send message OPT_CLICK with dt from a new thread, so the handler
				// receives it on its own looper, not this thread.
				btnOpt.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						new Thread(new Runnable()
						{
							// dt is built before the branch, so the message carries the name,
							// index, row and id of this getView call to the constructor's Handler.
							public void run(){myHandler.obtainMessage(BaseActivity.OPT_CLICK, dt).sendToTarget();}
						}).start();
					}
				});
			}
		} catch (JSONException e) {}

		// Called outside the try, so the note area is filled even when the common fields failed to
		// parse.
		ResolveType(vi, rs);

		return vi;
	}

	private View areaOpt;
	private ImageView btnOpt;
	TextView mmo;

	/**
	 * Fills the note view according to type. Any JSONException replaces the note with an error
	 * prefix followed by the exception message.
	 */
	private void ResolveType(View vi, final JSONObject rs){
		String html="";
		try {
			// html collects one red tag for each missing item. For example, identity status 5, a
			// blank zhengjianCode and statusZiliao and statusFeiyong both 9 show only the ID-code
			// tag.
			if ("xybm".equalsIgnoreCase(type)) {
				final JSONObject rx = rs.getJSONObject("xueyuan");
				JSONObject zhengjian = rs.getJSONObject("zhengjianInfo");
				// 身份未确认时，列出缺少的证件信息
				if(rx.getInt("statusShenfen")<9) {
					// StringUtils.isBlank counts null, empty and whitespace-only text as blank;
					// getString still throws when the key is absent.
					if (StringUtils.isBlank(zhengjian.getString("zhengjianCode")))
						html += "<font color='red'>证件号</font> ";
					if (StringUtils.isBlank(zhengjian.getString("zhengjianAddress")))
						html += "<font color='red'>证件地址</font> ";

					// The residence-permit code and address are checked only when "bendi" equals
					// 1.
					if (rs.getInt("bendi") == 1) {
						if (StringUtils.isBlank(zhengjian.getString("juzhuzhengCode")))
							html += "<font color='red'>居住证号</font> ";
						if (StringUtils.isBlank(zhengjian.getString("juzhuzhengAddress")))
							html += "<font color='red'>居住证地址</font> ";
					}
				}
				if(rx.getInt("statusZiliao")<9){
					html += "<font color='red'>证件复印件</font> ";
				}
				if(rx.getInt("statusFeiyong")<9)
				{
					// guakao rows get the unpaid tag whenever the fee status is below 9; other
					// rows get it only when qianxuefei is above 0.
					if(rs.getBoolean("guakao")){
						html += "<font color='red'>未缴费</font> ";
					}else {
						if(rs.getDouble("qianxuefei") > 0)
							html += "<font color='red'>未缴费</font> ";
					}
				}

				// If no tag was added, a general tag is shown, so this type never leaves the note
				// empty.
				if(StringUtils.isBlank(html)){
					html += "<font color='red'>其他信息不全</font>";
				}

				mmo.setText(Html.fromHtml(html));
			} else if ("xytj".equalsIgnoreCase(type)) {
				areaOpt.setVisibility(View.VISIBLE);
				// tijianStatus values 0, 1 and 2 each map to a colored label; any other value
				// leaves html empty, so the note is cleared.
				if (rs.getInt("tijianStatus") == 0)
                    html = "<font color='blue'>未体检</font>";
                else if (rs.getInt("tijianStatus") == 1)
                    html = "<font color='red'>体检不合格</font>";
                else if (rs.getInt("tijianStatus") == 2)
                    html = "<font color='#DB9729'>已安排体检</font>";

                mmo.setText(Html.fromHtml(html));
			} else if ("jzzbl".equalsIgnoreCase(type)) {
				JSONObject zhengjian = rs.getJSONObject("zhengjianInfo");
				// Same pattern on juzhuzhengStatus for 0, 1, -1 and 2; for -1, juzhuzhengMmo is
				// appended after the label.
				if (zhengjian.getInt("juzhuzhengStatus") == 0)
					html = "<font color='blue'>待办理</font>";
                else if (zhengjian.getInt("juzhuzhengStatus") == 1)
                    html = "<font color='red'>待付款</font>";
                else if (zhengjian.getInt("juzhuzhengStatus") == -1)
                    html = "<font color='red'>已驳回</font>" + zhengjian.getString("juzhuzhengMmo");
                else if (zhengjian.getInt("juzhuzhengStatus") == 2)
                    html = "<font color='#DB9729'>办理中</font>";

				mmo.setText(Html.fromHtml(html));
			} else if ("kmyks".equalsIgnoreCase(type)) {
				// This type only shows the option area; html is still empty, so the note is
				// cleared.
				areaOpt.setVisibility(View.VISIBLE);
				mmo.setText(Html.fromHtml(html));
			} else if ("ywsz".equalsIgnoreCase(type)) {
				JSONObject zhengjian = rs.getJSONObject("zhengjianInfo");

                // html starts either empty or with the permit tag. Each of status1wei and
                // status2wei that equals 1 appends its own tag and memo, so zero to three tags can
                // appear.
                if (zhengjian.getInt("juzhuzhengStatus") == -1)
                    html = "<font color='red'>居住证驳回:</font>" + zhengjian.getString("juzhuzhengMmo") + " ";

				JSONObject rx = rs.getJSONObject("xueyuan");
				
				if (rx.getInt("status1wei") == 1)
					html += "<font color='red'>驾校驳回:</font>" + rx.getString("yiweiMmo")+" ";
				if (rx.getInt("status2wei") == 1)
					html += "<font color='red'>车管所驳回:</font>" + rx.getString("erweiMmo")+" ";
				mmo.setText(Html.fromHtml(html));
			}
			else if(("xycx".equalsIgnoreCase(type))||("xygl".equalsIgnoreCase(type))) {
				areaOpt.setVisibility(View.VISIBLE);
				JSONObject zhengjian = rs.optJSONObject("zhengjianInfo");
				final JSONObject rx = rs.getJSONObject("xueyuan");

				// The row is serialized once here, and that string is passed under "data" to the
				// detail activity when the row is clicked.
				final String dataStr = rs.toString();
				try
				{
					// bendi 0 shows one label and any other number shows the other; a missing key
					// clears the note.
					if (rs.getInt("bendi") == 0)
						mmo.setText("本地");
					else
						mmo.setText("异地");
				} catch (JSONException e){
					mmo.setText("");
				}

				btnOpt.setImageResource(R.drawable.fx_liebiao_xqarrow_29x43);

				vi.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent it = new Intent(activity, XueyuanDetailActivity.class);
						Bundle b = new Bundle();
						b.putString("data", dataStr);
						it.putExtras(b);
						activity.startActivity(it);
					}
				});
			} else {
				mmo.setText("BeResolved");
			}
		} catch (JSONException e) {
			// The exception message goes through Html.fromHtml along with the prefix, so any
			// markup in it is parsed.
			html="资料出错"+e.getMessage();
			mmo.setText(Html.fromHtml(html));
		}
	}
}
