/*
 * Handles taps on the product page's title bar. Only the left button action is handled; any other
 * action leaves the switch without doing anything.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import android.view.View;

import cn.com.cyroza.meixin.utils.StatisticsUtil;

import org.cyroza.widget.GCommonTitleBar;

final class ProductDetailActivityTitleBarListener implements GCommonTitleBar.OnTitleBarListener{
    final ProductDetailActivity activity;
    
    ProductDetailActivityTitleBarListener(ProductDetailActivity productdetailactivity) {
        this.activity = productdetailactivity;
    }
    
    @Override
    public void onClicked(View view, int action, String extra) {
        // It logs the back tap with the shop and product ids and then goes back.
        switch(action){
            case GCommonTitleBar.ACTION_LEFT_BUTTON: {
                // The event carries a fixed label and code, plus shopId and productId as they are
                // when the tap happens.
                StatisticsUtil.statisticProduct(activity, "商品详情页返回按钮", activity.shopId, activity.productId, "B000A070");
                activity.onBackPressed();
                break;
            }
        }
    }
}
