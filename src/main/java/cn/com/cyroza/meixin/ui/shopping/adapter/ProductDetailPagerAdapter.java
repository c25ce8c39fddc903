/*
 * A pager adapter over a fixed set of prebuilt page views. Each page adds and removes the same
 * stored View object rather than creating a new one.
 */
package cn.com.cyroza.meixin.ui.shopping.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.PagerAdapter;

/**
 * The two pages of the product page (for its vertical pager): the product itself and its
 * picture-and-text detail.
 */
public class ProductDetailPagerAdapter extends PagerAdapter {

    public final List<View> views = new ArrayList<>();

    public ProductDetailPagerAdapter(List<View> views) {
        // The caller's list is copied, so later changes to it do not change the pages.
        this.views.addAll(views);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached; it stays in the list and is re-added the next time the page
        // is shown.
        container.removeView((View) object);
    }
}
