/*
 * Limits text input to a weighted length in which each character from U+4E00 to U+9FA5 counts
 * twice and every other character once. An insertion that would push the total past the limit is
 * rejected whole by returning an empty string; otherwise the source is kept unchanged.
 */
package cn.com.cyroza.meixin.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NameLengthFilter implements InputFilter {
    String regEx = "[\\u4e00-\\u9fa5]";
    /**
     * Weighted limit that filter compares the combined total against.
     */
    int MAX_EN;
    public NameLengthFilter(int maxBytes) {
        MAX_EN = maxBytes;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Weight is length plus CJK count, so each such character adds 2. With a limit of 10,
        // existing text ab中 weighs 4 and typing 中文 adds 4, giving 8, so the insertion is accepted;
        // a later paste of three such characters adds 6 and is dropped.
        int destLength = dest.toString().length();
        int destChinese = getChineseCount(dest.toString());//先获取字符中包含的中文及中文占的字节数


        int sourceLength = source.toString().length();//再获取需要输入的的字符串中包含的中文及中文占的字节数
        int sourceChinese = getChineseCount(source.toString());
        return ((destLength+destChinese) + (sourceLength+sourceChinese) > MAX_EN ? "" : source);
    }

    private int getChineseCount(String str) {
        int count = 0;
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        while (m.find()) {
            // The pattern has no groups, so groupCount() is 0 and the inner loop adds exactly 1
            // per match, which means one per CJK character.
            for (int i = 0; i <= m.groupCount(); i++) {
                count = count + 1;
            }
        }
        return count;
    }
}
