/*
 * Shows a view for the length of an add-to-cart animation and hides it again when the animation
 * ends, then shows a toast saying the item was added to the cart.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import android.view.View;
import android.view.animation.Animation;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.view.GCommonToast;

final class ProductDetailActivityAddCartAnimationListener implements Animation.AnimationListener{
    final ProductDetailActivity activity;
    final View view;
    
    ProductDetailActivityAddCartAnimationListener(ProductDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        // The view is hidden before the toast is shown. The success toast appears only here, after
        // the animation has finished.
        view.setVisibility(View.GONE);
        GCommonToast.show(activity.mContext, R.string.shopping_sku_add_cart_successed);
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

}
