/*
 * Binds one product row in the seller's comment-management list, showing the product name, a
 * ￥-prefixed price and a square thumbnail; the base holder calls getLayoutId, then initView once,
 * then bindData per item.
 */
package app.seller.aftersales;

import android.content.Context;
import android.databinding.DataBindingUtil;

import app.databinding.ListItemSellerCommentsBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.ManagerCommentsEntity;

import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;

/**
 * Single-type row holder whose binding, created in initView, is refilled on every bindData call.
 */
public class ManagerCommentsViewHolder extends GBaseViewHolder<ManagerCommentsEntity.ManagerCommentsList> {
    private ListItemSellerCommentsBinding binding;
    public ManagerCommentsViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(ManagerCommentsEntity.ManagerCommentsList managerCommentsList) {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.listitem_sellercommentslist;
    }

    @Override
    public void initView(int viewType) {
        binding = DataBindingUtil.bind(convertView);
    }

    @Override
    protected void bindData(ManagerCommentsEntity.ManagerCommentsList managerCommentsList, int position) {
        binding.productName.setText(managerCommentsList.getProductName());
        // The price is appended to ￥ as-is, so its formatting is whatever getPrice's string form
        // gives.
        binding.productPrice.setText("￥"+ managerCommentsList.getPrice());
        // The product image is loaded at one-third width with a 1:1 ratio.
        GImageLoader.displayResizeUrl(context, binding.productImage, managerCommentsList.getImage(), ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);
    }
}
