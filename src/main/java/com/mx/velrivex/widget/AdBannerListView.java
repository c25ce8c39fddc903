/*
 * ViewPager for the banner carousel. setItemBanners copies a list of image URLs into the view's
 * own list and tells the private adapter to rebuild. The adapter creates one SimpleDraweeView per
 * page and loads it through GImageConfig. A tap reports the page index to the
 * BannerListItemCommand given to setItemCommand. The constructor installs the adapter, so
 * getAdapter is non-null in all later calls.
 */
package com.mx.velrivex.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.common.image.GImageConfig;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子首页顶部的轮播广告：每页一张图，点击交给 BannerListItemCommand
 */
public class AdBannerListView extends ViewPager {

    /**
     * The view's own copy of the URLs; later changes to a caller's list do not reach the pager
     * until setItemBanners runs again.
     */
    private final List<String> banners = new ArrayList<>();
    private BannerListItemCommand itemCommand;

    public AdBannerListView(Context context) {
        this(context, null);
    }

    public AdBannerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new BannerAdapter());
    }

    /**
     * Clears the list first, so passing null empties the carousel instead of keeping the old
     * banners. It then notifies the adapter so the page count and pages refresh.
     */
    public void setItemBanners(List<String> items) {
        banners.clear();
        if (items != null) {
            banners.addAll(items);
        }
        getAdapter().notifyDataSetChanged();
    }

    public void setItemCommand(BannerListItemCommand itemCommand) {
        this.itemCommand = itemCommand;
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Returning POSITION_NONE makes the pager drop and recreate every page on
         * notifyDataSetChanged, so a replaced URL shows up even at an unchanged index.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            SimpleDraweeView image = new SimpleDraweeView(container.getContext());
            GImageConfig.load(container.getContext(), image, banners.get(position), null, null, null, true);
            // The listener captures the index the page had when it was built. A rebuild after new
            // banners creates a fresh listener with the new index.
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored before setItemCommand is called, or after it has been set
                    // to null.
                    if (itemCommand != null) {
                        itemCommand.onClickItemCommand(position);
                    }
                }
            });
            // Default ViewPager LayoutParams leave the pager to size the image to the page.
            container.addView(image, new LayoutParams());
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem, which is why isViewFromObject
            // compares by identity.
            container.removeView((View) object);
        }
    }
}
