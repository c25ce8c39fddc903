package com.cyroza.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formatting in the device's time zone.
 */
public class DateUtil {

    public static String getFormatDateTime(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** yyyy-MM-dd */
    public static String getFormatDate(Date date) {
        return getFormatDateTime(date, "yyyy-MM-dd");
    }

    /** HH:mm */
    public static String getFormatTime(Date date) {
        return getFormatDateTime(date, "HH:mm");
    }

    /** The current time as yyyy-MM-dd HH:mm:ss. */
    public static String getCurrentTime() {
        return getFormatDateTime(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /** A timestamp in milliseconds, given as text, as yyyy-MM-dd. */
    public static String TimeStamp2Date(String timestamp) {
        return getFormatDate(new Date(Long.parseLong(timestamp)));
    }
}
