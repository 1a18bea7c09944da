/*
 * Adapter that shows one row per student JSON object: name with subject, phone, ID number and a
 * report button. getView picks subject two or three from the nested "xueyuan" object's kemu2 and
 * kemu3 fields and labels the button from the matching report flag. A click on the button posts
 * the student id and subject code to "/xueyuan/baodao". On success it marks the button, removes
 * the row from the shared list and posts FRESH_DATA to the handler given to the constructor, which
 * is expected to redraw.
 */
package com.alrevan.client.xueyuan;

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
import com.alrevan.client.BaseActivity;
import com.alrevan.client.R;
import com.norrotec.android.tool.SwRequest;
import com.norrotec.android.ui.SwRequestListen;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XueyuanListInfoAdapter extends BaseAdapter {
	
    private Activity activity;
    private List<JSONObject> list_data;
    /**
     * Static, so every construction replaces the inflater used by all instances.
     */
    private static LayoutInflater inflater=null;
    ImageLoader imageCache;
    Handler myHandler;
    private View areaOpt;
	TextView mmo;
	private ImageView btnOpt;			//挑选按钮
	private String type = "";			//区域类型
    
    /**
     * The list and handler are stored by reference; removals made in getView show up in the
     * caller's list.
     */
    public XueyuanListInfoAdapter(Activity a, List<JSONObject> d,Handler h) {
        activity = a;
        list_data = d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myHandler= h;
    }
    
    @Override
    public int getCount() {
        return list_data.size();
    }
    
    @Override
    public Object getItem(int position) {
        return position;
    }
    
    @Override
    public long getItemId(int position) {
        // Rows without an "id" give 0; only JSONException is caught, so the id text must parse as
        // a long.
        long itemid = 0;
        try {
        	String id = list_data.get(position).getString("id");
            itemid = Long.parseLong(id);
		} catch (JSONException e) {
		}
        return itemid;
    }
    
    
    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
    	final View view;
    	// Reuses a recycled row when one is given, so every field below must be set again for this
    	// row.
    	if (convertView == null) {view = inflater.inflate(R.layout.xueyuan_listinfo, null);} else {view=convertView;}
        final JSONObject rs = list_data.get(index);
		TextView text_name=(TextView)view.findViewById(R.id.txt_name);
		TextView text_tel=(TextView)view.findViewById(R.id.txt_tel);
		TextView text_idcard=(TextView)view.findViewById(R.id.txt_idcard);
		final TextView btn_baodao=(TextView)view.findViewById(R.id.btn_baodao);
        
        try {
	        String name = "";
	      
	        JSONObject xueyuaninfo=rs;
	        
	        Log.e("name", xueyuaninfo.getString("name"));
	        Log.e("xueyuaninfo", xueyuaninfo.optString("id"));
	        
			//姓名
			if(xueyuaninfo.getString("name") == ""){
				name = "";
			}else{
				name = xueyuaninfo.getString("name");
			}
			
			String baodao = "";
			String kemu = "";
			// A missing "xueyuan" object or field throws here and jumps to the catch, leaving the
			// row as it was inflated or recycled.
			JSONObject xueyuan = rs.getJSONObject("xueyuan");		//学员的报名信息
			final String xueyuanid = xueyuan.getString("id");
			
			// "9" in kemu2 moves on to kemu3; a student at "9" in both gets a fresh, empty row.
			if(!"9".equals(xueyuan.getString("kemu2"))){//科目二
				name = name + "(科目二)";
				// Subject code sent with the report request: "0" for subject two, "1" for subject
				// three.
				kemu = "0";
		        //判断科目二 是否 培训 
		        String kemu2JiaolianId= xueyuan.getString("kemu2JiaolianId");
		        // optString gives "" when the flag is missing, so the button then reads 报到.
		        if("true".equals(xueyuan.optString("kemu2baodao"))){//已经报到
		        	baodao = "已报到";
		        }else{
		        	baodao = "报到";
		        }
			}else{
				if (!"9".equals(xueyuan.getString("kemu3"))) {//科目三
					name = name + "(科目三)";
			        if("true".equals(xueyuan.optString("kemu3baodao"))){//已经报到
			        	baodao = "已报到";
			        }else{
			        	baodao = "报到";
			        }
			        kemu = "1";
			        String kemu3JiaolianId = xueyuan.getString("kemu3JiaolianId");
				}else{
					return inflater.inflate(R.layout.xueyuan_listinfo, null);
				}
			}
			btn_baodao.setText(baodao); 
			text_name.setText(name); 
		
			final String kemuString = kemu;
			String telString = xueyuaninfo.getString("tel");
			// A JSON null comes back from getString as the text "null", so it is treated like an
			// empty number.
			if(telString != null && telString.length() >0 && !"null".equals(telString)){//有电话号码
				text_tel.setText(telString);
				text_tel.setLinksClickable(true);
    		}else{
    			text_tel.setText("暂无");
    			text_tel.setLinksClickable(false);
    		}
			
			// A missing zhengjianInfo becomes an empty object, so optString yields "" and the ID
			// field is blank.
			JSONObject zhengjian = xueyuaninfo.optJSONObject("zhengjianInfo") == null ? new JSONObject() : xueyuaninfo.getJSONObject("zhengjianInfo");	
			String idcard = zhengjian.optString("zhengjianCode");	//证件信息
			text_idcard.setText(idcard); 
			btn_baodao.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Only a row whose button does not already read 已报到 sends the request.
					if(btn_baodao.getText() != "已报到"){
						SwRequest req=new SwRequest("/xueyuan/baodao",new SwRequestListen() {
							@Override
							public void success(JSONObject data) {			//请求成功回调函数
				            	
				        		btn_baodao.setText("已报到");
	    		            	 //从list列表中删除 该项
	    		            	list_data.remove(rs);
	    						myHandler.sendEmptyMessage(BaseActivity.FRESH_DATA);
				            	
				            }
				            @Override
				            public void errorFinal() {
				                
				            }

							@Override
				            public void error(JSONObject data) {
								Log.e("aaa",">>>>>>>>>>1");
				            }

							@Override
							public void complete() {
								Log.e("aaa",">>>>>>>>>>2");
							}

						}) {
							@Override
							protected void params(Map<String, String> map) {
								map.put("xueyuanid", xueyuanid);
								map.put("kemu", kemuString);		//0为科目二,1为科目三
								
							}
				        };
				        // Uses the static queue on BaseActivity, shared with the activity's own
				        // requests.
				        BaseActivity.mRequestQueue.add(req);
				        BaseActivity.mRequestQueue.start();

					}
				}
			});
			
        } catch (JSONException e) {
			
			e.printStackTrace();
		}
 
        return view;
    }
}
