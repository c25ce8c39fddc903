/*
 * Stand-in for XhsEmoticonsKeyboard's sj.keyboard.interfaces.EmoticonFilter (w446108264/XhsEmoticonsKeyboard 2.x, published on jcenter only).
 * Written from the app's callers: the emoticon pages, their pager and indicator, the tool bar, the function
 * panel and the edit text that turns emoticon text into images.
 */
package sj.keyboard.interfaces;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

/** Runs over the text an EmoticonsEditText receives and sets emoticon spans on it. */
public abstract class EmoticonFilter {

    public abstract void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter);

    public static Drawable getDrawable(Context context, int emoticon) {
        if (emoticon <= 0) {
            return null;
        }
        return context.getResources().getDrawable(emoticon, context.getTheme());
    }

    public static Drawable getDrawable(Context context, String emojiName) {
        return getDrawable(context, getResIdByName(context, emojiName));
    }

    public static int getResIdByName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        return id != 0 ? id : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
