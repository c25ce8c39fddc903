/*
 * Stand-in for XhsEmoticonsKeyboard's sj.keyboard.interfaces.EmoticonClickListener (w446108264/XhsEmoticonsKeyboard 2.x, published on jcenter only).
 * Written from the app's callers: the emoticon pages, their pager and indicator, the tool bar, the function
 * panel and the edit text that turns emoticon text into images.
 */
package sj.keyboard.interfaces;

public interface EmoticonClickListener<T> {
    void onEmoticonClick(T o, int actionType, boolean isDelBtn);
}
