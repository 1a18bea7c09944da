/*
 * Static helpers that supply fixed option lists, turn numeric stage and status codes into display
 * labels, and build day-by-day lists for paged date pickers. Each day in a date list comes from a
 * fresh Calendar at the current time, so the same page gives different dates on different days.
 * getTrainingDateInfo turns a JSON reply into per-day slots by calling getTrainingTimeInfoFromJson
 * for each entry and matching on the yyyy-MM-dd string, so both sides must use the same format.
 */
package com.alrevan.client;

import android.util.Log;

import com.alrevan.client.exam.SubscribeDateInfo;
import com.alrevan.client.fabu.TrainingDateInfo;
import com.alrevan.client.fabu.TrainingTimeInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class GetDefaultValue {
	/**
	 * Returns a new list on each call, so a caller can change it freely; the order of adds is the
	 * order shown to the user.
	 */
	public static List<String> GetIdCardType(){
		List<String>listinfo=new ArrayList<String>();
		listinfo.add("居民身份证");
		listinfo.add("临时居民身份证");
		listinfo.add("居民暂住证明");
		listinfo.add("军官证");
		listinfo.add("军官离退休证");
		listinfo.add("士兵证");
		listinfo.add("境外人员身份证明");
		listinfo.add("外交人员身份证明");
		listinfo.add("居民户口簿");
		return listinfo;
	}
	// Builds the next showDayCount days after page offset, grouped three per row.
	public static List<List<SubscribeDateInfo>> GetDateInfo(int page){
		List<List<SubscribeDateInfo>> list=new ArrayList<List<SubscribeDateInfo>>();
		List<SubscribeDateInfo>listinfo=new ArrayList<SubscribeDateInfo>();
		int showDayCount=12;
		SimpleDateFormat dateformat=new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat weekformat=new SimpleDateFormat("EEEE");
		// Pages are 12 days wide and start one day after today: page 0 covers offsets 1 to 12,
		// page 1 covers 13 to 24.
		int startIndex= showDayCount*page + 1;
		Log.e("startindex>>>>>>>>>>>",startIndex+"");
		int maxCount=showDayCount*(page+1);
		for(int i=startIndex;i<=maxCount;i++){
			  Calendar datetemp=Calendar.getInstance();
			  SubscribeDateInfo info=new SubscribeDateInfo();
			  datetemp.add(Calendar.DAY_OF_YEAR,i); 
			  Log.e("addindex>>>>>>>>>>>>",i+"");
			  Log.e("addindex>>>>>>>>>>>>",dateformat.format(datetemp.getTime()));
			  info.setDate(dateformat.format(datetemp.getTime()));
			  info.setWeek(weekformat.format(datetemp.getTime()));
			  info.setCount(0);
			  // A row is added to the outer list only when a fourth day arrives or at the last
			  // index. With 12 days the rows become [1,2,3], [4,5,6] and [7,8,9], and day 12 joins
			  // [10,11] before that row is added at i==maxCount.
			  if(listinfo.size()>=3){
				  list.add(listinfo);
				  listinfo=new ArrayList<SubscribeDateInfo>();
				  listinfo.add(info);
			  }
			  else{
				  if(i==maxCount){
					  listinfo.add(info);
					  list.add(listinfo);
				  }
				  else
					  listinfo.add(info);
			  }
		}
		return list;
	}
	/**
	 * Maps a stage code, such as one from getCurrKemuint or the stored record, to its label. -1
	 * and 0 come before the four subjects, 5 is the finished stage, and any other value gets the
	 * fallback label.
	 */
	public static String getCurrKemu(int kemuint){
		String kemu="";
		switch(kemuint){
		case -1:
			kemu="报名";
			break;
		case 0:
			kemu="体检";
			break;
		case 1:
			kemu="科目一";
			break;
		case 2:
			kemu="科目二";
			break;
		case 3:
			kemu="科目三";
			break;
		case 4:
			kemu="科目四";
			break;
		case 5:
			kemu="拿证！";
			break;
		default:
			kemu="暂无";
			break;
		}
		return kemu;
	}
	/**
	 * Looks up the status label inside the given stage. A status with no case leaves the empty
	 * string, stages 4 and 5 only handle status 9, and stage 5 with status 9 also returns an empty
	 * string.
	 */
	public static String getKeMuStatusStr(int kemu,int kemustatus){
		String str="";
		switch(kemu){
		case -1:
			str="成功";
			break;
		case 0:
			switch(kemustatus){
			case 0:
				str="待体检";
				break;
			case 1:
				str="不合格";
				break;
			case 2:
				str="已安排";
				break;
			case 9:
				str="通过";
				break;
			}
			break;
		case 1:
			switch(kemustatus){
			case 0:
				str="未收费";
				break;
			case 1:
				str="不合格待收费";
				break;
			case 2:
				str="已收费";
				break;
			case 3:
				str="待预约考试";
				break;
			case 4:
				str="已预约考试";
				break;
			case 5:
				str="已约考";
				break;
			case 6:
				str="已安排考试";
				break;
			case 9:
				str="考试通过";
				break;
			}
			break;
		case 2:
			switch(kemustatus){
			case 0:
				str="未收费";
				break;
			case 1:
				str="不合格待收费";
				break;
			case 2:
				str="已收费";
				break;
			case 3:
				str="待预约考试";
				break;
			case 4:
				str="已预约考试";
				break;
			case 5:
				str="已约考";
				break;
			case 6:
				str="已安排考试";
				break;
			case 9:
				str="考试通过";
				break;
			}
			break;
		case 3:
			switch(kemustatus){
			case 0:
				str="未收费";
				break;
			case 1:
				str="不合格待收费";
				break;
			case 2:
				str="已收费";
				break;
			case 3:
				str="待预约考试";
				break;
			case 4:
				str="已预约考试";
				break;
			case 5:
				str="已约考";
				break;
			case 6:
				str="已安排考试";
				break;
			case 9:
				str="考试通过";
				break;
			}
			break;
		case 4:
			switch(kemustatus){
			case 9:
				str="考试通过";
				break;
			}
			break;
		case 5:
			switch(kemustatus){
			case 9:
				str="";
				break;
			}
			break;
		}
		return str;
	}
	public static int getCurrKemuint(XueYuanInfo xueYuanInfo){
		// Walks the stages in order and stops at the first one whose status is below 9, the passed
		// value: for example tijian 9, kemu1 9, kemu2 3 gives 2. When the first three subjects are
		// all 9 the default 5 remains, so 4 is never returned.
		int kemuint=5;
		if(xueYuanInfo.getTijian()<9)
			kemuint=0;
		else
			if(xueYuanInfo.getTijian()==9&&xueYuanInfo.getKemu1()<9)
				kemuint=1;
			else
				if(xueYuanInfo.getKemu1()==9&&xueYuanInfo.getKemu2()<9)
					kemuint=2;
				else
					if(xueYuanInfo.getKemu2()==9&&xueYuanInfo.getKemu3()<9)
						kemuint=3;
		return kemuint;
	}
	/**
	 * Appends one entry per day to the caller's listdata and returns that same list, so successive
	 * pages add up. Pages are 10 days starting today: page 0 is offsets 0 to 9, page 1 is 10 to
	 * 19.
	 */
	public static  ArrayList<TrainingDateInfo> getTrainingDateInfo(int page,String jsoninfo,ArrayList<TrainingDateInfo>listdata){
		int showCount=10;
		 SimpleDateFormat dateformat=new SimpleDateFormat("yyyy-MM-dd");
		 int startIndex= showCount*page;
		 JSONArray jsonArray=null;
			// If jsoninfo is not an object with a content array, jsonArray stays null and every
			// day is still added with an empty slot list.
			try {
				JSONObject jsonObj=new JSONObject(jsoninfo);
				jsonArray=jsonObj.getJSONArray("content");
			} catch (JSONException e1) {
			}
			int maxCount=showCount*(page+1);
			for(int i=startIndex;i<maxCount;i++){
				  Calendar datetemp=Calendar.getInstance();
				  datetemp.add(Calendar.DAY_OF_MONTH, i);
				  TrainingDateInfo info=new TrainingDateInfo();
				  info.setDate(dateformat.format(datetemp.getTime()));
				  ArrayList<TrainingTimeInfo>listtime=new ArrayList<TrainingTimeInfo>();
				  if(jsonArray!=null&&jsonArray.length()>0){
					  // Every entry is parsed again for every day, so the cost is days times
					  // entries; an entry that fails to parse comes back null and is skipped.
					  for(int j=0;j<jsonArray.length();j++){
						  try {
							  TrainingTimeInfo infotemp=getTrainingTimeInfoFromJson(jsonArray.get(j).toString());
								if(infotemp!=null&&infotemp.getDate().equals(info.getDate()))
									listtime.add(infotemp);
						  } catch (JSONException e) {
							e.printStackTrace();
						}
					  }
				  }
				  info.setListtime(listtime);
				  listdata.add(info);
			}
		return listdata;
	}
	/**
	 * Returns null when id, trainingShiChang, trainingTime, xiangmu or trainingDate is missing or
	 * of the wrong type, because getString and getLong throw JSONException.
	 */
	public static TrainingTimeInfo getTrainingTimeInfoFromJson(String jsoninfo){
		TrainingTimeInfo info=new TrainingTimeInfo();
		try {
			JSONObject object=new JSONObject(jsoninfo);
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
			try {
				// Parsing and then formatting keeps only the yyyy-MM-dd part, because parse reads
				// from the start and ignores trailing text such as a time. That lets
				// getTrainingDateInfo compare dates as strings. Text that does not parse leaves
				// the date unset.
				info.setDate(format.format(format.parse(object.getString("trainingDate"))));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			info.setId(object.getLong("id"));
			info.setShichang(object.getLong("trainingShiChang"));
			info.setTime(object.getString("trainingTime"));
			info.setXiangmu(object.getString("xiangmu"));
		} catch (JSONException e) {
			info=null;
		}
		return info;
	}
}
