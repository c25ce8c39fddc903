/*
 * A view pager adapter that shows one photo URL per page. A new SimpleDraweeView is created
 * whenever a page is instantiated and removed when the page is destroyed. The URL list is copied
 * once in the constructor.
 */
package cn.com.cyroza.meixin.ui.shopping.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.common.image.GImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The product's photos at the top of the product page, one per page.
 */
public class ProductShowPhotoAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> images = new ArrayList<>();

    public ProductShowPhotoAdapter(Context context, List<String> images) {
        this.context = context;
        // A null list gives zero pages; otherwise the URLs are copied, so the caller's later
        // changes do not apply.
        if (images != null) {
            this.images.addAll(images);
        }
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page's view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        GImageLoader.displayUrl(context, imageView, images.get(position));
        // Each page view fills the pager in both directions.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
