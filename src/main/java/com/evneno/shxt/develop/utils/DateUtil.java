/*
 * Converts between epoch milliseconds and text for dates, times and weekdays, always in the JVM's
 * default time zone. Each parse or format call builds its own SimpleDateFormat, Date or Calendar,
 * so calls share no formatter state.
 */
package com.evneno.shxt.develop.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	private static int parseInt(String numStr) {
		return Integer.parseInt(numStr);
	}
	/**
	 * 根据服务端传递的日期进行解析，获取日期的毫秒数
	 * 
	 * @param time
	 *            yyyy-MM-dd HH:mm格式
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static long splitDateTime(String time) {
		// Reads fixed character positions: year 0-3, month 5-6, day 8-9, hour 11-12 and minute
		// 14-15, and never checks the separators. The deprecated constructor takes years since
		// 1900 and a zero-based month, hence the two subtractions, and it reads the fields in
		// local time.
		Date date = new Date(parseInt(time.substring(0, 4)) - 1900, //
				parseInt(time.substring(5, 7)) - 1, //
				parseInt(time.substring(8, 10)),//
				parseInt(time.substring(11, 13)), //
				parseInt(time.substring(14, 16)));
		return date.getTime();
	}
    /**
     * 毫秒转化为日期时分
     */
    public static String toDateTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

	/**
	 * 根据服务端传递的时间进行解析，获取时间的毫秒数
	 * 
	 * @param time
	 *            HH:mm格式
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static long splitTime(String time) {
		String hourMinute = time.substring(0, 5);
		Date date = null;
		try {
			// Only hour and minute are set, so the result is that time on the epoch day in the
			// local zone; in a UTC zone "08:30" gives 30600000.
			date = new SimpleDateFormat("HH:mm").parse(hourMinute);
		} catch (ParseException e) {
		}
		return date.getTime();
	}
	/**
	 * 毫秒转化时分
	 */
	public static String toTime(long time) {
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return sdf.format(date);
	}
	
	// 获取某个时间段所对应的星期
	// 周一是0....周日是6
	public static int getDayForWeeks(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7; Sunday maps to 6 and the rest shift down
		// by two, so Monday 2 becomes 0 and Saturday 7 becomes 5.
		int num = cal.get(Calendar.DAY_OF_WEEK);
		if (num == 1) {
			num = 6;
		} else {
			num -= 2;
		}
		return num;
	}

	/***
	 *
	 * 将yyyyMMddHHmmss格式的字符串转换为中文日期形式
	 * yyyyMMddHHmmss-->yyyy年MM月dd日 HH时mm分
	 */
	public static String strToStringTime(String time)
	{
		String dateTime = null;
		DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			dateTime = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分").format(format.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Null when parsing fails.
		return dateTime;
	}

	 public static String getDate(String type){
	        //按指定格式建立SimpleDateFormat对象
	        SimpleDateFormat df = new SimpleDateFormat(type);
	        // Uses the current time; an invalid pattern makes SimpleDateFormat throw
	        // IllegalArgumentException.
	        return df.format(new Date());
	    }

}
