/*
 * Turns doubles into text with DecimalFormat, using two fixed decimals unless a pattern is given.
 */
package cn.com.cyroza.meixin.utils;

import java.text.DecimalFormat;

/**
 * Number formatting for prices: formatPrice(19.9) gives "19.90".
 */
public class NumberFormatUtil {

    public static String formatPrice(double price) {
        return format(price, "0.00");
    }

    public static String format(double number) {
        return format(number, "0.00");
    }

    /**
     * Builds a new DecimalFormat on each call, so threads share no formatter; separators follow
     * the default locale.
     */
    public static String format(double number, String pattern) {
        return new DecimalFormat(pattern).format(number);
    }
}
