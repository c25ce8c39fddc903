package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A shop's grade shown as that many grade icons.
 */
public class ShopGradeView extends LinearLayout {

    private static final int MAX_GRADE = 5;

    public ShopGradeView(Context context) {
        super(context);
    }

    public ShopGradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGrade(int grade) {
        removeAllViews();
        for (int i = 0; i < Math.max(0, Math.min(MAX_GRADE, grade)); i++) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(R.drawable.shop_grade);
            addView(icon);
        }
    }

    /** A grade given as text; text that is not a number shows none. */
    public void setGrade(String grade) {
        try {
            setGrade(Integer.parseInt(grade.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            setGrade(0);
        }
    }
}
