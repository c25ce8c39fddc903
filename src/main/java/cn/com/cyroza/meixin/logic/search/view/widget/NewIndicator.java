/*
 * Row of equal-width sort tabs built from an array of titles. setViewPager creates one TextView
 * for each title, and a click goes to itemOnclick, which updates that tab's direction and the
 * selected index, redraws all labels and colours, and then tells the listener. titles, types,
 * directions and the child views share indices, so the children must be exactly the ones
 * setViewPager created.
 */
package cn.com.cyroza.meixin.logic.search.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 排序栏（综合/销量/价格/新品）。每次点击都回调 onTabReselectedDirection；类型为 1 的项（价格）
 * 每点一次在 SORTTYPE_DOWN 与 SORTTYPE_UP 之间切换，其余项总是 SORTTYPE_DOWN。
 */
public class NewIndicator extends LinearLayout {

    public static final int SORTTYPE_DOWN = 1;
    public static final int SORTTYPE_UP = 2;

    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#ED5B5D");

    public interface OnTabReselectedListener {
        void onTabReselectedDirection(int direction, int position);
    }

    private String[] titles = new String[0];
    private int[] types = new int[0];
    /**
     * Last direction for each tab; 0 means the tab was never clicked, and then no arrow is shown.
     */
    private int[] directions = new int[0];
    private int selected = 0;
    private OnTabReselectedListener listener;

    public NewIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public NewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        this.listener = listener;
    }

    /**
     * titles 为各项文字，types 中为 1 的项可切换升降序
     */
    public void setViewPager(String[] titles, int[] types) {
        this.titles = titles;
        this.types = types;
        // A new title set resets every direction to 0, and the selection goes back to the first
        // tab.
        this.directions = new int[titles.length];
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemOnclick(index);
                }
            });
            // Width 0 with weight 1 splits the row equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        selected = 0;
        refreshTabs();
    }

    /**
     * 点击第 position 项
     */
    public void itemOnclick(int position) {
        if (position < 0 || position >= titles.length) {
            return;
        }
        int direction = SORTTYPE_DOWN;
        // types may be shorter than titles, and any tab past its end acts as a fixed SORTTYPE_DOWN
        // tab.
        if (types != null && position < types.length && types[position] == 1) {
            // A toggle tab that was never clicked holds 0, not SORTTYPE_DOWN, so its first click
            // gives SORTTYPE_UP, the second SORTTYPE_DOWN, and so on. The direction is kept while
            // other tabs are clicked, so a return to this tab continues from where it stopped.
            direction = directions[position] == SORTTYPE_DOWN ? SORTTYPE_UP : SORTTYPE_DOWN;
        }
        directions[position] = direction;
        selected = position;
        refreshTabs();
        if (listener != null) {
            listener.onTabReselectedDirection(direction, position);
        }
    }

    public int getSelected() {
        return selected;
    }

    private void refreshTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            String text = titles[i];
            // The arrow depends only on directions, not on selected, so a toggle tab keeps its
            // arrow after another tab is selected.
            if (types != null && i < types.length && types[i] == 1 && directions[i] != 0) {
                text += directions[i] == SORTTYPE_UP ? " ↑" : " ↓";
            }
            tab.setText(text);
            tab.setSelected(i == selected);
            tab.setTextColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
