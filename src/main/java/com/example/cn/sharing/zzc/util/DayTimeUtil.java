/*
 * Date helpers built on Calendar and SimpleDateFormat: they shift today by a day offset and format
 * it as text, look up the day of the week, and convert between "yyyy-MM-dd HH:mm:ss" strings and
 * millisecond timestamps. The two weekday-label methods format the shifted date as "yyyy-MM-dd"
 * and pass it back through getDayofWeek. They map the 1-7 result to a Chinese label and store it
 * in the shared static weekDay before returning.
 */
package com.example.cn.sharing.zzc.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DayTimeUtil {
    /**
     * Holds the last label written by setWeekDay or getWeek; each of them overwrites it before
     * reading it.
     */
    private static String weekDay;
    /**
     * Returns Calendar.DAY_OF_WEEK, 1 for Sunday to 7 for Saturday. An empty string means today;
     * an unparsable string prints the stack trace and also falls back to the current time.
     */
    public static int getDayofWeek(String date) { Calendar calendar = Calendar.getInstance(); if (date.equals("")) {
        calendar.setTime(new Date(System.currentTimeMillis())); } else { SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); Date time = null; try { time = sdf.parse(date); } catch (ParseException e) { e.printStackTrace(); } if (time != null) { calendar.setTime(new Date(time.getTime())); }} return calendar.get(Calendar.DAY_OF_WEEK ); }
    /**
     * Returns the shifted date as "MM月dd日" followed by its weekday label, so an offset of 1
     * describes tomorrow and -1 yesterday.
     */
    public static String setWeekDay(int dayOffset){
        SimpleDateFormat ff=new SimpleDateFormat("yyyy-MM-dd");
        Calendar ca=Calendar.getInstance();
        ca.add(Calendar.DATE, dayOffset);////正数表示当前日期以后 负数表示以前
        String firstDay= ff.format(ca.getTime());
        int i=getDayofWeek(firstDay);
        if(i==1){   weekDay="周日";  }else
            if(i==2){   weekDay="周一";  }else
                if(i==3){   weekDay="周二";  }else
                    if(i==4){   weekDay="周三";  }else
                        if(i==5){   weekDay="周四";  }else
                            if(i==6){   weekDay="周五";  }else
                                if(i==7){   weekDay="周六";  }
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        Calendar calendar=Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);////正数表示当前日期以后 负数表示以前
        return sdf.format(ca.getTime())+weekDay; }
    public static String getDay(int dayOffset){
        SimpleDateFormat ff=new SimpleDateFormat("yyyy-MM-dd");
        Calendar ca=Calendar.getInstance();
        ca.add(Calendar.DATE, dayOffset);////正数表示当前日期以后 负数表示以前
        return ff.format(ca.getTime()); }
    public static String getWeek(int dayOffset) {
        SimpleDateFormat ff=new SimpleDateFormat("yyyy-MM-dd");
        Calendar ca=Calendar.getInstance();
        ca.add(Calendar.DATE, dayOffset);////正数表示当前日期以后 负数表示以前
        String firstDay= ff.format(ca.getTime());
        int i=getDayofWeek(firstDay);
        if(i==1){ weekDay="周日"; }else
            if(i==2){ weekDay="周一";  }else
                if(i==3){  weekDay="周二"; }else
                    if(i==4){ weekDay="周三";  }else
                        if(i==5){ weekDay="周四";  }else
                            if(i==6){ weekDay="周五";  }else
                                if(i==7){  weekDay="周六"; }
        return weekDay; }
    /**
     * Parses in the default time zone and returns epoch milliseconds as text; input that does not
     * match the pattern throws ParseException to the caller.
     */
    public static String date2Stamp(String date) throws ParseException {
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format); Date date1 = sdf.parse(date); long mTime = date1.getTime();
        return String.valueOf(mTime); }
    public static String stamp2Date(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A non-numeric string throws NumberFormatException; "0" formats the epoch in the default
        // time zone.
        long lcc = new Long(time);
        return sdr.format(new Date(lcc)); }

    /**
     * Same 1-7 mapping as getWeek, but it writes no shared state; any other value returns an empty
     * string.
     */
    public static String setDay(int weekday) {
        if (weekday == 1) {
            return "周日";
        } else if (weekday == 2) {
            return "周一";
        } else if (weekday == 3) {
            return "周二";
        } else if (weekday == 4) {
            return "周三";
        } else if (weekday == 5) {
            return "周四";
        } else if (weekday == 6) {
            return "周五";
        } else if (weekday == 7) {
            return "周六";
        }
        return "";
    }
}
