/*
 * Stand-in for XhsEmoticonsKeyboard's sj.keyboard.interfaces.EmoticonDisplayListener (w446108264/XhsEmoticonsKeyboard 2.x, published on jcenter only).
 * Written from the app's callers: the emoticon pages, their pager and indicator, the tool bar, the function
 * panel and the edit text that turns emoticon text into images.
 */
package sj.keyboard.interfaces;

import android.view.ViewGroup;

import sj.keyboard.adpater.EmoticonsAdapter;

public interface EmoticonDisplayListener<T> {
    void onBindView(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, T t, boolean isDelBtn);
}
