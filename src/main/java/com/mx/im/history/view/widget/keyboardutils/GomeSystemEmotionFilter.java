/*
 * Turns bracketed emoticon codes such as "[微笑]" in text into inline image spans, for both live
 * editing and ready-made strings. A static block fills two insertion-ordered code-to-drawable maps
 * and compiles one bracket pattern, and every entry point shares them. filter styles a just-typed
 * range inside an EditText's editable text. spannableFilter and getEmotionSpannable style whole
 * strings. Drawing goes through emoticonDisplay, which adds EmoticonSpans, except in
 * getEmotionSpannable, which adds fixed-size ImageSpans itself.
 */
package com.mx.im.history.view.widget.keyboardutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.widget.EditText;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.utils.DensityUtils;

import sj.keyboard.interfaces.EmoticonFilter;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replaces emoticon codes with images. getGomeEmoticonMap gives the 46 canonical codes; parsing
 * also accepts alias codes.
 */
public class GomeSystemEmotionFilter extends EmoticonFilter {


    /**
     * The 46 canonical codes in the order they were put, each mapped to a drawable resource id. It
     * is returned by getGomeEmoticonMap but is never used for parsing here.
     */
    static Map<String, Integer> gomeEmoticonMap;

    /**
     * The lookup table that parsing uses: the same 46 codes plus 8 aliases, 54 keys in all. An
     * alias reuses an existing image, so "[愤怒]" and "[生气]" both give emotion_11.
     */
    static Map<String, Integer> parseEmotionMap;
    /**
     * -1表示表情使用图片自身的尺寸
     */
    public final static int WRAP_DRAWABLE = -1;
    /**
     * Matches from a '[' to the nearest following ']'. For "[[微笑]" the single match is "[[微笑]",
     * which is not a key, so nothing there is rendered.
     */
    private static final Pattern GOME_RANGE;

    /**
     * Pixel size of each emoticon. It starts as WRAP_DRAWABLE and is replaced by the EditText's
     * font height on the first filter call, then kept for later calls.
     */
    private int emoticonSize = WRAP_DRAWABLE;

    static {
        // 使用有序的Map放入表情的key和value
        gomeEmoticonMap = new LinkedHashMap<String, Integer>();
        gomeEmoticonMap.put("[微笑]", R.drawable.emotion_1);
        gomeEmoticonMap.put("[色]", R.drawable.emotion_2);
        gomeEmoticonMap.put("[亲亲]", R.drawable.emotion_3);
        gomeEmoticonMap.put("[得意]", R.drawable.emotion_4);
        gomeEmoticonMap.put("[流泪]", R.drawable.emotion_5);
        gomeEmoticonMap.put("[害羞]", R.drawable.emotion_6);
        gomeEmoticonMap.put("[闭嘴]", R.drawable.emotion_7);
        gomeEmoticonMap.put("[鼓掌]", R.drawable.emotion_8);
        gomeEmoticonMap.put("[大哭]", R.drawable.emotion_9);
        gomeEmoticonMap.put("[尴尬]", R.drawable.emotion_10);
        gomeEmoticonMap.put("[生气]", R.drawable.emotion_11);
        gomeEmoticonMap.put("[调皮]", R.drawable.emotion_12);
        gomeEmoticonMap.put("[呲牙]", R.drawable.emotion_13);
        gomeEmoticonMap.put("[惊讶]", R.drawable.emotion_14);
        gomeEmoticonMap.put("[委屈]", R.drawable.emotion_15);
        gomeEmoticonMap.put("[吐血]", R.drawable.emotion_16);
        gomeEmoticonMap.put("[冷汗]", R.drawable.emotion_17);
        gomeEmoticonMap.put("[抓狂]", R.drawable.emotion_18);
        gomeEmoticonMap.put("[难过]", R.drawable.emotion_19);
        gomeEmoticonMap.put("[偷笑]", R.drawable.emotion_20);
        gomeEmoticonMap.put("[白眼]", R.drawable.emotion_21);
        gomeEmoticonMap.put("[不屑]", R.drawable.emotion_22);
        gomeEmoticonMap.put("[快哭了]", R.drawable.emotion_23);
        gomeEmoticonMap.put("[困]", R.drawable.emotion_24);
        gomeEmoticonMap.put("[装酷]", R.drawable.emotion_25);
        gomeEmoticonMap.put("[大笑]", R.drawable.emotion_26);
        gomeEmoticonMap.put("[偷瞄]", R.drawable.emotion_27);
        gomeEmoticonMap.put("[奋斗]", R.drawable.emotion_28);
        gomeEmoticonMap.put("[咒骂]", R.drawable.emotion_29);
        gomeEmoticonMap.put("[疑问]", R.drawable.emotion_30);
        gomeEmoticonMap.put("[晕]", R.drawable.emotion_31);
        gomeEmoticonMap.put("[捶打]", R.drawable.emotion_32);
        gomeEmoticonMap.put("[再见]", R.drawable.emotion_33);
        gomeEmoticonMap.put("[抠鼻]", R.drawable.emotion_34);
        gomeEmoticonMap.put("[发呆]", R.drawable.emotion_35);
        gomeEmoticonMap.put("[坏笑]", R.drawable.emotion_36);
        gomeEmoticonMap.put("[哈欠]", R.drawable.emotion_37);
        gomeEmoticonMap.put("[鄙视]", R.drawable.emotion_38);
        gomeEmoticonMap.put("[睡觉]", R.drawable.emotion_39);
        gomeEmoticonMap.put("[饿]", R.drawable.emotion_40);
        gomeEmoticonMap.put("[阴险]", R.drawable.emotion_41);
        gomeEmoticonMap.put("[难受]", R.drawable.emotion_42);
        gomeEmoticonMap.put("[可怜]", R.drawable.emotion_43);
        gomeEmoticonMap.put("[撇嘴]", R.drawable.emotion_44);
        gomeEmoticonMap.put("[石化]", R.drawable.emotion_45);
        gomeEmoticonMap.put("[泪眼]", R.drawable.emotion_46);

        // Any change to the canonical set must also be made here, because parsing reads only this
        // map.
        parseEmotionMap = new LinkedHashMap<String, Integer>();
        parseEmotionMap.put("[微笑]", R.drawable.emotion_1);
        parseEmotionMap.put("[色]", R.drawable.emotion_2);
        parseEmotionMap.put("[亲亲]", R.drawable.emotion_3);
        parseEmotionMap.put("[得意]", R.drawable.emotion_4);
        parseEmotionMap.put("[流泪]", R.drawable.emotion_5);
        parseEmotionMap.put("[害羞]", R.drawable.emotion_6);
        parseEmotionMap.put("[闭嘴]", R.drawable.emotion_7);
        parseEmotionMap.put("[鼓掌]", R.drawable.emotion_8);
        parseEmotionMap.put("[大哭]", R.drawable.emotion_9);
        parseEmotionMap.put("[尴尬]", R.drawable.emotion_10);
        parseEmotionMap.put("[生气]", R.drawable.emotion_11);
        parseEmotionMap.put("[调皮]", R.drawable.emotion_12);
        parseEmotionMap.put("[呲牙]", R.drawable.emotion_13);
        parseEmotionMap.put("[惊讶]", R.drawable.emotion_14);
        parseEmotionMap.put("[委屈]", R.drawable.emotion_15);
        parseEmotionMap.put("[吐血]", R.drawable.emotion_16);
        parseEmotionMap.put("[冷汗]", R.drawable.emotion_17);
        parseEmotionMap.put("[抓狂]", R.drawable.emotion_18);
        parseEmotionMap.put("[难过]", R.drawable.emotion_19);
        parseEmotionMap.put("[偷笑]", R.drawable.emotion_20);
        parseEmotionMap.put("[白眼]", R.drawable.emotion_21);
        parseEmotionMap.put("[不屑]", R.drawable.emotion_22);
        parseEmotionMap.put("[快哭了]", R.drawable.emotion_23);
        parseEmotionMap.put("[困]", R.drawable.emotion_24);
        parseEmotionMap.put("[装酷]", R.drawable.emotion_25);
        parseEmotionMap.put("[大笑]", R.drawable.emotion_26);
        parseEmotionMap.put("[偷瞄]", R.drawable.emotion_27);
        parseEmotionMap.put("[奋斗]", R.drawable.emotion_28);
        parseEmotionMap.put("[咒骂]", R.drawable.emotion_29);
        parseEmotionMap.put("[疑问]", R.drawable.emotion_30);
        parseEmotionMap.put("[晕]", R.drawable.emotion_31);
        parseEmotionMap.put("[捶打]", R.drawable.emotion_32);
        parseEmotionMap.put("[再见]", R.drawable.emotion_33);
        parseEmotionMap.put("[抠鼻]", R.drawable.emotion_34);
        parseEmotionMap.put("[发呆]", R.drawable.emotion_35);
        parseEmotionMap.put("[坏笑]", R.drawable.emotion_36);
        parseEmotionMap.put("[哈欠]", R.drawable.emotion_37);
        parseEmotionMap.put("[鄙视]", R.drawable.emotion_38);
        parseEmotionMap.put("[睡觉]", R.drawable.emotion_39);
        parseEmotionMap.put("[饿]", R.drawable.emotion_40);
        parseEmotionMap.put("[阴险]", R.drawable.emotion_41);
        parseEmotionMap.put("[难受]", R.drawable.emotion_42);
        parseEmotionMap.put("[可怜]", R.drawable.emotion_43);
        parseEmotionMap.put("[撇嘴]", R.drawable.emotion_44);
        parseEmotionMap.put("[石化]", R.drawable.emotion_45);
        parseEmotionMap.put("[泪眼]", R.drawable.emotion_46);

        // 额外的表情别名，映射到已有的表情图片
        parseEmotionMap.put("[亲]", R.drawable.emotion_3);
        parseEmotionMap.put("[愤怒]", R.drawable.emotion_11);
        parseEmotionMap.put("[惊恐]", R.drawable.emotion_14);
        parseEmotionMap.put("[迷茫]", R.drawable.emotion_15);
        parseEmotionMap.put("[伤心]", R.drawable.emotion_19);
        parseEmotionMap.put("[努力]", R.drawable.emotion_28);
        parseEmotionMap.put("[YY]", R.drawable.emotion_36);
        parseEmotionMap.put("[恶心]", R.drawable.emotion_42);


        // 非贪婪匹配方括号包裹的表情名称
        GOME_RANGE = Pattern.compile("\\[(.*?)\\]");
    }

    /**
     * Returns the live static map, not a copy, so a caller's changes affect every user.
     */
    public static Map<String, Integer> getGomeEmoticonMap() {
        return gomeEmoticonMap;
    }

    /**
     * A new Matcher over content. The compiled pattern is shared, but each matcher has its own
     * position state.
     */
    public static Matcher getMatcher(CharSequence content) {
        return GOME_RANGE.matcher(content);
    }


    /**
     * Styles the range from start to the end of source inside the editable text. Match offsets in
     * the substring are shifted by start. For example, start=3 and source "abc[色]" give the
     * substring "[色]", a match at 0..3, and a span at 3..6.
     */
    @Override
    public void filter(EditText editText, CharSequence source, int start,
                       int end, int codePoint) {
        // Font height is measured only once. Afterwards emoticonSize is no longer WRAP_DRAWABLE,
        // so this keeps the cached value.
        emoticonSize = (emoticonSize == WRAP_DRAWABLE) ? EmoticonsKeyboardUtils.getFontHeight(editText) : emoticonSize;
        //先清除范围内已有的表情span，防止重复设置
        clearSpan(editText.getText(), start, source.toString().length());
        // 匹配新输入文本中的所有表情
        Matcher emotionMatcher = getMatcher(source.toString()
                .substring(start, source.toString().length()));
        // A matcher from getMatcher is never null, so this check always passes.
        if (emotionMatcher != null) {
            while (emotionMatcher.find()) {
                String emotion = emotionMatcher.group();
                // Bracketed text that is not a known code, such as "[abc]", is left as plain text.
                if (parseEmotionMap.containsKey(emotion)) {
                    int img_id = parseEmotionMap.get(emotion);

                    // Resource ids from R are positive, so this only skips an id of zero or less.
                    if (img_id > 0) {
                        emoticonDisplay(editText.getContext(),
                                editText.getText(), img_id, emoticonSize,
                                start + emotionMatcher.start(), start
                                        + emotionMatcher.end());
                    }
                }
            }
        }
    }

    /**
     * Adds emoticon spans to spannable at the offsets of codes found in source. The two must line
     * up character for character, because match positions are used unchanged as span positions.
     */
    public static Spannable spannableFilter(Context context, Spannable spannable,
                                            CharSequence source, int emoticonSize, com.sj.emoji.EmojiSpan emojiSpan) {
        Matcher emotionMatcher = getMatcher(source);
        if (emotionMatcher != null) {
            while (emotionMatcher.find()) {
                String emotion = emotionMatcher.group(); // 得到正则匹配到的内容
                // Unknown codes are skipped, and the next match starts after this one.
                if (!parseEmotionMap.containsKey(emotion)) {
                    continue;
                }
                int img_id = parseEmotionMap.get(emotion);
                // With no emojiSpan given, each known code is drawn at emoticonSize through
                // emoticonDisplay.
                if (emojiSpan == null) {
                    if (img_id > 0) {
                        emoticonDisplay(context, spannable, img_id, emoticonSize,
                                emotionMatcher.start(), emotionMatcher.end());
                    }
                } else {
                    int em_id = img_id;
                    int start = emotionMatcher.start();
                    int end = emotionMatcher.end();
                }
            }
        }
        // The same spannable object is returned after being styled in place.
        return spannable;
    }


    /**
     * 清除范围内已有的表情span
     */
    private void clearSpan(Spannable spannable, int start, int end) {
        // A null text or an empty range (start == end) leaves everything unchanged.
        if (spannable != null) {
            if (start != end) {
                // Only EmoticonSpans are removed, and removing them before filter re-adds spans
                // stops duplicates piling up on re-typed text. Spans of other types stay.
                sj.keyboard.widget.EmoticonSpan[] spans = spannable.getSpans(start, end,
                        sj.keyboard.widget.EmoticonSpan.class);
                if (spans != null) {
                    for (int i = 0; i < spans.length; i++) {
                        spannable.removeSpan(spans[i]);
                    }
                }
            }

        }
    }


    /**
     * Uses a default height of 30 dip.
     */
    public static Spannable getEmotionSpannable(Context mContext, String content) {
        return getEmotionSpannable(mContext, content, 30);
    }

    /**
     * Makes a new Spannable from content and replaces each known code with a square ImageSpan
     * height dip wide.
     */
    public static Spannable getEmotionSpannable(Context mContext, String content, int height) {
        // 通过图文混排的方式来进行设置
        Spannable sp = Spannable.Factory.getInstance().newSpannable(content);
        Matcher matcher = getMatcher(sp);
        while (matcher.find()) {
            ImageSpan[] spans = sp.getSpans(matcher.start(), matcher.end(),
                    ImageSpan.class);
            // Set when an existing ImageSpan only partly covers the match. That match is then left
            // alone instead of getting a second, overlapping image.
            boolean conflict = false;
            for (ImageSpan span : spans) {
                int spanStart = sp.getSpanStart(span);
                int spanEnd = sp.getSpanEnd(span);

                // A span lying wholly inside the match is removed and then replaced below. A span
                // that reaches past either end of the match causes the conflict skip.
                if (spanStart >= matcher.start() && spanEnd <= matcher.end()) {
                    sp.removeSpan(span);
                } else {
                    conflict = true;
                    break;
                }

            }

            if (!conflict) {
                // 得到正则匹配到的内容
                String face = matcher.group();
                if (parseEmotionMap.containsKey(face)) {
                    // 获取对应的资源ID
                    int resId = parseEmotionMap.get(face);
                    // 获取图片资源, 将其转化成对象，并且规定显示边界.
                    Drawable drawable = mContext.getResources().getDrawable(resId);
                    // Width and height both come from height, so every image is square however big
                    // its source drawable is. For example, height 30 at density 2 gives 60×60 px,
                    // assuming dipTopx scales by density.
                    drawable.setBounds(0, 0, DensityUtils.dipTopx(mContext, height),
                            DensityUtils.dipTopx(mContext, height));
                    // ALIGN_BOTTOM places the image's bottom on the bottom of the line, not on the
                    // text baseline.
                    ImageSpan span = new ImageSpan(drawable,
                            ImageSpan.ALIGN_BOTTOM);
                    // 使用SpannableString和Span来进行图文混排。
                    sp.setSpan(span, matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
            }

        }
        return sp;
    }

    /**
     * Draws the drawable for img_id over [start, end) of spannable. A null drawable adds nothing.
     */
    public static void emoticonDisplay(Context mContext, Spannable spannable,
                                       int img_id, int emoticonSize, int start, int end) {
        Drawable drawable = getDrawable(mContext, img_id);
        if (drawable != null) {
            int w;
            int h;
            // WRAP_DRAWABLE keeps the image's own width and height. Any other value makes a square
            // of emoticonSize px.
            if (emoticonSize == WRAP_DRAWABLE) {
                w = drawable.getIntrinsicWidth();
                h = drawable.getIntrinsicHeight();
            } else {
                w = h = emoticonSize;
            }
            drawable.setBounds(0, 0, w, h);
            // With INCLUSIVE_EXCLUSIVE, text typed at start joins the span, but text typed at end
            // does not.
            spannable.setSpan(new sj.keyboard.widget.EmoticonSpan(drawable), start, end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }
}
