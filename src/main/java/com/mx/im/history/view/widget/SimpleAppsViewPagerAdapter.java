/*
 * Pages a fixed list of prebuilt views. Each page is the view at its position, added to the pager
 * when shown and removed when dropped, so the same view objects are reused rather than rebuilt.
 */
package com.mx.im.history.view.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the chat keyboard's "+" panel, one grid of buttons a page.
 */
public class SimpleAppsViewPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<? extends View> views;

    public SimpleAppsViewPagerAdapter(Context context, List<? extends View> views) {
        this.context = context;
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than failing.
        return views == null ? 0 : views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view == object;
    }
}
