/*
 * Helpers that read a JSON field as a string with an empty fallback and turn a future date into a
 * short relative label in Chinese.
 */
package com.norrotec.android.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    public static String get(JSONObject dt,String str){
        // Any JSONException, such as a missing key, leaves this empty default.
        String value = "";
        try {
            value = dt.getString(str);
        } catch (JSONException e) {
        }
        return value;
    }

    /**
     * 格式化时间
     */
    public static String getBetweenTime(Date date) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
        Date now = new Date(System.currentTimeMillis());

        long between = date.getTime() - now.getTime();// 得到两者的毫秒数

        String retStr = "";
        if (between < 0) {
            return "过期";
        }
        // day counts calendar days (local time), so at 22:00 a date 30 h ahead is the day after
        // tomorrow; hour and min are the time left on the same day (day 0).
        TimeZone tz = TimeZone.getDefault();
        long day = (date.getTime() + tz.getOffset(date.getTime())) / (24 * 60 * 60 * 1000)
                - (now.getTime() + tz.getOffset(now.getTime())) / (24 * 60 * 60 * 1000);
        // Once day is 1 or more, hour and min can go negative, but then only the day branches run:
        // at 22:00 a date 11 h ahead gives day 1, hour -13 and 明天 plus HH:mm.
        long hour = between / (60 * 60 * 1000) - day * 24;

        long min = ((between / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (between / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        // Under a minute left makes all three zero, so 30 s ahead reads 结束, not 过期; 45 min ahead
        // on the same day gives 45分钟.
        if (day != 0 || hour != 0 || min != 0) {
            if (day == 0 && hour == 0 && min != 0) {
                retStr += min + "分钟 ";
            }else if (day == 0 && hour != 0) {
                retStr += hour + "小时";
            }else if (day == 1) {
                retStr += "明天"+sdf2.format(date);
            }else if (day == 2) {
                retStr += "后天"+sdf2.format(date);
            }else{
                retStr += day+"天后";
            }
        }else{
            retStr += "结束";
        }
        return retStr;
    }
}
