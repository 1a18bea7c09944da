/*
 * Static helpers for the web layer. Some parse strings into numbers, booleans, enums and dates
 * with fallbacks. Others format dates, copy request parameters onto bean setters, page through or
 * randomly sample lists, and classify requests. The date formatters are held per thread.
 * copyRequestValue and parseDate share the "yyyy-MM-dd HH:mm:ss" formatter through
 * getDefaultDateFormat. The private constructor keeps the class static-only.
 */
package com.norrotec.utils;

import com.norrotec.Request;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.data.domain.Pageable;

/**
 * 各种工具方法
 */
public class MiscUtils {
  public final static long SECOND = 1000;
  public final static long MINUTE = 60 * SECOND;
  public final static long HOUR = 60 * MINUTE;
  /**
   * Millisecond units, so DAY is 86,400,000.
   */
  public final static long DAY = 24 * HOUR;
  // info: yyyy-MM-dd HH:mm:ss
  public final static String STANDARDPATTERN = "yyyy-MM-dd HH:mm:ss";
  /** LOG */
  private static final Logger LOG = LoggerFactory.getLogger(MiscUtils.class);
  /** TIME_FORMAT */
  private static final ThreadLocal<SimpleDateFormat> timeFormat = new ThreadLocal<SimpleDateFormat>() {
    protected synchronized SimpleDateFormat initialValue() {
      return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
  };
  /** DATE_FORMAT */
  private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
    protected synchronized SimpleDateFormat initialValue() {
      return new SimpleDateFormat("yyyy-MM-dd");
    }
  };

  /**
   * simpleSystemDateFormat （如20150822,最简化日期字符串)
   */
  private static final ThreadLocal<SimpleDateFormat> simpleSystemDateFormat = new ThreadLocal<SimpleDateFormat>() {
    protected synchronized SimpleDateFormat initialValue() {
      return new SimpleDateFormat("yyyyMMdd");
    }
  };
  private static final Random random = new Random();

  private MiscUtils() {
  }

  public static Boolean booleanOf(String str, Boolean defaultValue) {
    if (!StringUtils.isBlank(str)) {
      try {
        // Boolean.valueOf never throws and returns false for anything but "true" in any case. The
        // default therefore only applies to blank input.
        defaultValue = Boolean.valueOf(str);
      } catch (Exception e) {
      }
    }
    return defaultValue;
  }

  /**
   * 从HttpServletRequest中复制数据到任意一个值对象
   * @param obj
   * @param request
   */
  @SuppressWarnings("unchecked")
  public static void copyRequestValue(Object obj, HttpServletRequest request) {
    // Each writable property with a single parameter is matched by name to a request parameter.
    // Blank or missing parameters and unlisted types leave the property unchanged.
    for (PropertyDescriptor pd : BeanUtils.getPropertyDescriptors(obj.getClass())) {
      Method wMethod = pd.getWriteMethod();
      if (wMethod == null) continue;
      Class[] params = wMethod.getParameterTypes();
      if (params == null || params.length != 1) continue;

      String name = pd.getName();
      Class<?> type = params[0];
      String value = request.getParameter(name);
      Object tv = null;
      if (!StringUtils.isBlank(value)) {
        if (type == String.class) {
          tv = value;
        } else if (type == Date.class) {
          tv = parseDate(value);
        } else if (type == Integer.class || type == int.class) {
          // The conversions here are outside the try. A non-numeric value, an unknown enum name or
          // a bad date throws straight to the caller.
          tv = Integer.valueOf(value);
        } else if (type == Long.class || type == long.class) {
          tv = Long.valueOf(value);
        } else if (type == Boolean.class || type == boolean.class) {
          tv = Boolean.valueOf(value);
        } else if (type.isEnum()) {
          tv = Enum.valueOf((Class<Enum>) type, value);
        }
        if (tv != null) {
          try {
            wMethod.invoke(obj, tv);
          } catch (Exception e) {
            // A failing setter is reported with its name, its type, the raw value and the
            // converted value.
            throw new RuntimeException(wMethod.getName() + "---" + type + "---" + value + "---" + tv, e);
          }
        }
      }
    }
  }

  /**
   * 缺省日期格式化
   * @param date
   */
  public static String formatDate(Date date) {
    return (date == null) ? null : dateFormat.get().format(date);
  }

  /**
   * 按照指定格式格式化日期
   * @param date
   * @param pattern
   */
  public static String formatDate(Date date, String pattern) {
    // A new formatter is made on each call, so any pattern can be used without sharing state.
    return (date == null) ? null : (new SimpleDateFormat(pattern)).format(date);
  }

  /**
   * 缺省日期+时间 格式化
   * @param date
   */
  public static String formatDateTime(Date date) {
    return (date == null) ? null : timeFormat.get().format(date);
  }

  /**
   * 计算距今的相对时间描述
   * @param date
   */
  public static String getBetweenTime(Date date) {
    SimpleDateFormat df1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
    SimpleDateFormat df2 = new SimpleDateFormat("HH:mm:ss");
    Date d = new Date(System.currentTimeMillis());
    long diff = d.getTime() - date.getTime();
    // diff is split into whole days plus the hours and minutes left over. Ninety minutes ago gives
    // days 0 and hours 1, which returns "1小时前". Thirty hours ago gives days 1, which returns "昨天"
    // plus the time of day. A null date throws.
    long days = diff / (1000 * 60 * 60 * 24);
    long hours = (diff / (1000 * 60 * 60)) - (days * 24);
    long minutes = (diff / (1000 * 60)) - (days * 24 * 60) - (hours * 60);
    long seconds = (diff / 1000) - (days * 24 * 60 * 60) - (hours * 60 * 60) - (minutes * 60);
    String ret;
    if (days == 0 && hours == 0 && minutes == 0) {
      ret = "刚刚";
    } else if (days == 0 && hours == 0 && minutes != 0) {
      ret = minutes + "分钟前 ";
    } else if (days == 0 && hours != 0) {
      ret = hours + "小时前";
    } else if (days == 1) {
      ret = "昨天" + df2.format(date);
    } else if (days == 2) {
      ret = "前天" + df2.format(date);
    } else {
      ret = df1.format(date);
    }
    return ret;
  }

  public static SimpleDateFormat getDefaultDateFormat() {
    return timeFormat.get();
  }

  public static <T extends Enum<T>> T getEnum(String name, Class<T> enumClass) {
    T ret = null;
    try {
      // A null or unknown name returns null instead of throwing.
      ret = Enum.valueOf(enumClass, name);
    } catch (Exception e) {
    }
    return ret;
  }

  public static Long getLong(String str, Long defaultValue) {
    // There is no try here, unlike longOf, so non-numeric text throws NumberFormatException.
    return StringUtils.isNotBlank(str) ? Long.valueOf(str) : defaultValue;
  }

  /**
   * 获取指定日期后的某一天
   * @param date
   * @param number
   * @return 如果date == null ，则表示获取当前系统日期后number天的日期
   */
  public static Date getNextDay(Date date, int number) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(date == null ? new Date() : date);
    cal.add(Calendar.DATE, number);
    return cal.getTime();
  }

  /**
   * 根据计算总页数
   * @param totalRecord
   * @param countPerPage
   */
  public static int getPageCount(int totalRecord, int countPerPage) {
    // Ceiling division: 21 records at 10 per page give 2 + 1 = 3. countPerPage of 0 throws
    // ArithmeticException.
    int ret = totalRecord / countPerPage;
    if (totalRecord % countPerPage > 0) {
      ret += 1;
    }
    return ret;
  }

  /**
   * 获取最简化系统日期（如20150822）
   */
  public static String getSimpleSystemDate() {
    return simpleSystemDateFormat.get().format(new Date());
  }

  /**
   * 获取年的週序号
   * @param date
   */
  public static int getWeekOfYear(Date date) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(date == null ? new Date() : date);    
    // The week number depends on the default locale's first day of week.
    return cal.get(Calendar.WEEK_OF_YEAR);
  }

  /**
   * 获取当前的年份
   * 
   * @param date
   */
  public static int getYear(Date date) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(date == null ? new Date() : date);
    return cal.get(Calendar.YEAR);
  }

  /**
   * 判断map是否为空
   * @param map
   */
  public static boolean isEmpty(Map map) {
    return map == null || map.isEmpty();
  }

  /**
   * 判断是否两个对象相等
   * @param o1
   * @param o2
   */
  public static boolean isEquals(Object o1, Object o2) {
    if (o1 == null && o2 == null) return true;
    if (o1 == null || o2 == null) return false;
    return o1.equals(o2);
  }

  /**
   * 判断map是否非空
   * @param map
   */
  public static boolean isNotEmpty(Map map) {
    return map != null && !map.isEmpty();
  }

  /**
   * 判断时间是否过时
   * @param time
   */
  public static boolean isPass(Date time) {
    // A null time counts as already past.
    return (time == null) ? true : (new Date().after(time));
  }

  /**
   * 断言条件为真，否则抛出异常
   * @param test
   * @param errorMessage
   */
  public static void isTrue(boolean test, String errorMessage) throws Exception {
    if (!test) {
      throw new Exception(errorMessage);
    }
  }

  /**
   * 判断手机号码是否有效
   * @param cellphone
   */
  public static boolean isValidCellphoneNum(String cellphone) {
    // Accepts exactly 11 digits. The first three are 130–139, 15 followed by any digit except 4,
    // 180 or 185–189, and 8 more digits follow.
    return StringUtils.isBlank(cellphone) ? false : cellphone.matches("((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}"); //判断中国大陆手机号码的正则
  }

  /**
   * 检测是否有效的自定义域名
   * @param domain
   */
  public static boolean isValidCustomDomain(String domain) {
    // The whole string must be 4 to 15 letters, digits, hyphens or underscores.
    return StringUtils.isBlank(domain) ? false : domain.matches("[A-Za-z0-9\\-_]{4,15}");
  }

  /**
   * parse long
   * @param str
   * @param defaultValue
   */
  public static Long longOf(String str, Long defaultValue) {
    if (!StringUtils.isBlank(str)) {
      try {
        defaultValue = Long.valueOf(str);
      } catch (Exception e) {
      }
    }
    return defaultValue;
  }

  /**
   * parse boolean
   * @param str
   * @param defaultValue
   */
  public static boolean parseBoolean(String str, boolean defaultValue) {
    if (!StringUtils.isBlank(str)) {
      try {
        defaultValue = Boolean.parseBoolean(str);
      } catch (Exception e) {
      }
    }
    return defaultValue;
  }

  /**
   * 缺省日期转换，支持yyyy-MM-dd  yyyy-MM-dd HH  yyyy-MM-dd HH:mm  yyyy-MM-dd HH:mm:ss形式
   * @param dateStr
   */
  public static Date parseDate(String dateStr) {
    Date ret = null;
    if (StringUtils.isBlank(dateStr)) {
      ret = null;
    } else {
      int le = dateStr.length();
      // Numeric text is read as epoch milliseconds instead of a formatted date.
      if (NumberUtils.isNumber(dateStr)) {
        ret = new Date(Long.parseLong(dateStr));
      } else {
        // Shorter forms are padded to the 19-character pattern. "2015-08-22" becomes "2015-08-22
        // 00:00:00", and "2015-08-22 10" becomes "2015-08-22 10:00:00".
        if (le == 10) {
          dateStr += (" 00:00:00");
        } else if (le == 13) {
          dateStr += (":00:00");
        } else if (le == 16) {
          dateStr += (":00");
        } else if (le == 19) {
          // right length
        } else {
          throw new IllegalArgumentException("格式错误(长度不对), 无法转化成日期对象: " + dateStr);
        }
        try {
          // SimpleDateFormat is lenient by default, so an out-of-range field such as month 13
          // rolls over instead of failing.
          ret = getDefaultDateFormat().parse(dateStr);
        } catch (ParseException e) {
          throw new IllegalArgumentException("格式错误, 无法转化成日期对象: " + dateStr, e);
        }
      }
    }
    return ret;
  }

  public static float parseFloat(String str, float defaultValue) {
    if (!StringUtils.isBlank(str)) {
      try {
        defaultValue = Float.parseFloat(str);
      } catch (Exception e) {
      }
    }
    return defaultValue;
  }

  public static int parseInt(String str, int defaultValue) {
    if (!StringUtils.isBlank(str)) {
      try {
        defaultValue = Integer.parseInt(str);
      } catch (Exception e) {
      }
    }
    return defaultValue;
  }

  public static RequestType parseRequestType(HttpServletRequest request) {
    String ajaxHeader = request.getHeader("X-Requested-With");
    String isJsonp = new Request(request).get("jsoncallback");
    // JSONP is checked first, so a jsoncallback parameter wins even on AJAX requests.
    if (StringUtils.isNotBlank(isJsonp)) {
      return RequestType.Jsonp;
    }
    if (StringUtils.isBlank(ajaxHeader)) {
      return RequestType.Normal;
    }
    String dataType = request.getHeader("X-Data-Type");
    // When the AJAX header is present, an X-Data-Type ending in "html" gives AjaxHtml. Anything
    // else, including a missing header, gives AjaxJson.
    return StringUtils.endsWithIgnoreCase(dataType, "html") ? RequestType.AjaxHtml : RequestType.AjaxJson;
  }

  /**
   * Random Sub List
   * @param list 原始数据
   * @param maxSize 最多取多少数据
   */
  public static List randomSubList(List list, int maxSize) {
    List ret;
    if (list == null || list.isEmpty() || maxSize < 1) {
      // Null input, empty input and maxSize below 1 all return the shared immutable empty list.
      ret = Collections.emptyList();
    } else {
      ret = new ArrayList(list);
      int size = ret.size();
      if (size <= maxSize) {
        // When every element fits, the whole copy is shuffled.
        Collections.shuffle(ret);
      } else {
        List newList = new ArrayList(maxSize);
        // Each step removes a random element from what is left, so no element is picked twice.
        // size shrinks along with the list. With 5 items and maxSize 2, the picks come from 5 and
        // then 4.
        for (int i = 0; i < maxSize; i += 1, size -= 1) {
          newList.add(ret.remove(random.nextInt(size)));
        }
        ret = newList;
      }
    }
    return ret;
  }

  /**
   * 将a限制在min..max之间
   * @param a
   * @param min
   * @param max
   */
  public static int region(int a, int min, int max) {
    // If min exceeds max, the result is max.
    a = (a >= min) ? a : min;
    a = (a <= max) ? a : max;
    return a;
  }

  /**
   * 通用日期转换，可传日期格式
   * @param dateStr
   * @param pattern 日期格式
   */
  public static Date stringToDate(String dateStr, String pattern) {
    try {
      // A null pattern defaults to "yyyyMMdd".
      return (new SimpleDateFormat((pattern == null) ? "yyyyMMdd" : pattern)).parse(dateStr);
    } catch (ParseException e) {
      throw new IllegalArgumentException("格式错误, 无法转化成日期对象: " + e);
    }
  }

  /**
   * Sub List
   * @param list
   * @param page
   * @param countPerPage
   */
  public static List subList(List list, int page, int countPerPage) {
    List ret;
    // Validate.isTrue throws IllegalArgumentException when the check fails.
    Validate.isTrue(page >= 0, "页号必须大于或等于0");
    Validate.isTrue(countPerPage > 0, "每页记录数必须大于0");

    if (list == null || list.isEmpty()) {
      ret = Collections.emptyList();
    } else {
      int total = list.size();

      // Pages are zero-based. With 25 records at 10 per page there are 3 pages, so page 3 returns
      // an empty list.
      if (page + 1 > getPageCount(total, countPerPage)) { // 总页数 少于 页号
        return Collections.emptyList();
      }
      if (total > countPerPage) {
        ret = new ArrayList(countPerPage);
        // This copies up to countPerPage items from page * countPerPage and stops at the end of
        // the list. Page 2 of 25 gives indices 20 to 24.
        for (int idx = page * countPerPage, eIdx = idx + countPerPage - 1; idx <= eIdx; idx += 1) {
          if (idx < total) {
            ret.add(list.get(idx));
          } else {
            break;
          }
        }
      } else {
        // The whole list fits on one page, and only page 0 gets past the check above, so a copy of
        // the full list is returned.
        ret = new ArrayList(list);
      }
    }
    return ret;
  }

  /**
   * 返回第?页的数据
   * @param list
   * @param pageable
   */
  public static List subList(List list, Pageable pageable) {
    // Pageable page numbers are zero-based, matching subList.
    return subList(list, pageable.getPageNumber(), pageable.getPageSize());
  }

  /**
   * The four request kinds returned by parseRequestType.
   */
  public static enum RequestType {
    Normal, AjaxHtml, AjaxJson,
    /** 需要服务器返回JSON数据，内容套着JSONP Callback */
    Jsonp
  }
}
