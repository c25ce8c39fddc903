/*
 * Static helpers shared by the search screens: capping a search word at 50 characters, building
 * spannable titles and prices, joining lists, formatting sales counts and page hints, and hiding
 * the soft keyboard. No state is kept except the highlight colour constant.
 */
package cn.com.cyroza.meixin.logic.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cyroza.fxbim.simplifyspan.SimplifySpanBuild;
import com.cyroza.fxbim.simplifyspan.other.SpecialGravityEnum;
import com.cyroza.fxbim.simplifyspan.unit.SpecialLabelUnit;
import com.mx.engine.utils.ScreenUtils;

import java.util.List;

/**
 * 搜索页面共用的文字处理
 */
public class SearchUtils {

    /** 搜索词最多 50 个字 */
    public static final int MAX_SEARCH_LENGTH = 50;

    private static final int HIGHLIGHT_COLOR = Color.parseColor("#ED5B5D");

    /**
     * 搜索词超过 50 个字时截取前 50 个字
     */
    public static String subString50(String searchStr) {
        // Null, and any word of 50 chars or fewer, is returned unchanged. A 60-char word keeps its
        // first 50.
        if (searchStr != null && searchStr.length() > MAX_SEARCH_LENGTH) {
            return searchStr.substring(0, MAX_SEARCH_LENGTH);
        }
        return searchStr;
    }

    /**
     * 标题中的关键词标红。type 1（纠错提示）时 firstKey 是可点击回到原词的部分，另加下划线
     */
    public static SpannableString matcherSearchTitle(int type, String text, String firstKey, String secondKey) {
        SpannableString spannable = new SpannableString(text);
        // The first key is marked first, with its optional underline. The second key is marked
        // separately, so the spans overlap where the keys do.
        highlight(spannable, text, firstKey, type == 1);
        highlight(spannable, text, secondKey, false);
        return spannable;
    }

    private static void highlight(SpannableString spannable, String text, String key, boolean underline) {
        // A null or empty key adds nothing, and so does a key that does not occur in text.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Only the last occurrence is marked: in "ab ab" with key "ab" the span covers 3 to 5.
        int start = text.lastIndexOf(key);
        if (start < 0) {
            return;
        }
        int end = start + key.length();
        spannable.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (underline) {
            spannable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 以 separator 连接各项，空列表得到空字符串
     */
    public static String ListToString(List<?> list, char separator) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            // A separator goes before every item but the first, so [a, b, c] with ',' gives
            // "a,b,c". Each item is written by its toString, and a null item appears as "null".
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    builder.append(separator);
                }
                builder.append(list.get(i));
            }
        }
        return builder.toString();
    }

    /**
     * 商品名前加“返”标签
     */
    public static void addRebateIcon(Context context, TextView textView, String name) {
        SimplifySpanBuild spanBuild = new SimplifySpanBuild(context, textView);
        SpecialLabelUnit rebateLabel = new SpecialLabelUnit("返", Color.WHITE, 10.0F, 0xFFEE2F2F);
        // The corner radius is given in dp and converted to pixels for the screen's density.
        rebateLabel.setLabelBgRadius(ScreenUtils.dp2PxInt(context, 3.0F))
                .setPadding(20)
                .setPaddingLeft(5)
                .setPaddingRight(5)
                .setGravity(SpecialGravityEnum.CENTER);
        spanBuild.appendSpecialUnit(rebateLabel);
        // A space separates the label from the product name.
        spanBuild.appendNormalText(" " + name);
        textView.setText(spanBuild.build());
    }

    /**
     * 销量：一万以下原样显示，一万及以上显示为“x.x万”
     */
    public static String formatThirtyDaysVolume(long volume) {
        if (volume < 10000) {
            return String.valueOf(volume);
        }
        // Counts whole thousands, truncated, then splits them into whole units and tenths of 万.
        // 12345 gives 12, shown as 1.2万. 20000 gives 20, shown as 2万 with no .0. 19999 gives 19,
        // shown as 1.9万, because nothing is rounded up.
        long tenths = volume / 1000;
        if (tenths % 10 == 0) {
            return (tenths / 10) + "万";
        }
        return (tenths / 10) + "." + (tenths % 10) + "万";
    }

    /**
     * 列表滑动时的页码提示“当前页/总页数”；lastVisiblePosition 为最后一个可见行，pageSize 为每页行数
     */
    public static String getVisibilityText(int lastVisiblePosition, int pageCount, int pageSize) {
        // The page is the row divided by pageSize, plus 1, capped at pageCount. Last row 25 with
        // pageSize 10 gives page 3, which becomes 2 when pageCount is 2, so the hint is "2/2". A
        // negative position shows page 1. pageSize must be above zero because it divides.
        int page = lastVisiblePosition < 0 ? 1 : lastVisiblePosition / pageSize + 1;
        if (page > pageCount) {
            page = pageCount;
        }
        return page + "/" + pageCount;
    }

    /**
     * 收起当前页面的软键盘
     */
    public static void hideSoftInputKeyboard(Context context) {
        // Only an Activity has a window to take a token from, so any other context does nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        // With no focused view, the decor view's token is used so the hide request still targets
        // this activity's window.
        View focus = ((Activity) context).getCurrentFocus();
        if (focus == null) {
            focus = ((Activity) context).getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 原价：带删除线的“¥价格”
     */
    public static void setOldPrice(TextView textView, String price) {
        textView.setVisibility(View.VISIBLE);
        textView.setText("¥" + price);
        // setFlags replaces every paint flag, leaving only strike-through and anti-aliasing.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 价格“¥整数.小数”：整数部分 bigSize sp，“¥”和小数部分 smallSize sp
     */
    public static void setTextPointSize(Context context, TextView textView, String price, int bigSize, int smallSize) {
        // A null price is shown as "¥" alone.
        if (price == null) {
            price = "";
        }
        String text = "¥" + price;
        SpannableString spannable = new SpannableString(text);
        int point = text.indexOf('.');
        // intEnd is where the integer part ends. For "¥12.50" the point sits at 3, so "¥" is small
        // (0–1), "12" is big (1–3) and ".50" is small (3–6). With no point the whole number is big
        // and the third span is skipped.
        int intEnd = point < 0 ? text.length() : point;
        spannable.setSpan(new AbsoluteSizeSpan(smallSize, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(bigSize, true), 1, intEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (intEnd < text.length()) {
            spannable.setSpan(new AbsoluteSizeSpan(smallSize, true), intEnd, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }
}
