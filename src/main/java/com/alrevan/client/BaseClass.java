/*
 * Static helpers that turn server JSON into the client's model objects: coaches, practice orders,
 * user info and fund records. The list builders append one parsed element per array entry. Each
 * parser catches JSONException, prints it, and returns the object filled up to the failing key
 * rather than null. Millisecond timestamps are divided by 1000 and formatted as yyyy-MM-dd
 * HH:mm:ss, and image paths are prefixed with BaseActivity.url.
 */
package com.alrevan.client;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.alrevan.client.Bank.UserBankInfo;
import com.alrevan.client.Bank.UserBankLog;
import com.alrevan.client.peijia.PeiLianOrderInfo;
import com.alrevan.client.user.UserInfo;
import com.norrotec.Time;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseClass {
	
	public static String jiaolianinfoKey ="jiaolianinfo";
	public static String peilianorderKey ="peilianorderinfo";//配练信息
	public static String bankinfoKey ="bankinfo";//资金信息
	
	/**
	 * 从Json读取教练信息
	 * */
	public static JiaoLianInfo getJiaoLianInfoFromJson(String json){
		JiaoLianInfo jiaoLianInfo = new JiaoLianInfo();
		try {
			JSONObject rs = new JSONObject(json);
			jiaoLianInfo.setId(rs.getLong("id"));
			jiaoLianInfo.setName(rs.getString("name"));
			jiaoLianInfo.setTel(rs.getString("tel"));
			// org.json reports a JSON null as the text "null", so these checks leave userId,
			// chexing and kemu at the JiaoLianInfo defaults when the values are null.
			if(!rs.getString("userId").equals("null")){
				jiaoLianInfo.setUserId(rs.getLong("userId"));
			}
			jiaoLianInfo.setPrice(rs.getDouble("price"));
			if(!rs.getString("chexing").equals("null")){
				jiaoLianInfo.setChexing(rs.getString("chexing"));
			}
			if(!rs.getString("kemu").equals("null")){
				jiaoLianInfo.setKemu(rs.getString("kemu"));
			}
			// A blank or null teacherAge becomes 0; a non-numeric one throws
			// NumberFormatException, which the JSONException catch does not take.
			String teacherage = rs.getString("teacherAge");
			if(StringUtils.isNotBlank(teacherage)&&!teacherage.equals("null")){
				jiaoLianInfo.setTeacherAge(Integer.parseInt(teacherage));
			}else{
				jiaoLianInfo.setTeacherAge(0);
			}
			String notice = rs.getString("notice");
			if(StringUtils.isNotBlank(notice)&&!notice.equals("null")){
				jiaoLianInfo.setNotice(notice);
			}else{
				jiaoLianInfo.setNotice("");
			}
			String imagepath = "";
			// The image is avatarURL when set, otherwise user.facepath, otherwise empty; for
			// example, avatarURL "/a.png" gives BaseActivity.url + "/a.png". If avatarURL is
			// absent, getString throws and facepath stays unset.
			if(!rs.getString("avatarURL").equals("null")){
				imagepath=BaseActivity.url + rs.getString("avatarURL");
			}else {
				if (!rs.has("user")) {
					imagepath ="";
				}else if(!rs.getJSONObject("user").getString("facepath").equals("null")){
					imagepath =BaseActivity.url + rs.getJSONObject("user").getString("facepath");
				}
				
			}
			
			jiaoLianInfo.setFacepath(imagepath);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jiaoLianInfo;
	}
	
	/**
	 * 读取教练列表
	 * */
	public static List<JiaoLianInfo> getJiaoLianList(List<JiaoLianInfo> list,JSONArray array){
		// A null list starts a new one; otherwise parsed coaches are appended to the caller's
		// list, which is returned. An array element that is not an object stops the loop and keeps
		// the items parsed so far.
		if(list==null){
			list = new ArrayList<JiaoLianInfo>();
		}
		JSONObject rs;
		try {
			for (int i = 0; i < array.length(); i++) {
				 rs = array.getJSONObject(i);
				list.add(getJiaoLianInfoFromJson(rs.toString()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 从Json读取订单信息
	 * */
	public static PeiLianOrderInfo getOrderInfoByJson(String json){
		PeiLianOrderInfo info = new PeiLianOrderInfo();
		try {
			JSONObject rs = new JSONObject(json);
			info.setId(rs.getLong("id"));
			info.setChexing(rs.getString("chexing"));
			// A null endDate gives empty text; otherwise the milliseconds are divided by 1000 and
			// formatted, the same as orderDate and startDate.
			info.setEnddate(rs.getString("endDate").equals("null")?"":Time.get("yyyy-MM-dd HH:mm:ss", Time.DateLineToDate(rs.getLong("endDate")/1000)));
			info.setKemu(rs.getString("kemu"));
			info.setOrderdate(rs.getString("orderDate").equals("null")?"":Time.get("yyyy-MM-dd HH:mm:ss", Time.DateLineToDate(rs.getLong("orderDate")/1000)));
			info.setOrderStatus(rs.getInt("orderStatus"));
			info.setPayState(rs.getInt("payState"));
			info.setPrice(rs.getDouble("price"));
			info.setStartdate(rs.getString("startDate").equals("null")?"":Time.get("yyyy-MM-dd HH:mm:ss", Time.DateLineToDate(rs.getLong("startDate")/1000)));
			info.setTotalPrice(rs.getDouble("totalPrice"));
			// getString on the nested jiaolian object returns its JSON text, which
			// getJiaoLianInfoFromJson then parses again.
			info.setJiaoLianInfo(getJiaoLianInfoFromJson(rs.getString("jiaolian")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * 根据JSONArray构造订单列表
	 * */
	public static List<PeiLianOrderInfo> getOrderList(List<PeiLianOrderInfo> list,JSONArray array){
		// Creates or appends the same way as getJiaoLianList.
		if(list==null){
			list = new ArrayList<PeiLianOrderInfo>();
		}
		JSONObject rs;
		try {
			for (int i = 0; i < array.length(); i++) {
				 rs = array.getJSONObject(i);
				list.add(getOrderInfoByJson(rs.toString()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 根据状态返回状态显示
	 * */
	public static String getOrderStatus(PeiLianOrderInfo info){
		// Status 0 and 1 map to fixed labels. Status 2 shows the same label as status 9 only when
		// payState is 9, and its own label otherwise. Any other status gives empty text.
		if(info.getOrderStatus()==0){
			return "待开始";
		}else if(info.getOrderStatus()==1){
			return"待结束";
		}else if(info.getOrderStatus()==2){
			if(info.getPayState()==9){
				return"已完成";
			}
			return "待付款";
		}else if(info.getOrderStatus()==9){
			return "已完成";
		}
		return "";
	}
	
	/**
	 * 根据Json数据构造用户信息
	 * */
	public static UserInfo getUserInfoByJson(Activity activity){
		UserInfo userInfo = new UserInfo();
		try {
			// Reads the cached login record; if none is stored, the empty text fails to parse and
			// an empty UserInfo is returned.
			String userstr= getUser(activity);
			JSONObject rs = new JSONObject(userstr);
			userInfo.setId(rs.getLong("id"));
			// A JSON null staff name becomes empty text.
			userInfo.setName(rs.getJSONObject("staff").getString("name").equals("null")?"":rs.getJSONObject("staff").getString("name"));
			userInfo.setUname(rs.getString("uname"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userInfo;
	}
	
	/**
	 * 获取缓存的登录信息
	 * */
	public static String getUser(Activity activity) {
		// Uses the same file and key as BaseActivity.getUserData but neither parses the record nor
		// updates token; returns the empty string when nothing is stored.
		SharedPreferences sp = activity.getApplicationContext().getSharedPreferences("JZTCLI", Context.MODE_PRIVATE);
		String vtoken = sp.getString("userData", "");
		if ("".equals(vtoken)) {
			vtoken = "";
		} 
		return vtoken;
	}
	
	/**
	 *获取Json返回用户资金信息
	 **/
	public static UserBankInfo getUserBankFromJson(String json){
		UserBankInfo info = new UserBankInfo();
		try {
			JSONObject rs = new JSONObject(json);
			info.setMoney(rs.getDouble("money"));
			info.setCantixianmoney(rs.getDouble("jlMoney"));
			info.setTixianDt(rs.getString("tixianDt").equals("null")?"":rs.getString("tixianDt"));
			// A null tixianMoney becomes 0, just as a null tixianDt becomes empty text.
			info.setTixianMoney(rs.getString("tixianMoney").equals("null")?0:rs.getDouble("tixianMoney"));
			info.setTixianStatu(rs.getInt("tixianStatu"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 *获取Json返回用户资金变更日志
	 **/
	public static UserBankLog getUserBankLogFromJson(String json){
		UserBankLog info = new UserBankLog();
		try {
			JSONObject rs = new JSONObject(json);
			info.setJine(rs.getDouble("jine"));
			info.setMoneyBefore(rs.getDouble("moneyBefore"));
			info.setMoneyAfter(rs.getDouble("moneyAfter"));
			info.setCode(rs.getString("code"));
			// The log time is status.lastUpdateDate in milliseconds, divided by 1000 and then
			// formatted.
			Long shijian = rs.getJSONObject("status").getLong("lastUpdateDate");
			Date date = Time.DateLineToDate(shijian/1000);
			info.setDate(Time.get("yyyy-MM-dd HH:mm:ss", date));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	public static List<UserBankLog> getUserBankLogList(List<UserBankLog> list,JSONArray array){
		// Creates or appends the same way, one UserBankLog per array element.
		if(list==null){
			list = new ArrayList<UserBankLog>();
		}
		JSONObject rs;
		try {
			for (int i = 0; i < array.length(); i++) {
				 rs = array.getJSONObject(i);
				list.add(getUserBankLogFromJson(rs.toString()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
}
