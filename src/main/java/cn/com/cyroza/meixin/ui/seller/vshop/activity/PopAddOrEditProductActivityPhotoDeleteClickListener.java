/*
 * Asks for confirmation before removing one photo from the add/edit product form. Each photo item
 * gets its own listener holding its view and its slot in imagePaths. On confirm the view leaves
 * photoContainer, the add button is shown again and focus moves to it.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;

import com.mx.widget.GCommonDialog;

final class PopAddOrEditProductActivityPhotoDeleteClickListener implements View.OnClickListener {
    final PopAddOrEditProductActivity activity;
    final ViewGroup photoItem;
    final int index;

    PopAddOrEditProductActivityPhotoDeleteClickListener(PopAddOrEditProductActivity activity, ViewGroup photoItem, int index) {
        this.activity = activity;
        this.photoItem = photoItem;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        new GCommonDialog.Builder(activity).setTitle(activity.mContext.getResources().getString(R.string.delete_products))
                .setContent(activity.mContext.getResources().getString(R.string.confirm_delete_product_photo))
                .setNegativeName(activity.mContext.getResources().getString(R.string.cancel))
                .setPositiveName(activity.mContext.getResources().getString(R.string.confirm))
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
            @Override
            public final void onClick(View view) {
                activity.binding.photoContainer.removeView(photoItem);
                // Removing a photo frees a slot, so the add button comes back.
                if (activity.binding.addPhotoView.getVisibility() == View.GONE) {
                    activity.binding.addPhotoView.setVisibility(View.VISIBLE);
                }
                activity.binding.photoContainer.requestChildFocus(activity.binding.addPhotoView, activity.binding.addPhotoView);
                // The slot is blanked rather than removed, so imagePaths keeps its length and the
                // indices held by the other photo items' listeners stay valid.
                activity.imagePaths[index] = "";
            }
        }).build().show();
    }
}
