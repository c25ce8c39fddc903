/*
 * Stand-in for XhsEmoticonsKeyboard's sj.keyboard.widget.AutoHeightLayout (w446108264/XhsEmoticonsKeyboard 2.x, published on jcenter only).
 * Written from the app's callers: the emoticon pages, their pager and indicator, the tool bar, the function
 * panel and the edit text that turns emoticon text into images.
 */
package sj.keyboard.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

/**
 * A layout that watches its window for the soft keyboard: when the visible part of the window shrinks it
 * calls OnSoftPop with the keyboard's height (and onSoftKeyboardHeightChanged when that height is new), and
 * OnSoftClose when it grows back.
 */
public abstract class AutoHeightLayout extends RelativeLayout {
    protected Context mContext;
    protected int mSoftKeyboardHeight;
    protected boolean mIsSoftKeyboardPop;
    private int mScreenHeight;

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mSoftKeyboardHeight = EmoticonsKeyboardUtils.getDefKeyboardHeight(mContext);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindowVisibleDisplayFrame(r);
                if (mScreenHeight == 0) {
                    mScreenHeight = r.bottom;
                }
                int heightDifference = mScreenHeight - r.bottom;
                if (heightDifference > EmoticonsKeyboardUtils.dip2px(mContext, 100)) {
                    if (!mIsSoftKeyboardPop || heightDifference != mSoftKeyboardHeight) {
                        mIsSoftKeyboardPop = true;
                        OnSoftPop(heightDifference);
                    }
                } else if (mIsSoftKeyboardPop) {
                    mIsSoftKeyboardPop = false;
                    OnSoftClose();
                }
            }
        });
    }

    public abstract void onSoftKeyboardHeightChanged(int height);

    public boolean isSoftKeyboardPop() {
        return mIsSoftKeyboardPop;
    }

    public void OnSoftPop(final int height) {
        if (mSoftKeyboardHeight != height && height > 0) {
            mSoftKeyboardHeight = height;
            EmoticonsKeyboardUtils.setDefKeyboardHeight(mContext, mSoftKeyboardHeight);
            onSoftKeyboardHeightChanged(mSoftKeyboardHeight);
        }
    }

    public void OnSoftClose() {
    }

    protected boolean isFullScreen() {
        return mContext instanceof Activity && EmoticonsKeyboardUtils.isFullScreen((Activity) mContext);
    }
}
