/*
 * Opens the order web page in GWebViewActivity on every click, with no check on the order's state,
 * unlike the handler that skips orders already commented.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.view.View;

import cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean;
import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;

import config.UrlConfig;

/**
 * Opens the order web page at ORDER_WEB_URL plus the order id.
 */
final class MineOrderDetailsActivityRejectionRefundedViewParcelClickListener implements View.OnClickListener {
    final MineOrderDetailsActivity activity;
    final MineBuyerOrderDetailsBean.OrderDetailsData data;

    MineOrderDetailsActivityRejectionRefundedViewParcelClickListener(MineOrderDetailsActivity activity, MineBuyerOrderDetailsBean.OrderDetailsData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        // The activity's mContext launches the page, and the order id is simply concatenated, so
        // an id of 42 gives ORDER_WEB_URL followed directly by 42.
        GWebViewActivity.start(this.activity.mContext, UrlConfig.ORDER_WEB_URL + this.data.getId());
    }
}
