package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The tab indicator of a two-page shop screen: it marks the selected tab's icon and title and
 * slides an underline as the pager scrolls. changeTopBar moves the tabs between the header and the
 * floating top bar.
 */
public class SimpleViewPagerIndicator extends LinearLayout {

    private List<ImageView> icons;
    private List<TextView> titles;
    private View headerTabs;
    private LinearLayout topBar;
    private final View underline;

    public SimpleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        underline = new View(context);
        underline.setBackgroundResource(R.color.indicator_underline);
        addView(underline, new LayoutParams(0, (int) (2 * getResources().getDisplayMetrics().density)));
    }

    public void setTitles(List<ImageView> icons, List<TextView> titles, View headerTabs, LinearLayout topBar) {
        this.icons = icons;
        this.titles = titles;
        this.headerTabs = headerTabs;
        this.topBar = topBar;
        // the tabs show in the indicator, above the underline
        if (headerTabs != null && headerTabs.getParent() == null) {
            addView(headerTabs, 0);
        }
        select(0);
    }

    /** Follows the pager: the underline sits under the tab at position plus offset. */
    public void scroll(int position, float offset) {
        int count = titles == null || titles.isEmpty() ? 1 : titles.size();
        int tabWidth = getWidth() / count;
        LayoutParams lp = (LayoutParams) underline.getLayoutParams();
        lp.width = tabWidth;
        underline.setLayoutParams(lp);
        underline.setTranslationX(tabWidth * (position + offset));
        if (offset == 0) {
            select(position);
        }
    }

    /** Shows the tabs in the header (true) or in the floating top bar (false). */
    public void changeTopBar(boolean inHeader) {
        ViewGroup target = inHeader || topBar == null ? this : topBar;
        if (headerTabs != null && headerTabs.getParent() != target) {
            if (headerTabs.getParent() != null) {
                ((ViewGroup) headerTabs.getParent()).removeView(headerTabs);
            }
            target.addView(headerTabs, 0);
        }
        if (topBar != null) {
            topBar.setVisibility(inHeader ? GONE : VISIBLE);
        }
    }

    private void select(int position) {
        for (int i = 0; titles != null && i < titles.size(); i++) {
            titles.get(i).setSelected(i == position);
            if (icons != null && i < icons.size()) {
                icons.get(i).setSelected(i == position);
            }
        }
    }
}
