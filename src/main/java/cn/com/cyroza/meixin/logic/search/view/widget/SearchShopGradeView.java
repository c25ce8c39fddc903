/*
 * Text view that shows a shop level as a row of star characters in a fixed colour and size, and
 * keeps the number for getGrade.
 */
package cn.com.cyroza.meixin.logic.search.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 店铺等级：等级几就显示几颗星
 */
public class SearchShopGradeView extends TextView {

    private int grade;

    public SearchShopGradeView(Context context) {
        super(context);
        init();
    }

    public SearchShopGradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setTextColor(Color.parseColor("#F5A623"));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setGrade(int grade) {
        this.grade = grade;
        StringBuilder stars = new StringBuilder();
        // The loop adds one star per unit, so 3 gives three stars, while 0 or a negative grade
        // gives empty text even though getGrade still returns the value passed in.
        for (int i = 0; i < grade; i++) {
            stars.append('★');
        }
        setText(stars);
    }

    public int getGrade() {
        return grade;
    }
}
