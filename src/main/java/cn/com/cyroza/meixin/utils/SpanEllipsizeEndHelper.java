package cn.com.cyroza.meixin.utils;

import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Cuts styled text (with emoji spans) to one line of the text view's width, ending in "…",
 * keeping the spans of the part that stays.
 */
public class SpanEllipsizeEndHelper {

    public static CharSequence matchMaxWidth(SpannableString text, TextView textView) {
        if (text == null || textView == null) {
            return text;
        }
        int width = textView.getMaxWidth();
        if (width <= 0 || width == Integer.MAX_VALUE) {
            width = textView.getWidth();
        }
        width -= textView.getPaddingLeft() + textView.getPaddingRight();
        if (width <= 0) {
            return text;
        }
        return TextUtils.ellipsize(text, textView.getPaint(), width, TextUtils.TruncateAt.END);
    }
}
