package cn.com.cyroza.meixin.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.util.regex.Pattern;

/**
 * Helpers of the login and account screens: image codes sent as Base64, phone and id masking,
 * phone number check and counting Chinese characters for name lengths.
 */
public class LoginUtils {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /** Decodes a Base64 image (the image verification code); null when it is not an image. */
    public static Bitmap stringtoBitmap(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            if (string.startsWith("data:") && string.contains(",")) {
                string = string.substring(string.indexOf(',') + 1);
            }
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** "13812345678" becomes "138****5678"; shorter text is returned as it is. */
    public static String phoneFormatStar(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean isMobileNum(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /** Number of Chinese characters in the text. */
    public static int isChineseNumber(String text) {
        if (text == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 0x4E00 && c <= 0x9FA5) {
                count++;
            }
        }
        return count;
    }

    /** Keeps the first and last four characters of an id card number and stars the rest. */
    public static String IdCardNoEncode(String idCardNo) {
        if (idCardNo == null || idCardNo.length() <= 8) {
            return idCardNo;
        }
        StringBuilder builder = new StringBuilder(idCardNo.substring(0, 4));
        for (int i = 4; i < idCardNo.length() - 4; i++) {
            builder.append('*');
        }
        return builder.append(idCardNo.substring(idCardNo.length() - 4)).toString();
    }
}
