/*
 * Rejects input unless it has 18 characters, the first 17 are digits, characters 7 to 14 form a
 * real date not after today, and the last one matches the check character.
 */
package cn.com.cyroza.meixin.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks an 18-digit resident id card number: digits, birth date and the check character.
 */
public class IdcardUtils {

    private static final int[] POWER = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean validateIdCard18(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Upper-casing lets a final lowercase x match 'X'.
        idCard = idCard.trim().toUpperCase();
        if (idCard.length() != 18 || !idCard.substring(0, 17).matches("\\d{17}")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects impossible dates such as 19990230.
        format.setLenient(false);
        try {
            Date birth = format.parse(idCard.substring(6, 14));
            if (birth.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * POWER[i];
        }
        // For example, a weighted sum of 200 gives 200 % 11 = 2, so the last character must be
        // CHECK[2], which is 'X'.
        return CHECK[sum % 11] == idCard.charAt(17);
    }
}
