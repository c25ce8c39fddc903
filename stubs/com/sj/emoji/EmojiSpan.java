/*
 * Stand-in for AndroidEmoji's com.sj.emoji.EmojiSpan (w446108264's emoji library beside XhsEmoticonsKeyboard, jcenter only).
 */
package com.sj.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/** An emoji image in text, drawn at the given size. */
public class EmojiSpan extends DynamicDrawableSpan {
    private final Context mContext;
    private final int mResourceId;
    private final int mSize;
    private Drawable mDrawable;

    public EmojiSpan(Context context, int resourceId, int size) {
        super(ALIGN_BOTTOM);
        mContext = context;
        mResourceId = resourceId;
        mSize = size;
    }

    @Override
    public Drawable getDrawable() {
        if (mDrawable == null) {
            mDrawable = mContext.getResources().getDrawable(mResourceId, mContext.getTheme());
            mDrawable.setBounds(0, 0, mSize, mSize);
        }
        return mDrawable;
    }
}
