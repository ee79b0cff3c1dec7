/*
 * Static calendar helpers: the day count of a month from a zero-based month index, the weekday of
 * a month's first day, whether a yyyy-MM-dd string falls on a weekend, and a fixed label for each
 * of seven week columns. The methods share no state. The first two methods take months numbered
 * 0–11.
 */
package com.evneno.shxt.view.calendar.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Description:日期工具类
 */
public class DateUtils {

    /**
     * Converts the zero-based monthOfYear to 1–12 before the switch. Any value outside 0–11
     * matches no case and returns -1.
     */
    public static int getMonthDays(int year, int monthOfYear) {
        int days = -1;
        int month = monthOfYear + 1;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:
                // Gregorian leap rule: 2024 and 2000 give 29 days, while 1900 (divisible by 100
                // but not by 400) gives 28.
                boolean yearFlag = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
                days = yearFlag ? 29 : 28;
                break;
        }
        return days;
    }

    public static int getFirstDayWeek(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // month is zero-based, as in getMonthDays. The result is the weekday of the month's first
        // day, from 1 (Sunday) to 7 (Saturday).
        calendar.set(year, month, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
    /**
     * Parses the string as yyyy-MM-dd and returns true only when that date is a Saturday or a
     * Sunday.
     */
    public static boolean WeekendMethod(String tempdate) {
        //格式化日期
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        //将字符串转换为日期
        Date date = null;
        try {
            date = df.parse(tempdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //将日期转换为日历
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        //获取为周几
        //其中周日是第一天
        if(!((cal.get(Calendar.DAY_OF_WEEK)!=Calendar.SATURDAY && cal.get(Calendar.DAY_OF_WEEK)!=Calendar.SUNDAY))){
            return true;
        }
        return false;
    }
    /**
     * Returns a fixed label for columns 0 through 6. Any other column leaves name at its initial
     * value.
     */
    public static String getWeekName(int column) {
        String name = "";
        switch (column) {
            case 0:
                name = "\ufffd\ufffd\ufffd\ufffd";
                break;
            case 1:
                name = "\ufffd\ufffd\u04bb";
                break;
            case 2:
                name = "\ufffd\u0736\ufffd";
                break;
            case 3:
                name = "\ufffd\ufffd\ufffd\ufffd";
                break;
            case 4:
                name = "\ufffd\ufffd\ufffd\ufffd";
                break;
            case 5:
                name = "\ufffd\ufffd\ufffd\ufffd";
                break;
            case 6:
                name = "\ufffd\ufffd\ufffd\ufffd";
                break;
        }
        return name;
    }

}
