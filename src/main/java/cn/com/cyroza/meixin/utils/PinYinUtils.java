package cn.com.cyroza.meixin.utils;

import android.text.TextUtils;

import java.nio.charset.Charset;

/**
 * First letter of a name for the A-Z index of friend lists: a Latin letter gives itself in upper
 * case, a Chinese character the initial of its pinyin (found from the GB2312 code, whose level-1
 * characters are ordered by pinyin), anything else "#".
 */
public class PinYinUtils {

    private static final int[] AREA_START = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6,
            0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final char[] AREA_LETTER = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K',
            'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W',
            'X', 'Y', 'Z', 'Z'};

    public static String getFirstLetter(String text) {
        if (TextUtils.isEmpty(text)) {
            return "#";
        }
        char c = text.trim().isEmpty() ? '#' : text.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length < 2) {
            return "#";
        }
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        if (code < AREA_START[0] || code > 0xD7F9) {
            return "#";
        }
        for (int i = AREA_START.length - 1; i >= 0; i--) {
            if (code >= AREA_START[i]) {
                return String.valueOf(AREA_LETTER[i]);
            }
        }
        return "#";
    }
}
