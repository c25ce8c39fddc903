/*
 * Decides what happens when a shop coupon is tapped. For a logged-in user the coupon is claimed at
 * once. Otherwise the coupon is kept in activity.targetCoupon and a login is requested with code
 * 8.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import listener.CouponSelectListener;

import cn.com.cyroza.meixin.app.GomeUser;

import com.mx.talrovo.model.bean.ProductCouponV2;

final class ProductDetailActivityCouponSelectListener implements CouponSelectListener{
    final ProductDetailActivity activity;
    
    ProductDetailActivityCouponSelectListener(ProductDetailActivity productdetailactivity) {
        this.activity = productdetailactivity;
    }
    
    @Override
    public void onCouponSelected(Object obj) {
    	ProductCouponV2 productcouponv2 = (ProductCouponV2)obj;
        if(GomeUser.user().isLogined()){
            ProductDetailActivity.pickShopCouponOf(activity, productcouponv2);
        }else{
            activity.targetCoupon = productcouponv2;
            GomeUser.user().requestLogin(activity, 8);
        }
    }
}
