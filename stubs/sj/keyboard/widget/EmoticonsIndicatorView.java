/*
 * Stand-in for XhsEmoticonsKeyboard's sj.keyboard.widget.EmoticonsIndicatorView (w446108264/XhsEmoticonsKeyboard 2.x, published on jcenter only).
 * Written from the app's callers: the emoticon pages, their pager and indicator, the tool bar, the function
 * panel and the edit text that turns emoticon text into images.
 */
package sj.keyboard.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import sj.keyboard.data.PageSetEntity;
import sj.keyboard.utils.EmoticonsKeyboardUtils;

/** One dot per page of the shown page set; the current page's dot is dark. */
public class EmoticonsIndicatorView extends LinearLayout {
    private static final int MARGIN_LEFT = 4;
    protected final ArrayList<ImageView> mImageViews = new ArrayList<>();

    public EmoticonsIndicatorView(Context context) {
        this(context, null);
    }

    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    private GradientDrawable dot(boolean selected) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(selected ? Color.rgb(120, 120, 120) : Color.rgb(210, 210, 210));
        int size = EmoticonsKeyboardUtils.dip2px(getContext(), 6);
        dot.setSize(size, size);
        return dot;
    }

    private void updateIndicatorCount(int count) {
        if (mImageViews.size() == count) {
            return;
        }
        removeAllViews();
        mImageViews.clear();
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = EmoticonsKeyboardUtils.dip2px(getContext(), MARGIN_LEFT);
            addView(iv, lp);
            mImageViews.add(iv);
        }
    }

    public void playTo(int position, PageSetEntity pageSetEntity) {
        if (!checkPageSetEntity(pageSetEntity)) {
            return;
        }
        updateIndicatorCount(pageSetEntity.getPageCount());
        for (int i = 0; i < mImageViews.size(); i++) {
            mImageViews.get(i).setImageDrawable(dot(i == position));
        }
    }

    public void playBy(int startPosition, int nextPosition, PageSetEntity pageSetEntity) {
        playTo(nextPosition, pageSetEntity);
    }

    protected boolean checkPageSetEntity(PageSetEntity pageSetEntity) {
        if (pageSetEntity != null && pageSetEntity.isShowIndicator()) {
            setVisibility(VISIBLE);
            return true;
        }
        setVisibility(GONE);
        return false;
    }
}
