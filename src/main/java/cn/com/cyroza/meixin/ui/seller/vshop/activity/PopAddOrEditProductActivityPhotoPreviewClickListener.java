/*
 * Opens the image viewer over activity.productImageUrls at the position fixed when this listener
 * was built, so each photo item gets its own instance.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import android.view.View;

import cn.com.cyroza.meixin.utils.WatchImageUtils;

final class PopAddOrEditProductActivityPhotoPreviewClickListener implements View.OnClickListener {
    final PopAddOrEditProductActivity activity;
    final int position;

    PopAddOrEditProductActivityPhotoPreviewClickListener(PopAddOrEditProductActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        new WatchImageUtils(activity).injectPicsOverflow(activity.productImageUrls, position);
    }
}
