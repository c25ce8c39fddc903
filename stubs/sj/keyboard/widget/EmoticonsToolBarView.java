/*
 * Stand-in for XhsEmoticonsKeyboard's sj.keyboard.widget.EmoticonsToolBarView (w446108264/XhsEmoticonsKeyboard 2.x, published on jcenter only).
 * Written from the app's callers: the emoticon pages, their pager and indicator, the tool bar, the function
 * panel and the edit text that turns emoticon text into images.
 */
package sj.keyboard.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.ArrayList;

import sj.keyboard.data.PageSetEntity;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.utils.imageloader.ImageLoader;

/** The row of page-set icons under the emoticon pages; the shown set's icon is highlighted. */
public class EmoticonsToolBarView extends RelativeLayout {
    protected final ArrayList<View> mToolBtnList = new ArrayList<>();
    protected final LinearLayout lyTool;
    protected OnToolBarItemClickListener mItemClickListeners;
    protected int mBtnWidth;

    public EmoticonsToolBarView(Context context) {
        this(context, null);
    }

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBtnWidth = EmoticonsKeyboardUtils.dip2px(context, 50);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        lyTool = new LinearLayout(context);
        lyTool.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(lyTool, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, EmoticonsKeyboardUtils.dip2px(context, 40)));
    }

    protected ImageView newToolBtn() {
        ImageView iv = new ImageView(getContext());
        int pad = EmoticonsKeyboardUtils.dip2px(getContext(), 8);
        iv.setPadding(pad, pad, pad, pad);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        lyTool.addView(iv, new LinearLayout.LayoutParams(mBtnWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        return iv;
    }

    /** A fixed button, such as "more", that is not a page set. */
    public void addToolItemView(int rec, OnClickListener onClickListener) {
        ImageView iv = newToolBtn();
        iv.setImageResource(rec);
        iv.setOnClickListener(onClickListener);
    }

    public void addToolItemView(final PageSetEntity pageSetEntity) {
        ImageView iv = newToolBtn();
        iv.setTag(pageSetEntity);
        try {
            ImageLoader.getInstance(getContext()).displayImage(pageSetEntity.getIconUri(), iv);
        } catch (IOException e) {
            iv.setImageDrawable(null);
        }
        mToolBtnList.add(iv);
        iv.setOnClickListener(v -> {
            if (mItemClickListeners != null) {
                mItemClickListeners.onToolBarItemClick(pageSetEntity);
            }
        });
    }

    /** Takes away every button. */
    public void removeToolBar() {
        lyTool.removeAllViews();
        mToolBtnList.clear();
    }

    public void setToolBtnSelect(String uuid) {
        if (uuid == null) {
            return;
        }
        for (View btn : mToolBtnList) {
            Object tag = btn.getTag();
            boolean selected = tag instanceof PageSetEntity && uuid.equals(((PageSetEntity) tag).getUuid());
            btn.setBackgroundColor(selected ? Color.rgb(222, 222, 222) : Color.TRANSPARENT);
        }
    }

    public void setBtnWidth(int width) {
        mBtnWidth = width;
    }

    public interface OnToolBarItemClickListener {
        void onToolBarItemClick(PageSetEntity pageSetEntity);
    }

    public void setOnToolBarItemClickListener(OnToolBarItemClickListener listener) {
        this.mItemClickListeners = listener;
    }

    public int getGravityCenter() {
        return Gravity.CENTER;
    }
}
