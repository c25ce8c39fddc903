/*
 * Turns bracketed emoticon tokens in text into centered inline images. A static map, filled once
 * when the class loads, pairs a literal-match regex for each token with a drawable resource id.
 * addSmiles runs every map entry over a Spannable and attaches an image span at each match, and
 * getSmiledText first wraps plain text in a new Spannable and then does the same. containsKey and
 * isSmile test strings against the same map: the first looks for a token anywhere in the string,
 * the second needs an exact token. The map is a HashMap, so the order in which tokens are
 * processed is unspecified.
 */
package com.cyroza.fxbim.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.utils.DensityUtils;

import com.cyroza.fxbim.simplifyspan.customspan.CenterCustomImageSpan;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileUtils {
	/**
	 * Tokens are matched literally, brackets included, and are case- and character-exact, so
	 * "[yy]" does not match "[YY]".
	 */
	public static final String emotion_1 = "[微笑]";
	public static final String emotion_2 = "[色]";
	public static final String emotion_3 = "[亲亲]";
	public static final String emotion_4 = "[得意]";
	public static final String emotion_5 = "[流泪]";
	public static final String emotion_6 = "[害羞]";
	public static final String emotion_7 = "[闭嘴]";
	public static final String emotion_8 = "[鼓掌]";
	public static final String emotion_9 = "[大哭]";
	public static final String emotion_10 = "[尴尬]";
	public static final String emotion_11 = "[生气]";
	public static final String emotion_12 = "[调皮]";
	public static final String emotion_13 = "[呲牙]";
	public static final String emotion_14 = "[惊讶]";
	public static final String emotion_15 = "[委屈]";
	public static final String emotion_16 = "[吐血]";
	public static final String emotion_17 = "[冷汗]";
	public static final String emotion_18 = "[抓狂]";
	public static final String emotion_19 = "[难过]";
	public static final String emotion_20 = "[偷笑]";
	public static final String emotion_21 = "[白眼]";
	public static final String emotion_22 = "[不屑]";
	public static final String emotion_23 = "[快哭了]";
	public static final String emotion_24 = "[困]";
	public static final String emotion_25 = "[装酷]";
	public static final String emotion_26 = "[大笑]";
	public static final String emotion_27 = "[偷瞄]";
	public static final String emotion_28 = "[奋斗]";
	public static final String emotion_29 = "[咒骂]";
	public static final String emotion_30 = "[疑问]";
	public static final String emotion_31 = "[晕]";
	public static final String emotion_32 = "[捶打]";
	public static final String emotion_33 = "[再见]";
	public static final String emotion_34 = "[抠鼻]";
	public static final String emotion_35 = "[发呆]";
	public static final String emotion_36 = "[坏笑]";
	public static final String emotion_37 = "[哈欠]";
	public static final String emotion_38 = "[鄙视]";
	public static final String emotion_39 = "[睡觉]";
	public static final String emotion_40 = "[饿]";
	public static final String emotion_41 = "[阴险]";
	public static final String emotion_42 = "[难受]";
	public static final String emotion_43 = "[可怜]";
	public static final String emotion_44 = "[撇嘴]";
	public static final String emotion_45 = "[石化]";
	public static final String emotion_46 = "[泪眼]";
	public static final String emotion_47 = "[亲]";
	public static final String emotion_48 = "[愤怒]";
	public static final String emotion_49 = "[惊恐]";
	public static final String emotion_50 = "[迷茫]";
	public static final String emotion_51 = "[伤心]";
	public static final String emotion_52 = "[努力]";
	public static final String emotion_53 = "[YY]";
	public static final String emotion_54 = "[恶心]";
	
	

    /**
     * One shared factory is used to build every Spannable that getSmiledText returns.
     */
    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

    /**
     * Written only by the static block below and only read afterwards. Because each key is a
     * compiled Pattern, lookups go through iteration, never through get().
     */
    private static final Map<Pattern, Integer> emoticons = new HashMap<Pattern, Integer>();

    static {
        //添加表情的映射
        addPattern(emoticons, emotion_1, R.drawable.emotion_1);
        addPattern(emoticons, emotion_2, R.drawable.emotion_2);
        addPattern(emoticons, emotion_3, R.drawable.emotion_3);
        addPattern(emoticons, emotion_4, R.drawable.emotion_4);
        addPattern(emoticons, emotion_5, R.drawable.emotion_5);
        addPattern(emoticons, emotion_6, R.drawable.emotion_6);
        addPattern(emoticons, emotion_7, R.drawable.emotion_7);
        addPattern(emoticons, emotion_8, R.drawable.emotion_8);
        addPattern(emoticons, emotion_9, R.drawable.emotion_9);
        addPattern(emoticons, emotion_10, R.drawable.emotion_10);
        addPattern(emoticons, emotion_11, R.drawable.emotion_11);
        addPattern(emoticons, emotion_12, R.drawable.emotion_12);
        addPattern(emoticons, emotion_13, R.drawable.emotion_13);
        addPattern(emoticons, emotion_14, R.drawable.emotion_14);
        addPattern(emoticons, emotion_15, R.drawable.emotion_15);
        addPattern(emoticons, emotion_16, R.drawable.emotion_16);
        addPattern(emoticons, emotion_17, R.drawable.emotion_17);
        addPattern(emoticons, emotion_18, R.drawable.emotion_18);
        addPattern(emoticons, emotion_19, R.drawable.emotion_19);
        addPattern(emoticons, emotion_20, R.drawable.emotion_20);
        addPattern(emoticons, emotion_21, R.drawable.emotion_21);
        addPattern(emoticons, emotion_22, R.drawable.emotion_22);
        addPattern(emoticons, emotion_23, R.drawable.emotion_23);
        addPattern(emoticons, emotion_24, R.drawable.emotion_24);
        addPattern(emoticons, emotion_25, R.drawable.emotion_25);
        addPattern(emoticons, emotion_26, R.drawable.emotion_26);
        addPattern(emoticons, emotion_27, R.drawable.emotion_27);
        addPattern(emoticons, emotion_28, R.drawable.emotion_28);
        addPattern(emoticons, emotion_29, R.drawable.emotion_29);
        addPattern(emoticons, emotion_30, R.drawable.emotion_30);
        addPattern(emoticons, emotion_31, R.drawable.emotion_31);
        addPattern(emoticons, emotion_32, R.drawable.emotion_32);
        addPattern(emoticons, emotion_33, R.drawable.emotion_33);
        addPattern(emoticons, emotion_34, R.drawable.emotion_34);
        addPattern(emoticons, emotion_35, R.drawable.emotion_35);
        addPattern(emoticons, emotion_36, R.drawable.emotion_36);
        addPattern(emoticons, emotion_37, R.drawable.emotion_37);
        addPattern(emoticons, emotion_38, R.drawable.emotion_38);
        addPattern(emoticons, emotion_39, R.drawable.emotion_39);
        addPattern(emoticons, emotion_40, R.drawable.emotion_40);
        addPattern(emoticons, emotion_41, R.drawable.emotion_41);
        addPattern(emoticons, emotion_42, R.drawable.emotion_42);
        addPattern(emoticons, emotion_43, R.drawable.emotion_43);
        addPattern(emoticons, emotion_44, R.drawable.emotion_44);
        addPattern(emoticons, emotion_45, R.drawable.emotion_45);
        addPattern(emoticons, emotion_46, R.drawable.emotion_46);
        // Tokens 47 to 54 reuse earlier drawables, so they show the same image as another token;
        // for example, "[亲]" and "[亲亲]" both show emotion_3.
        addPattern(emoticons, emotion_47, R.drawable.emotion_3);
        addPattern(emoticons, emotion_48, R.drawable.emotion_11);
        addPattern(emoticons, emotion_49, R.drawable.emotion_14);
        addPattern(emoticons, emotion_50, R.drawable.emotion_15);
        addPattern(emoticons, emotion_51, R.drawable.emotion_19);
        addPattern(emoticons, emotion_52, R.drawable.emotion_28);
        addPattern(emoticons, emotion_53, R.drawable.emotion_36);
        addPattern(emoticons, emotion_54, R.drawable.emotion_42);
        
    }

	private static void addPattern(Map<Pattern, Integer> map, String smile, int resource) {
		// Quoting is required. Without it, "[微笑]" would compile as a character class that matches
		// either single character, not the whole bracketed token.
		map.put(Pattern.compile(Pattern.quote(smile)), resource);
	}

	/**
	 * replace existing spannable with smiles
	 */
    public static boolean addSmiles(Context context, Spannable spannable,boolean isInputMessage) {
        // Set to true only when at least one image span is attached; this becomes the return
        // value.
        boolean hasChanges = false;
        for (Entry<Pattern, Integer> entry : emoticons.entrySet()) {
            // Matches are searched in the current text of the spannable, and setting spans does
            // not change that text, so match offsets stay valid through the loop.
            Matcher matcher = entry.getKey().matcher(spannable);
            while (matcher.find()) {
                boolean set = true;
                // Image spans that lie wholly inside the match are removed, so running this twice
                // replaces images instead of stacking them. If any image span reaches past the
                // match edges, the match is skipped and its text stays as it is.
                for (ImageSpan span : spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class))
                    if (spannable.getSpanStart(span) >= matcher.start() && spannable.getSpanEnd(span) <= matcher.end())
                        spannable.removeSpan(span);
                    else {
                        set = false;
                        break;
                    }
                if (set) {
                    hasChanges = true;
                    Drawable drawable = context.getResources().getDrawable(entry.getValue());
                    
                    // Input-box images use a fixed 30dp square converted to pixels. Otherwise the
                    // image is shown at half its intrinsic size with integer division; for
                    // example, a 75x75 drawable gets 37x37 bounds.
                    if(isInputMessage){
                    	 drawable.setBounds(0, 0, DensityUtils.dipTopx(context, 30), DensityUtils.dipTopx(context, 30));
                    }else{
                    	 drawable.setBounds(0, 0, 1 * drawable.getIntrinsicWidth() / 2, 1 * drawable.getIntrinsicHeight() / 2);
                    }
                   
                    // With exclusive-exclusive flags, text typed right before or after the token
                    // does not join the span.
                    spannable.setSpan(new CenterCustomImageSpan(drawable, 1), matcher.start(), matcher.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    
                }
            }

        }

        // False means no match could take a new image span.
        return hasChanges;
    }

	/**
	 * Uses the display sizing (half the intrinsic size), not the 30dp input sizing.
	 */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		return getSmiledText(context, text,false);
	}
	
	public static Spannable getSmiledText(Context context, CharSequence text,boolean isInputMessage) {
		// The text is wrapped in a new Spannable, so the caller's CharSequence gets no spans.
		Spannable spannable = spannableFactory.newSpannable(text);
		addSmiles(context, spannable,isInputMessage);
		return spannable;
	}

	/**
	 * Uses find(), so any token anywhere counts; for example, "hi[微笑]" returns true. Stops at the
	 * first pattern that matches.
	 */
	public static boolean containsKey(String key){
		boolean b = false;
		for(Entry<Pattern, Integer> entry : emoticons.entrySet()) {
			Matcher matcher = entry.getKey().matcher(key);
			if(matcher.find()){
				b = true;
				break;
			}
		}
		
		return b;
	}
	
	/**
	 * Needs an exact token. The token is recovered from the quoted pattern string, for example
	 * "\Q[微笑]\E", by taking the text from the last "[" through the last "]", which gives "[微笑]".
	 * That value is then compared to key with equals, so "hi[微笑]" returns false.
	 */
	public static boolean isSmile(String key){
		boolean b = false;
		for(Entry<Pattern, Integer> entry : emoticons.entrySet()) {
			String pattern = entry.getKey().pattern();
			int startIndex = pattern.lastIndexOf("[");
			int endIndex = pattern.lastIndexOf("]");
			if(startIndex != -1 && endIndex != -1){
				if(endIndex > startIndex){
					String smild = pattern.substring(startIndex,endIndex + 1);
					
					if(smild.equals(key)){
						b = true;
						break;
					}
				}
			}
		}

		return b;
	}

}
