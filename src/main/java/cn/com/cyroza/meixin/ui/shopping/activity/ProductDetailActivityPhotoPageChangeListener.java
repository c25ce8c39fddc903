/*
 * Links the photo pager to the activity's top pager, so that moving past the photos switches the
 * top pager to page 1. The last adapter page is used only as a trigger: selecting it snaps the
 * photo pager back one page. State is shared through the activity: the latest scroll state in
 * scrollOffset, the previous pixel offset in shareRebateCount and the photo to return to in
 * buyRebateCount.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import android.support.v4.view.ViewPager;

import cn.com.cyroza.meixin.ui.shopping.adapter.ProductShowPhotoAdapter;

// Dragging or paging past the last photo switches the top pager to the next page
final class ProductDetailActivityPhotoPageChangeListener implements ViewPager.OnPageChangeListener{
	final ProductDetailActivity activity;
	final ProductShowPhotoAdapter adapter;
    final int width;

    ProductDetailActivityPhotoPageChangeListener(ProductDetailActivity productdetailactivity, ProductShowPhotoAdapter adapter, int width) {
        this.activity = productdetailactivity;
        this.adapter = adapter;
        this.width = width;
    }

	@Override
	public void onPageScrollStateChanged(int state) {
		activity.scrollOffset = state;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The switch needs all of these: the top pager is on page 0, the scroll is between the
		// last two pages, and the pager is settling (state 2, ViewPager's SCROLL_STATE_SETTLING).
		// The offset must also exceed a quarter of width (270 px for a 1080 px width) and be
		// smaller than at the previous call.
		if (activity.activityBinding.topPager.getCurrentItem() == 0 && position == adapter.getCount() - 2
                && activity.scrollOffset == 2 && (float)positionOffsetPixels > (float)width / 4F
                && activity.shareRebateCount > positionOffsetPixels) {
            // This listener is detached from the indicator, which forwards the photo pager's
            // events to it, around the programmatic move so it does not fire itself again.
            activity.contentBinding.imageIndicator.setOnPageChangeListener(null);
            activity.contentBinding.photoPager.setCurrentItem(activity.buyRebateCount, true);
            activity.contentBinding.imageIndicator.setOnPageChangeListener(this);
            activity.activityBinding.topPager.setCurrentItem(1, true);
        }
        activity.shareRebateCount = positionOffsetPixels;
	}

	@Override
	public void onPageSelected(int position) {
		// With 5 pages, selecting page 4 moves back to page 3 and records 3 in buyRebateCount. Any
		// other page is recorded as it is.
		if (position == adapter.getCount() - 1) {
            activity.contentBinding.imageIndicator.setOnPageChangeListener(null);
            activity.contentBinding.photoPager.setCurrentItem(position - 1, true);
            activity.contentBinding.imageIndicator.setOnPageChangeListener(this);
            activity.activityBinding.topPager.setCurrentItem(1, true);
            activity.buyRebateCount = position - 1;
        } else {
        	activity.buyRebateCount = position;
        }
	}
}
