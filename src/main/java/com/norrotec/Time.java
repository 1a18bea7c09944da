/*
 * Formats, parses and converts dates with SimpleDateFormat, producing Unix seconds, Timestamps and
 * "yyyy-MM-dd HH:mm:ss" bounds for the current week, month and year. Several methods overwrite the
 * shared static currTime with the current instant before formatting. Parsing helpers strip dots
 * first and return null, the current time or 0 on bad input, depending on the method. Instance
 * fields are formatted from currTime when an instance is built, and now1 returns one of them.
 */
package com.norrotec;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Date helpers. The static formatters are shared and SimpleDateFormat is not thread-safe, so
 * now, date and fulldate, which use formatter, formatter2 and formatter4, are synchronized.
 */
public class Time {

	static Date currTime = new Date();
	static SimpleDateFormat formatter = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.US);
	static SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-M-d",
			Locale.US);
	static SimpleDateFormat formatter4 = new SimpleDateFormat("yyyy-MM-dd",
			Locale.US);
	/**
	 * This is computed once when the class loads and does not change afterwards.
	 */
	static String time = new String(formatter.format(currTime).toString());
	SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy年MM月d日HH:mm:ss",
			Locale.US);
	String webdate = new String(formatter2.format(currTime).toString());
	String uploadtime = new String(formatter3.format(currTime).toString());

	/**
	 * s is in seconds, so it is multiplied by 1000 for milliseconds; 1425600000 becomes
	 * 1425600000000 ms. The long arithmetic avoids the int overflow.
	 */
	public static Date DateLineToDate(long s){
		Date re = new Date();
		re.setTime(s*1000);
		
		return re;
	}
	
	// 显示日期时间 以yyyy-M-d形式显示
	public static synchronized String date() {
		currTime = new Date();
		return new String(formatter2.format(currTime).toString());
	}

	/**
	 * The division truncates toward zero: a 36-hour gap gives 1, and bdate before smdate gives a
	 * negative count. parseInt throws when the count is outside the int range.
	 */
	public static int daysBetween(Date smdate, Date bdate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(smdate);
		long time1 = cal.getTimeInMillis();
		cal.setTime(bdate);
		long time2 = cal.getTimeInMillis();
		long between_days = (time2 - time1) / (1000 * 3600 * 24);

		return Integer.parseInt(String.valueOf(between_days));
	}

	// 全部日期 以yyyy-MM-dd 的形式返回
	public static synchronized String fulldate() {
		currTime = new Date();
		return formatter4.format(currTime).toString();
	}
	// 显示日期时间 以自定义日期格式方式进行显示
	public static String get(String format) {
		currTime = new Date();
		return new String(
				new SimpleDateFormat(format, Locale.US).format(currTime)
						.toString());
	}

	/**
	 *
	 * @param form 返回的日期格式
	 * @param date 日期字符串
	 */
	public static String get(String form, String date) throws ParseException {
		Date dateTime;
		// This local parser shadows the shared static formatter, so this method needs no
		// synchronization.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The fraction after the seconds is stripped before parsing, so "2015-03-06 10:00:30.0"
		// parses as the pattern expects.
		date = date.replaceAll("\\.\\d*$", "");
		dateTime = formatter.parse(date);
		return new String(new SimpleDateFormat(form, Locale.US).format(
						dateTime).toString());
	}

	public static String get(String form, String dat, String format) {
		SimpleDateFormat sf = new SimpleDateFormat(form);
		// Every dot is removed, not only a trailing fraction. The cleaned text is then parsed with
		// form and re-rendered with format.
		dat = dat.replaceAll("\\.", "");
		Date dateTime = null;
		try {
			dateTime = sf.parse(dat);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return new String(new SimpleDateFormat(format, Locale.US).format(
				dateTime).toString());
	}

	public static String get(String format, Date date) {
		// currTime is refreshed here even though the output formats the date argument.
		currTime = new Date();
		return new String(
				new SimpleDateFormat(format, Locale.US).format(date)
						.toString());
	}

	public static Date getCurrYearFirst(int year){
		Calendar c = Calendar.getInstance();
		  // clear() zeroes every field, so setting only the year gives January 1, 00:00:00.000, in
		  // the default time zone.
		  c.clear();
		  c.set(Calendar.YEAR,year);

		  return c.getTime();
		}

	public static Date getCurrYearLast(int year){
		  Calendar cal = Calendar.getInstance();
		  cal.clear();
		  cal.set(Calendar.YEAR, year);
		  // Rolling day 1 back by one wraps to the last day of the same year (day 365, or 366 in a
		  // leap year) without changing YEAR.
		  cal.roll(Calendar.DAY_OF_YEAR, -1);

		  return cal.getTime();
		}

	/**
	 * Blank text or a parse failure returns null. Dots are removed before parsing.
	 */
	public static Date getDate(String format, String date) {
		Date dateTime = null;

		if (!StringUtils.isBlank(date)) {
			SimpleDateFormat sf = new SimpleDateFormat(format);
			date = date.replaceAll("\\.", "");
			try {
				dateTime = sf.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return dateTime;
	}
	//获取UNIX时间戳
	public static int getDateLine(){
		return getDateLine(new Date());
	}

	public static int getDateLine(Date dat){
		// Seconds since the epoch cut to int, which overflows after early 2038; no date (blank or
		// unparseable text from getDate) gives 0.
		return dat==null?0:(int) (dat.getTime()/1000);
	}

	/**
	 * toDate falls back to the current date, so null or unparseable text yields today's day of
	 * month.
	 */
	public static int getDay(String str){
		return Conn.toInt(get("d",toDate(str)));
	}

	/**
	 * Calendar.MONTH is zero-based, so 0 means January.
	 */
	private int getLastDayOfMonth(int year, int month) {
		Calendar c = Calendar.getInstance();

		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month);

		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}


	/**
	 * 获取日期(月-日)
	 */
	public static String getMd(Date date){
		return new String(new SimpleDateFormat("MM-dd", Locale.US).format(date).toString());
	}

	public static int getMonth(String str){
		return Conn.toInt(get("M",toDate(str)));
	}

	public static String getMonthFirstTime() {
		Calendar ca = Calendar.getInstance();
		// The minimum day of month is 1, so this moves to the 1st while keeping the current time
		// of day, which the output pattern replaces with 00:00:00.
		ca.set(Calendar.DAY_OF_MONTH, ca.getActualMinimum(Calendar.DAY_OF_MONTH));
		return get("yyyy-MM-dd 00:00:00", ca.getTime());
	}

	public static String getMonthLastTime() {
		Calendar ca = Calendar.getInstance();
		ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DAY_OF_MONTH));
		return get("yyyy-MM-dd 23:59:59", ca.getTime());
	}

	public static Date getNextDay(Date date){
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DATE, 1);

		return c.getTime();
	}

	public static Timestamp getTimestamp(){
		return getTimestamp("yyyy-MM-dd HH:mm:ss", now());
	}

	public static Timestamp getTimestamp(String dateTime){
		return getTimestamp("yyyy-MM-dd HH:mm:ss",dateTime);
	}

	/**
	 * 将日期字符串转为时间戳，无法解析时返回当前时间
	 * @param format 日期格式
	 * @param date 日期字符串
	 */
	public static Timestamp getTimestamp(String format, String date){
		Date dateT = getDate(format, date);
		if(dateT==null){
			return Timestamp.valueOf(now());
		}else{
			return Timestamp.valueOf(new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.US).format(dateT).toString());
		}
	}
	/**
	 * Weeks run Monday to Sunday. On a Wednesday, DAY_OF_WEEK is 4, so currentDay is 3 and
	 * mondayPlus is -2, landing on Monday. On a Sunday, currentDay is 0 and mondayPlus is -6,
	 * which goes back to the previous Monday.
	 */
	public static String getWeekFirstTime() {

		int mondayPlus = 0;
	    Calendar cd = Calendar.getInstance();
	     // 获得今天是一周的第几天，星期日是第一天，星期一是第二天......
	    int currentDay= cd.get(Calendar.DAY_OF_WEEK)-1;       //因为按中国礼拜一作为第一天所以这里减1
	    if(currentDay == 0){
	        mondayPlus = -6;
	    }else{
	        mondayPlus = 1-currentDay;
	    }
	    GregorianCalendar currentDate = new GregorianCalendar();
	    currentDate.add(GregorianCalendar.DATE,mondayPlus);
	    return get("yyyy-MM-dd 00:00:00", currentDate.getTime());
	}

	public static String getWeekLastTime() {
		 int mondayPlus = 0;
	    Calendar cd = Calendar.getInstance();
	     // 获得今天是一周的第几天，星期日是第一天，星期一是第二天......
	    int currentDay= cd.get(Calendar.DAY_OF_WEEK)-1;       //因为按中国礼拜一作为第一天所以这里减1
	    if(currentDay == 0){
	        mondayPlus = -6;
	    }else{
	        mondayPlus = 1-currentDay;
	    }
	    GregorianCalendar currentDate = new GregorianCalendar();
	    // Monday plus 6 days gives that week's Sunday.
	    currentDate.add(GregorianCalendar.DATE,mondayPlus+6);
	    return get("yyyy-MM-dd 23:59:59", currentDate.getTime());
	}

	public static int getYear(String str){
		return Conn.toInt(get("yyyy",toDate(str)));
	}

	public static String getYearFirstTime() {
		// The current year is taken from the formatted "yyyy" of now. The rest mirrors
		// getCurrYearFirst.
		int Year = Integer.parseInt(get("yyyy",new Date()));
		  Calendar c = Calendar.getInstance();
		  c.clear();
		  c.set(Calendar.YEAR,Year);

		  return get("yyyy-MM-dd 00:00:00", c.getTime());
	}
	public static String getYearLastTime() {
		int Year = Integer.parseInt(get("yyyy",new Date()));
		  Calendar cal = Calendar.getInstance();
		  cal.clear();
		  cal.set(Calendar.YEAR, Year);
		  cal.roll(Calendar.DAY_OF_YEAR, -1);

		  return get("yyyy-MM-dd 23:59:59", cal.getTime());
	}
	public static int getYearmonth(String str){
		return Conn.toInt(get("yyyy-M",toDate(str)));
	}

	/**
	 * 2015-03-06 is a Friday: dayofweek is 5, mondayPlus is -4, and adding 6 moves two days
	 * forward, so this prints 2015-03-08 00:00:00.
	 */
	public static void main(String[] args) throws ParseException {
		Date date = Time.getDate("yyyy-MM-dd", "2015-03-06");

		Calendar d = Calendar.getInstance();
		d.setTime(date);

		int dayofweek = d.get(Calendar.DAY_OF_WEEK)-1;       //因为按中国礼拜一作为第一天所以这里减1

		System.out.println(date);
		System.out.println(d.getTime());
		System.out.println(dayofweek);

		int mondayPlus = 0;
		if(dayofweek == 0){
	        mondayPlus = -6;
	    }else{
	        mondayPlus = 1-dayofweek;
	    }

		GregorianCalendar currentDate = new GregorianCalendar();
		currentDate.setTime(date);
	    currentDate.add(GregorianCalendar.DATE,mondayPlus+6);

	    Date mondayDate = currentDate.getTime();

		System.out.println(get("yyyy-MM-dd 00:00:00", mondayDate));
	}

	// 显示当前时间
	public static synchronized String now() {
		currTime = new Date();
		return new String(formatter.format(currTime).toString());
	}

	/**
	 * Null or unparseable text leaves dat as the current instant.
	 */
	public static Date toDate(String str){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dat = new Date();
		if(str!=null)
			try {
				dat = sdf.parse(str);
			}
		catch (ParseException e) {

		}

		return dat;
	}
	/**
	 * Returns the "yyyy年MM月d日HH:mm:ss" text fixed when this instance was constructed, not the
	 * current time.
	 */
	public String now1() {
		return uploadtime;
	}
}
