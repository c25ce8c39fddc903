/*
 * Click handler for a button that either opens the goods evaluation screen or shows the order
 * page, depending on whether the order already has a comment.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Intent;
import android.view.View;

import cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean;
import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;

import config.UrlConfig;

final class MineOrderDetailsActivityEvaluateOrViewParcelClickListener implements View.OnClickListener {
    final MineOrderDetailsActivity activity;
    final MineBuyerOrderDetailsBean.OrderDetailsData data;

    MineOrderDetailsActivityEvaluateOrViewParcelClickListener(MineOrderDetailsActivity activity, MineBuyerOrderDetailsBean.OrderDetailsData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        if(!this.data.isHasComment()) {
            // Starts MineOrderGoodsEvaluateActivity with the order id under the "orderId" extra;
            // its result comes back to the activity's onActivityResult tagged with request code
            // 6666.
            this.activity.startActivityForResult((new Intent(this.activity.mContext, MineOrderGoodsEvaluateActivity.class)).putExtra("orderId", this.data.getId()), 6666);
        } else {
            // If the order is already commented, this opens the order web page:
            // UrlConfig.ORDER_WEB_URL followed by the order id.
            GWebViewActivity.start(this.activity.mContext, UrlConfig.ORDER_WEB_URL + this.data.getId());
        }

    }
}
