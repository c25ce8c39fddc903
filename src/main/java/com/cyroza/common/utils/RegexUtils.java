package com.cyroza.common.utils;

import java.util.regex.Pattern;

public class RegexUtils {

    private static final Pattern EMOJI = Pattern.compile("[\\x{1F000}-\\x{1FAFF}\\x{2600}-\\x{27BF}\\x{FE0F}]");
    private static final Pattern INVOICE_TITLE = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9()（）]+$");

    /** Whether the text holds an emoji. */
    public static boolean isEmoji(String text) {
        return text != null && EMOJI.matcher(text).find();
    }

    /** Whether an invoice title holds only Chinese characters, letters, digits and brackets. */
    public static boolean isLegalInvoice(String title) {
        return title != null && INVOICE_TITLE.matcher(title).matches();
    }
}
