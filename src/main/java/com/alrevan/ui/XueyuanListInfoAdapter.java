/*
 * Binds a list of student JSON records to rows of a list view. A type code fixed at construction
 * chooses how each row's name is labelled with exam status and what its action button opens.
 * getView inflates a row layout when no recycled view is given and reads the name, phone and ID
 * number from the record. It also reads the status codes in the nested "xueyuan" object, appends a
 * status label to the name, and sets the button to start another activity with the row's data.
 * getItemId reads the record's own "id", while getItem hands back only the position.
 */
package com.alrevan.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.alrevan.client.R;
import com.alrevan.client.WebViewActivity;
import com.alrevan.client.exam.InputActivity;
import com.alrevan.client.exam.SubscribeActivity;
import com.alrevan.client.lianche.RegisterActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XueyuanListInfoAdapter extends BaseAdapter {

    private Activity activity;
    private List<JSONObject> data;
    /**
     * Static, so it is shared by every instance of this adapter; each constructor call replaces it
     * with the inflater of its own activity, and all instances then inflate with that one.
     */
    private static LayoutInflater inflater = null;

    private View areaOpt;
    private ImageView btnOpt;
	ImageLoader imageCache;
    /**
     * Selects the binding branch in getView: 1, 2, 3 and 4 have their own branches, while 0 or any
     * other value falls to the default branch.
     */
    private int type = 0;
	TextView mmo;
	Handler myHandler; //调用者消息队列
    /**
     * Stores the given list itself, so getCount and getView see later changes to it. The activity
     * is used to get the inflater, to start activities on button clicks and, for type 4, to find a
     * view outside the list.
     */
    public XueyuanListInfoAdapter(Activity hostActivity, int type,
			List<JSONObject> items,Handler myHandler) {
		activity = hostActivity;
		data = items;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.type = type;
		this.myHandler = myHandler;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the record, so callers wanting the JSON
        // must index their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
    	// Parses the record's top-level "id" text, so "12" gives 12; a missing "id" makes
    	// getString throw JSONException, and the id then falls back to 0.
    	try {
    		String id = data.get(position).getString("id");
    		return Long.parseLong(id);
    	} catch (final JSONException e) {
    	}
        return 0;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        // Recycled views are bound again without being inflated. A branch that leaves its row
        // unfilled returns a freshly inflated, empty view, not the row the view showed before.
        View vi = convertView;
        // Every type ends with vi holding an xueyuan_listinfo view: type 1 falls through into case
        // 4 without a break, and the exam_inputlistinfo view it inflates first is not assigned.
        if (convertView == null) {
        	switch (type) {
	    		case 0:
	    		case 3:
	            	vi = inflater.inflate(R.layout.xueyuan_listinfo, null);
	    			break;
	    		case 1:
	    			inflater.inflate(R.layout.exam_inputlistinfo, null);
	    		case 4 :
	    			vi = inflater.inflate(R.layout.xueyuan_listinfo, null);
	            	vi = inflater.inflate(R.layout.xueyuan_listinfo, null);
	    			break;
	    		default:
	            	vi = inflater.inflate(R.layout.xueyuan_listinfo, null);
	    			break;
	    	}
        }
        // Taken once before binding so each click listener below captures this exact record; since
        // listeners are set again on every bind, a recycled row's button opens the record it now
        // shows.
        final JSONObject rs = data.get(index);
    	
    	switch (type) {
    		case 1:
    			TextView text_name1 = (TextView) vi.findViewById(R.id.txt_name); //姓名
    	        TextView text_tel1 = (TextView) vi.findViewById(R.id.txt_tel); //联系方式
    	        TextView text_idcard1 = (TextView) vi.findViewById(R.id.txt_idcard); //身份证号
    	        TextView btn_baodao1 = (TextView)vi.findViewById(R.id.btn_baodao); //报到按钮
    	        try {
    	        	final JSONObject xueyuaninfo = rs;
    	        	if(xueyuaninfo.getString("name").equals("张三")) {
    	        		Log.e("name",xueyuaninfo.getString("name"));
    	        	}
    	        	if(xueyuaninfo.getString("name").equals("张三"))
    	        	{
    	        		Log.e("xueyuaninfo",xueyuaninfo.optString("id"));
    	        	}
    	        	String txt_name = (xueyuaninfo.getString("name")=="")?"":xueyuaninfo.getString("name");
    	        	JSONObject xueyuan = rs.getJSONObject("xueyuan");//获取学员信息。
    	        	Log.e("name>>>>>>0", xueyuaninfo.getString("name"));
    	        	final String  xueyuanId = xueyuan.getString("id");
    	        	String baodao ="详情";
    	        	Log.e("name>>>>>>1", xueyuaninfo.getString("name"));
    	        	Log.e("name>>>>>>ssss", xueyuan.getString("kemu2") + "{}" + xueyuan.getString("kemu3"));
    	        	// Status fields must hold integer text: parseInt throws NumberFormatException,
    	        	// which the JSONException handler does not catch. kemu2 is tested before
    	        	// kemu3, so kemu2 "4" with kemu3 "3" shows the 科目二 label. If neither is 3, 4
    	        	// or 6, kemu3 "0" leaves the name bare, and any other kemu3, say "9", returns
    	        	// an empty view.
    	        	if(Integer.parseInt(xueyuan.getString("kemu2")) == 3){ //OPEN:科目二等待预约
    	        		txt_name += "(科目二[等待预约])";
    	        		// The value is not used further, but getString still requires
    	        		// "kemu2JiaolianId" to exist; without it the JSONException skips the rest
    	        		// of this row's binding.
    	        		String kemu2JiaolianId = xueyuan.getString("kemu2JiaolianId");
    	        	} else if(Integer.parseInt(xueyuan.getString("kemu2")) == 4){ //OPEN:科目二已预约
    	        		txt_name += "(科目二[已预约])";
    	        		String kemu2JiaolianId = xueyuan.getString("kemu2JiaolianId");
    	        	} else if(Integer.parseInt(xueyuan.getString("kemu2")) == 6){ //OPEN:科目二已约考
    	        		txt_name += "(科目二[已约考])";
    	        		String kemu2JiaolianId = xueyuan.getString("kemu2JiaolianId");
    	        	} else if(Integer.parseInt(xueyuan.getString("kemu3")) == 3){ //OPEN:科目三等待预约
    	        		txt_name += "(科目三[等待预约])";
    	        		String kemu3Jiaolianid = xueyuan.getString("kemu3JiaolianId");
    	        	} else if(Integer.parseInt(xueyuan.getString("kemu3")) == 4){ //OPEN:科目三已预约
    	        		txt_name += "(科目三[已预约])";
    	        		String kemu3JiaolianId = xueyuan.getString("kemu3JiaolianId");
    	        	} else if(Integer.parseInt(xueyuan.getString("kemu3")) == 6){ //OPEN:科目三已约考
    	        		txt_name += "(科目三[已约考])";
    	        		String kemu3JiaolianId = xueyuan.getString("kemu3JiaolianId");
    	        	} else if(Integer.parseInt(xueyuan.getString("kemu3")) != 0){ //其余状态不填充该行
    	        		return inflater.inflate(R.layout.xueyuan_listinfo, null);
					}

    	        	Log.e("name>>>>>>2", xueyuaninfo.getString("name"));
    	            btn_baodao1.setText(baodao); //这里设置操作按钮处于哪一个状态。
    	            text_name1.setText(txt_name); //这里设置姓名
    	            String phone = xueyuaninfo.getString("tel");
    	            // The literal text "null" counts as no phone, so an empty or "null" value
    	            // shows 暂无 with links turned off.
    	            if (phone != null && phone.length() > 0 && !"null".equals(phone)) { //这里设置手机号码
    	            	text_tel1.setText(phone);
    	            	text_tel1.setLinksClickable(true);
    	            } else {
    	            	text_tel1.setText("暂无");
    	            	text_tel1.setLinksClickable(false);
    	            }
    	            Log.e("name>>>>>>3", xueyuaninfo.getString("name"));
    	            // A row without "zhengjianInfo" shows no ID number and still gets its listener.
    	            text_idcard1.setText(xueyuaninfo.optJSONObject("zhengjianInfo") == null ? "" : xueyuaninfo.getJSONObject("zhengjianInfo").getString("zhengjianCode")); //设置身份证号码
    	            
    	            btn_baodao1.setOnClickListener( new View.OnClickListener() {
        				@Override
        				public void onClick(View v ) {
        					// Passes the whole record to SubscribeActivity as JSON text under
        					// "rs", so the receiver gets a string, not the object.
        					Intent intent = new Intent(activity, SubscribeActivity.class);
							Bundle bundle=new Bundle();	//创建Bundle对象
							bundle.putString("rs", rs.toString()); //将用户的信息添加进Bundle对象中
							intent.putExtras(bundle);
							activity.startActivity(intent);
        					
        				}
        			});
    			} catch (JSONException e) {
    	        	// A JSONException only prints its trace. The row is returned with whatever its
    	        	// views held at that point, which for a recycled view may still be an earlier
    	        	// record's text.
    	        	e.printStackTrace();
    			}
	    		break;
    		case 2:
    			TextView text_name2 = (TextView) vi.findViewById(R.id.txt_name); //姓名
    	        TextView text_tel2 = (TextView) vi.findViewById(R.id.txt_tel); //联系方式
    	        TextView text_idcard2 = (TextView) vi.findViewById(R.id.txt_idcard); //身份证号
    	        TextView btn_baodao2 = (TextView)vi.findViewById(R.id.btn_baodao); //报到按钮
    	        try {
    	        	final JSONObject xueyuaninfo = rs;
    	        	Log.e("name",xueyuaninfo.getString("name"));
    	        	Log.e("xueyuaninfo",xueyuaninfo.optString("id"));
    	        	String txt_name = (xueyuaninfo.getString("name")=="")?"":xueyuaninfo.getString("name");
    	        	Log.e("1>>>>","1>>>>>>>>");
    	        	JSONObject xueyuan = rs.getJSONObject("xueyuan");//获取学员信息。
    	        	final String  xueyuanId = xueyuan.getString("id");
    	        	Log.e("2>>>>","2>>>>>>>>");
    	        	// Type 2 labels only the first subject whose code is not 9. For example, kemu1
    	        	// "9" with kemu2 "2" gives "(科目二)", and all three at "9" leave the name bare.
    	        	String baodao ="录入";
    	        	//科目一是否已经通过，就取决于kemu1了。
    	        	if(Integer.parseInt(xueyuan.getString("kemu1")) != 9){//OPEN:科目一没有通过。
    	        		txt_name += "(科目一)";
	        		} else {//OPEN:到这里，科目一已通过。
	        			// Inside this else kemu1 is already 9, so the bitwise AND is 1 exactly
	        			// when kemu2 is not 9.
	        			if(((Integer.parseInt(xueyuan.getString("kemu2")) != 9 ? 1:0) & ((Integer.parseInt(xueyuan.getString("kemu1")) == 9) ? 1 : 0)) == 1){ //OPEN:科目二没通过，科目一已通过
	    	        		txt_name += "(科目二)";
	    	        		String kemu2JiaolianId = xueyuan.getString("kemu2JiaolianId");
	    	        	} else{ //OPEN:二、一科目都通过了。接下来科目三是否通过，也要看kemu三的状态
	    	        		// Here kemu2 is 9 as well, so only kemu3 decides: any value but 9 adds
	    	        		// "(科目三)", and 9 adds nothing.
	    	        		if((Integer.parseInt(xueyuan.getString("kemu3")) == 9) == false && (Integer.parseInt(xueyuan.getString("kemu2")) == 9) ){ //OPEN:科目三没有通过
	    	        			txt_name += "(科目三)";
	    	        			String kemu3JiaolianId = xueyuan.getString("kemu3JiaolianId");
	    	        		}
	    	        	}
	        		}
	        	Log.e("3>>>>","3>>>>>>>>");
    	        btn_baodao2.setText(baodao); //这里设置操作按钮处于哪一个状态。
    	        text_name2.setText(txt_name); //这里设置姓名
    	        String phone = xueyuaninfo.getString("tel");
    	        if (phone != null && phone.length() > 0 && !"null".equals(phone)) { //这里设置手机号码
    	        	text_tel2.setText(phone);
    	        	text_tel2.setLinksClickable(true);
    	        } else {
    	        	text_tel2.setText("暂无");
    	        	text_tel2.setLinksClickable(false);
    	        }
    	        Log.e("4>>>>","4>>>>>>>>");
    	        text_idcard2.setText(xueyuaninfo.optJSONObject("zhengjianInfo") == null ? "" : xueyuaninfo.getJSONObject("zhengjianInfo").getString("zhengjianCode")); //设置身份证号码
    	        Log.e("5>>>>","5>>>>>>>>");

    	        btn_baodao2.setOnClickListener( new View.OnClickListener() {
        				@Override
        				public void onClick(View v ) {
        					// Opens InputActivity with the record as "rs" text, like type 1's
        					// button but with a different target screen.
        					Intent intent = new Intent(activity, InputActivity.class);
							Bundle bundle=new Bundle();	//创建Bundle对象
							bundle.putString("rs", rs.toString()); //将用户的信息添加进Bundle对象中
							intent.putExtras(bundle);
							activity.startActivity(intent);
        					
        				}
        			});
    			} catch (JSONException e) {
    	        	e.printStackTrace();
    			}
	    		break;
    		case 3:
    			TextView text_name3 = (TextView) vi.findViewById(R.id.txt_name); //姓名
    	        TextView text_tel3 = (TextView) vi.findViewById(R.id.txt_tel); //联系方式
    	        TextView text_idcard3 = (TextView) vi.findViewById(R.id.txt_idcard); //身份证号
    	        TextView btn_baodao3 = (TextView)vi.findViewById(R.id.btn_baodao); //报到按钮
    	        try {
    	        	final JSONObject xueyuaninfo = rs;
    	        	Log.e("name",xueyuaninfo.getString("name"));
    	        	Log.e("xueyuaninfo",xueyuaninfo.optString("id"));
    	        	String txt_name = (xueyuaninfo.getString("name")=="")?"":xueyuaninfo.getString("name");
    	        	JSONObject xueyuan = rs.getJSONObject("xueyuan");//获取学员信息。
    	        	final String  xueyuanId = xueyuan.getString("id");
    	        	String baodao ="详情";
    	        	
    	        	// All three codes are parsed up front, so every one must exist and be integer
    	        	// text before any label is chosen. The ladder walks the subjects in order.
    	        	// Codes 1, 3, 4, 5 and 6 of the first subject not at 9 give its state label. A
    	        	// kemu1 outside these and 9, say 0, leaves the name bare.
    	        	Integer kemu1,kemu2,kemu3;
    	        	kemu1 = Integer.parseInt(xueyuan.getString("kemu1")); //科目一
    	        	kemu2 = Integer.parseInt(xueyuan.getString("kemu2"));
    	        	kemu3 = Integer.parseInt(xueyuan.getString("kemu3"));
    	        	
    	        	if (kemu1.equals(1) ) {
    	        		txt_name += "(科目一[不合格])";
    	        	}
    	        	else if (kemu1.equals(3) ) {
    	        		txt_name += "(科目一[等待预约])";
    	        	}
    	        	else if (kemu1.equals(4) ) {
    	        		txt_name += "(科目一[已预约])";
    	        	}
    	        	else if (kemu1.equals(5) ) {
    	        		txt_name += "(科目一[已约考])";
    	        	}
    	        	else if (kemu1.equals(6) ) {
    	        		txt_name += "(科目一[已安排考试])";
    	        	}
    	        	else if (kemu1.equals(9) ) { 
    	        		if (kemu2.equals(1) ) {
	    	        		txt_name += "(科目二[不合格])";
	    	        	}
	    	        	else if (kemu2.equals(3) ) {
	    	        		txt_name += "(科目二[等待预约])";
	    	        	}
	    	        	else if (kemu2.equals(4) ) {
	    	        		txt_name += "(科目二[已预约])";
	    	        	}
	    	        	else if (kemu2.equals(5) ) {
	    	        		txt_name += "(科目二[已约考])";
	    	        	}
    	        		else if (kemu2.equals(6) ) {
	    	        		txt_name += "(科目二[已安排考试])";
	    	        	}
	    	        	else if (kemu2.equals(9) ) {
	    	        		if (kemu3.equals(1) ) {
	    	        			txt_name += "(科目三[不合格])";
		    	        	}
		    	        	else if (kemu3.equals(3) ) {
		    	        		txt_name += "(科目三[等待预约])";
		    	        	}
		    	        	else if (kemu3.equals(4) ) {
		    	        		txt_name += "(科目三[已预约])";
		    	        	}
		    	        	else if (kemu3.equals(5) ) {
		    	        		txt_name += "(科目三[已约考])";
		    	        	}
		    	        	else if (kemu3.equals(6) ) {
		    	        		txt_name += "(科目三[已安排考试])";
		    	        	}
		    	        	else if (kemu3.equals(9) ) {
		    	        		txt_name += "(科目三[通过])";
		    	        	}
		    	        	else {
								// Reached with kemu1 and kemu2 at 9 and a kemu3 outside the listed
								// codes, e.g. 0, so the label shows subject two as passed.
								txt_name += "(科目二[通过])";
							}
						}
	    	        	else {
	    	        		// Reached with kemu1 at 9 and an unlisted kemu2, so kemu2 "0" gives
	    	        		// "(科目一[通过])".
	    	        		txt_name += "(科目一[通过])";
						}
					}
    	        	
    	            btn_baodao3.setText(baodao); //这里设置操作按钮处于哪一个状态。
    	            text_name3.setText(txt_name); //这里设置姓名
    	            String phone = xueyuaninfo.getString("tel");
    	            if (phone != null && phone.length() > 0 && !"null".equals(phone)) { //这里设置手机号码
    	            	text_tel3.setText(phone);
    	            	text_tel3.setLinksClickable(true);
    	            } else {
    	            	text_tel3.setText("暂无");
    	            	text_tel3.setLinksClickable(false);
    	            }
    	            text_idcard3.setText(xueyuaninfo.optJSONObject("zhengjianInfo") == null ? "" : xueyuaninfo.getJSONObject("zhengjianInfo").getString("zhengjianCode")); //设置身份证号码
    	            
    	            btn_baodao3.setOnClickListener( new View.OnClickListener() {
        				@Override
        				public void onClick(View v ) {
        					Intent intent = new Intent(activity, WebViewActivity.class);
							Bundle bundle=new Bundle();	//创建Bundle对象
							bundle.putString("type", "xueyuaninfo");
							try {
								// Sends the record's top-level "id", not the nested xueyuan id. If
								// it is missing, "0" is sent so the web view still opens.
								bundle.putString("id", rs.getString("id"));
								Log.e("xueyuanid", rs.getString("id"));
							} catch (JSONException e) {
								bundle.putString("id", "0");
							}
							intent.putExtras(bundle);
							activity.startActivity(intent);
        					
        				}
        			});
    			} catch (JSONException e) {
    	        	e.printStackTrace();
    			}
	    		break;
    		case 4:
	    		TextView text_name4 = (TextView) vi.findViewById(R.id.txt_name); //姓名
	    	    TextView text_tel4 = (TextView) vi.findViewById(R.id.txt_tel); //联系方式
	    	    TextView text_idcard4 = (TextView) vi.findViewById(R.id.txt_idcard); //身份证号
	    	    TextView btn_baodao4 = (TextView)vi.findViewById(R.id.btn_baodao); //报到按钮
	    	    
	    	    try {
	    	    	Integer yiwei,erwei;
	    	    	final JSONObject xueyuaninfo = rs;
		        	Log.e("name",xueyuaninfo.getString("name"));
		        	Log.e("xueyuaninfo",xueyuaninfo.optString("id"));
		        	String txt_name = (xueyuaninfo.getString("name")=="")?"":xueyuaninfo.getString("name");
		        	JSONObject xueyuan = rs.getJSONObject("xueyuan");//获取学员信息。
		        	final String  xueyuanId = xueyuan.getString("id");
		        	String baodao ="详情";
		        	
		        	// Both status fields must exist and hold integer text, even though the tag
		        	// test below shows only one of them.
		        	yiwei = Integer.parseInt(xueyuan.getString("status1wei"));
		        	erwei = Integer.parseInt(xueyuan.getString("status2wei"));
		        	// Looked up in the host activity's layout, not in the row, so that activity
		        	// must contain a view with this id. Its tag chooses which status field is
		        	// shown.
		        	TextView txt_type = (TextView) activity.findViewById(R.id.txt_type);
		        	if (txt_type.getTag() != null) {
		        		// equals("0") matches only a String tag of "0"; an Integer 0 tag goes to
		        		// the else branch. Tag "0" shows status1wei in square brackets, and
		        		// status1wei 9 appends [已受理]. Any other non-null tag shows status2wei in
		        		// parentheses. A null tag adds no label, and codes other than 0, 1, 2 and
		        		// 9 add nothing.
		        		if (txt_type.getTag().equals("0")) {
		        			if (yiwei.intValue() == 0) {
			            		txt_name += "[待受理]";
			            	} else if(yiwei.intValue() == 1) {
			            		txt_name += "[已驳回]";
			            	} else if(yiwei.intValue() == 2) { 
			            		txt_name += "[申请中]";
			            	} else if (yiwei.intValue() == 9) {
			            		txt_name += "[已受理]";
			            	}
				    	} else{
				    		if (erwei.intValue() == 0) {
			            		txt_name += "(待受理)";
			            	} else if(erwei.intValue() == 1) {
			            		txt_name += "(已驳回)";
			            	} else if(erwei.intValue() == 2) { 
			            		txt_name += "(申请中)";
			            	} else if (erwei.intValue() == 9) {
			            		txt_name += "(已受理)";
			            	}
				    	}
		        	}

		        	btn_baodao4.setText(baodao); //这里设置操作按钮处于哪一个状态。
		        	// The button is hidden for type 4 and takes no space, so the empty listener
		        	// set below cannot be reached by a tap.
		        	btn_baodao4.setVisibility(View.GONE);
		            text_name4.setText(txt_name); //这里设置姓名
		            String phone = xueyuaninfo.getString("tel");
		            if (phone != null && phone.length() > 0 && !"null".equals(phone)) { //这里设置手机号码
		            	text_tel4.setText(phone);
		            	text_tel4.setLinksClickable(true);
		            } else {
		            	text_tel4.setText("暂无");
		            	text_tel4.setLinksClickable(false);
		            }
		            text_idcard4.setText(xueyuaninfo.optJSONObject("zhengjianInfo") == null ? "" : xueyuaninfo.getJSONObject("zhengjianInfo").getString("zhengjianCode")); //设置身份证号码

		            btn_baodao4.setOnClickListener( new View.OnClickListener() {
						public void onClick(View v ) {
						}
			
					});
	        } catch (JSONException e) {
	        	e.printStackTrace();
	        }
			break;
    		default:
    			TextView text_name = (TextView) vi.findViewById(R.id.txt_name); //姓名
    	        TextView text_tel = (TextView) vi.findViewById(R.id.txt_tel); //联系方式
    	        TextView text_idcard = (TextView) vi.findViewById(R.id.txt_idcard); //身份证号
    	        TextView btn_baodao = (TextView)vi.findViewById(R.id.btn_baodao); //报到按钮
    	        try {
    	        	final JSONObject xueyuaninfo = rs;
    	        	Log.e("name",xueyuaninfo.getString("name"));
    	        	Log.e("xueyuaninfo",xueyuaninfo.optString("id"));
    	        	String txt_name = (xueyuaninfo.getString("name")=="")?"":xueyuaninfo.getString("name");
    	        	JSONObject xueyuan = rs.getJSONObject("xueyuan");//获取学员信息。
    	        	final String  xueyuanId = xueyuan.getString("id");
    	        	String baodao ="查看";
    	        	//科目三已经通过时，不再填充这一行。
    	        	if(Integer.parseInt(xueyuan.getString("kemu2")) == 9){ //OPEN:科目二已通过
    	        		if(Integer.parseInt(xueyuan.getString("kemu3")) == 9){ //OPEN:科目三已通过
    	        			return inflater.inflate(R.layout.xueyuan_listinfo, null);
    	        		} else { //OPEN:科目三未通过
    	        			txt_name += "(科目三)";
    	        			String kemu3JiaolianId = xueyuan.getString("kemu3JiaolianId");
    	        		}
    	        	} else { //OPEN:科目二未通过。
    	        		txt_name += "(科目二)";
	        			String kemu2JiaolianId = xueyuan.getString("kemu2JiaolianId");
    				} 
    	            btn_baodao.setText(baodao); //这里设置操作按钮处于哪一个状态。
    	            text_name.setText(txt_name); //这里设置姓名
    	            String phone = xueyuaninfo.getString("tel");
    	            if (phone != null && phone.length() > 0 && !"null".equals(phone)) { //这里设置手机号码
    	            	text_tel.setText(phone);
    	            	text_tel.setLinksClickable(true);
    	            } else {
    	            	text_tel.setText("暂无");
    	            	text_tel.setLinksClickable(false);
    	            }
    	            text_idcard.setText(xueyuaninfo.optJSONObject("zhengjianInfo") == null ? "" : xueyuaninfo.getJSONObject("zhengjianInfo").getString("zhengjianCode")); //设置身份证号码
    	            
    	            btn_baodao.setOnClickListener( new View.OnClickListener() {
        				@Override
        				public void onClick(View v ) {
        					// Opens RegisterActivity with the whole record passed as "rs" text.
        					Intent intent = new Intent(activity, RegisterActivity.class);
							Bundle bundle=new Bundle();	//创建Bundle对象
							bundle.putString("rs", rs.toString()); //将用户的信息添加进Bundle对象中
							intent.putExtras(bundle);
							activity.startActivity(intent);
        					
        				}
        			});
    			} catch (JSONException e) {
    	        	e.printStackTrace();
    			}
	    		break;
    	}
        
        
        // Reached by every branch that did not return early, including after a caught
        // JSONException, so the row may be only partly filled.
        return vi;
    }
}
