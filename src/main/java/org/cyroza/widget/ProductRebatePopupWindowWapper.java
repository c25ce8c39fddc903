/*
 * Shows a popup under the rebate help icon of a product detail binding. Each show call inflates a
 * fresh layout and builds a new PopupWindow. Both rebate texts come from the promotion mark, and
 * its amounts are divided by 100 before formatting, so 1250 shows as 12.5. Without a promotion
 * mark the popup still opens, showing the layout's own text.
 */
package org.cyroza.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.databinding.ProductDetailContentBinding;
import app.databinding.RebatePopupWindowBinding;
import cn.com.cyroza.meixin.bean.shopping.PromotionMarkV2;

/**
 * The rebate help popup of a product page: under the rebate help icon it explains the buy and
 * share rebates of the product, in yuan.
 */
public class ProductRebatePopupWindowWapper {

    private final ProductDetailContentBinding contentBinding;
    private final PromotionMarkV2 promotionMark;

    public ProductRebatePopupWindowWapper(ProductDetailContentBinding contentBinding, PromotionMarkV2 promotionMark) {
        this.contentBinding = contentBinding;
        this.promotionMark = promotionMark;
    }

    public void show() {
        Context context = contentBinding.getRoot().getContext();
        RebatePopupWindowBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                cn.com.cyroza.meixin.R.layout.layout_product_rebate_popupwindow, null, false);
        if (promotionMark != null) {
            binding.buyText.setText(context.getString(R.string.product_rebate_popup_buy,
                    promotionMark.getPurchaseDirectlyProspectiveRebateAmount() / 100f));
            binding.shareText.setText(context.getString(R.string.product_rebate_popup_share,
                    promotionMark.getShareProspectiveRebateAmount() / 100f));
        }
        // The final true makes the popup focusable. With the transparent background and outside
        // touch set below, a tap outside the popup dismisses it.
        PopupWindow popupWindow = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(contentBinding.rebateHelpIcon);
    }
}
