/*
 * Turns timestamps into short Chinese display strings for chat lists, topics, payment and expiry
 * screens. The relative formatters check the current local day window from getTodayStartAndEndTime
 * first, then yesterday's window, then a seven-day or same-year test, and otherwise fall back to
 * an absolute date pattern. Every check reads the device clock and default time zone again, so the
 * same input gives a different string once midnight passes. Pattern formatters build a new
 * SimpleDateFormat on each call, while getTopicTime parses with the shared static sdf.
 */
package com.cyroza.fxbim.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChatDateFormat {
    private String strTimeFormat;
    private Context ctx;

    /**
     * Reads the system 12/24-hour setting into strTimeFormat; none of the static formatters below
     * take an instance.
     */
    public ChatDateFormat(Context context)
    {
        ctx = context;
        strTimeFormat = android.provider.Settings.System.getString(
                context.getContentResolver(),
                android.provider.Settings.System.TIME_12_24);
    }

    /**
     * getTopicTime input must match year-month-day, a space, then 24-hour hour:minute:second.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    //获得主题的相对时间格式
    public static String getTopicTime(String time) {
        // Stays null if parsing throws, so malformed text returns null while null or empty input
        // returns an empty string.
        String date=null;
        if (TextUtils.isEmpty(time)){
            date="";
        } else {
            try {
                long timeLong = sdf.parse(time).getTime();
                long currentTimeLong = new Date().getTime();
                //计算总的相差秒数
                long diffSecond = (currentTimeLong - timeLong) / 1000;
                if (isSameDay(timeLong)) {
                    if (diffSecond < 60) {
                        date = "刚刚";
                    } else if (diffSecond < 60 * 60) {
                        date = diffSecond / 60 + "分钟前";
                    } else if (diffSecond < 60 * 60 * 24) {
                        date = diffSecond / (60 * 60) + "小时前";
                    }
                } else if (isYesterday(timeLong)) {
                    date = "昨天";
                } else if (diffSecond<=60 * 60 * 24*7){
                    // Counts started days: 277200 seconds (3 days 5 hours) gives 3 + 1 = 4 days
                    // ago; this branch is reached only after today and yesterday are ruled out.
                    date=diffSecond/(60*60)/24+1+"天前";
                }else {
                    // Anything older than seven days shows a full Chinese year-month-day with no
                    // time of day.
                    SimpleDateFormat formate = new SimpleDateFormat("yyyy年MM月dd日");
                    date = formate.format(new Date(timeLong));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    //获得会话列表的时间格式
    public static String getTimeStringList(Date date) {
        long timeLong = date.getTime();
        String dateFormat = null;
        // Yesterday and other days of the current year share the M/d pattern, so the fifth of
        // March renders as 3/5 either way; only other years add the year.
        if (isSameDay(timeLong)) {
            dateFormat = "HH:mm";
        } else if (isYesterday(timeLong)){
            dateFormat = "M/d";
        } else if (isSameYear(timeLong)) {
            dateFormat = "M/d";
        } else {
            dateFormat = "yyyy/M/d";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat,
                Locale.CHINA);
        return sdf.format(date);
    }

    public static String getTimeString(Date date) {
        long timeLong = date.getTime();
        String dateFormat = null;
        // Unlike the list format, yesterday has no special case, and every branch keeps the HH:mm
        // time.
        if (isSameDay(timeLong)) {
            dateFormat = "HH:mm";
        } else if (isSameYear(timeLong)) {
            dateFormat = "M月d日 HH:mm";
        } else {
            dateFormat = "yyyy年M月d日 HH:mm";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat,
                Locale.CHINA);
        return sdf.format(date);
    }

    public static String getPayTime(Date date) {
        long timeLong = date.getTime();
        String dateFormat = null;
        dateFormat = "yyyy-M-d HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat,
                Locale.CHINA);
        return sdf.format(date);
    }

    public static String getExpireTime(Date date) {
        SimpleDateFormat formate = new SimpleDateFormat("yyyy/MM/dd");
        return formate.format(date);
    }

    public static String getTime(Date date) {
        long pastTime = date.getTime();
        long currentTime = new Date().getTime();
        long unixTime = (currentTime - pastTime) / 1000;
        String timeText = null;
        if (isSameDay(pastTime)) {
            if (unixTime < 60) {
                timeText = "刚刚";
            } else if (unixTime < 60 * 60) {
                timeText = unixTime / 60 + "分钟前";
            } else if (unixTime < 60 * 60 * 24) {
                timeText = unixTime / (60 * 60) + "小时前";
            }
        } else if(isYesterday(pastTime)) {
            timeText = "昨天";
        } else if (unixTime>60 * 60 * 24 * 7){
            SimpleDateFormat formate = new SimpleDateFormat(
                    "yyyy年MM月dd日 HH:mm");
            Date from = new Date(pastTime);
            timeText = formate.format(from);
        }else {
            // Floors whole days without adding one, so 277200 seconds gives 3 days ago where
            // getTopicTime gives 4; exactly seven days still lands here because the check above is
            // strictly greater.
            timeText=unixTime/(60*60)/24+"天前";
        }
        return timeText;
    }

    private static boolean isSameDay(long time) {
        TimeInfo timeInfo = getTodayStartAndEndTime();
        // Both bounds are exclusive, so a time of exactly 00:00:00.000 or 23:59:59.999 today is
        // not counted as today.
        if (time > timeInfo.getStartTime()
                && time < timeInfo.getEndTime()) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean isYesterday(long time){
        TimeInfo timeInfo = getYesterdayStartAndEndTime();
        if(time > timeInfo.getStartTime() && time < timeInfo.getEndTime()){
            return true;
        }else {
            return false;
        }
    }

    private static boolean isSameYear(long time) {
        // Compares calendar years in the default time zone, ignoring month and day.
        Calendar currentDateCal = Calendar.getInstance();
        int currentDate = currentDateCal.get(Calendar.YEAR);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        return year == currentDate;
    }

    public static TimeInfo getYesterdayStartAndEndTime() {
        TimeInfo timeInfo = new TimeInfo();
        Calendar start = Calendar.getInstance(); // 当前日期
        // add rolls across month and year boundaries, so on the first of a month this yields the
        // last day of the previous month.
        start.add(Calendar.DAY_OF_MONTH, -1);  //获取昨天的日期
        start.set(Calendar.HOUR_OF_DAY, 0); // 设置小时
        start.set(Calendar.MINUTE, 0); // 设置分钟
        start.set(Calendar.SECOND, 0); // 设置秒
        start.set(Calendar.MILLISECOND, 0); // 设置毫秒
        //昨天的开始时间，getTime返回的是Date对象，用getTime获得long的毫秒值
        long startTime = start.getTime().getTime();
        Calendar end = Calendar.getInstance(); // 当前日期
        end.add(Calendar.DAY_OF_MONTH, -1); //获取昨天的日期
        end.set(Calendar.HOUR_OF_DAY, 23); // 设置小时
        end.set(Calendar.MINUTE, 59); // 设置分钟
        end.set(Calendar.SECOND, 59); // 设置秒
        end.set(Calendar.MILLISECOND, 999); // 设置毫秒
        //获取昨天的结束时间
        long endTime = end.getTime().getTime();
        timeInfo.setStartTime(startTime);
        timeInfo.setEndTime(endTime);
        return timeInfo;
    }

    /**
     * The window runs from 00:00:00.000 to 23:59:59.999 of the current local day, in epoch
     * milliseconds.
     */
    public static TimeInfo getTodayStartAndEndTime() {
        TimeInfo timeInfo = new TimeInfo();
        Calendar start = Calendar.getInstance(); // 当前日期
        start.set(Calendar.HOUR_OF_DAY, 0); // 设置小时
        start.set(Calendar.MINUTE, 0); // 设置分钟
        start.set(Calendar.SECOND, 0); // 设置秒
        start.set(Calendar.MILLISECOND, 0); // 设置毫秒
        long startTime = start.getTime().getTime();
        Calendar end = Calendar.getInstance(); // 当前日期

        end.set(Calendar.HOUR_OF_DAY, 23); // 设置小时
        end.set(Calendar.MINUTE, 59); // 设置分钟
        end.set(Calendar.SECOND, 59); // 设置秒
        end.set(Calendar.MILLISECOND, 999); // 设置毫秒
        long endTime = end.getTime().getTime();
        timeInfo.setStartTime(startTime);
        timeInfo.setEndTime(endTime);
        return timeInfo;
    }
}
