package com.mx.im.history.utils;

import cn.com.cyroza.meixin.utils.PinYinUtils;

import java.util.ArrayList;

/**
 * Splits a text into tokens for sorting by pinyin. A Chinese character's target is the initial
 * of its pinyin (PinYinUtils), a Latin letter or digit stays as it is.
 */
public class HanziToPinyin {

    /** one character of the text and what it sorts as */
    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        public String source;
        public String target;

        public Token() {
        }

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private static HanziToPinyin instance;

    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null) {
            return tokens;
        }
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            String source = String.valueOf(c);
            if (c < 128) {
                tokens.add(new Token(Token.LATIN, source, source));
            } else {
                String letter = PinYinUtils.getFirstLetter(source);
                tokens.add("#".equals(letter) ? new Token(Token.UNKNOWN, source, source)
                        : new Token(Token.PINYIN, source, letter));
            }
        }
        return tokens;
    }

    /** the letter the text sorts under: A to Z, or "#" */
    public String getHeader(String name) {
        return PinYinUtils.getFirstLetter(name);
    }
}
