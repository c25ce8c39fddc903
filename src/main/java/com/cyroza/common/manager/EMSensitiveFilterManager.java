package com.cyroza.common.manager;

import android.content.Context;
import android.text.TextUtils;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.AppGlobal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds and masks the words of the sensitive-word list (res/raw/sensitive_words, one a line) in
 * text that users publish or receive.
 */
public class EMSensitiveFilterManager {

    private static EMSensitiveFilterManager instance;

    private final List<String> words = new ArrayList<>();

    private EMSensitiveFilterManager(Context context) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.sensitive_words), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    words.add(line.trim());
                }
            }
        } catch (IOException e) {
            words.clear();
        }
    }

    public static synchronized EMSensitiveFilterManager getInstance() {
        if (instance == null) {
            instance = new EMSensitiveFilterManager(AppGlobal.getInstance().getApplication());
        }
        return instance;
    }

    /** The sensitive word that occurs first in the text, or null when there is none. */
    public String getFirstSensitiveWord(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String first = null;
        int firstIndex = Integer.MAX_VALUE;
        for (String word : words) {
            int index = text.indexOf(word);
            if (index >= 0 && index < firstIndex) {
                firstIndex = index;
                first = word;
            }
        }
        return first;
    }

    /** The text with each sensitive word replaced by as many '*'. */
    public String replaceSensitiveWord(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        String result = text;
        for (String word : words) {
            result = result.replace(word, TextUtils.join("", java.util.Collections.nCopies(word.length(), "*")));
        }
        return result;
    }
}
