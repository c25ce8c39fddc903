/*
 * Opens the order web page in GWebViewActivity on every click, launched from the activity's
 * mContext, with no check on the order's state.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.view.View;

import cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean;
import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;

import config.UrlConfig;

/**
 * Opens the order web page; the URL is ORDER_WEB_URL with the order id appended.
 */
final class MineOrderDetailsActivityShippedViewParcelClickListener implements View.OnClickListener {
    final MineOrderDetailsActivity activity;
    final MineBuyerOrderDetailsBean.OrderDetailsData data;

    MineOrderDetailsActivityShippedViewParcelClickListener(MineOrderDetailsActivity activity, MineBuyerOrderDetailsBean.OrderDetailsData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        // The URL is plain string concatenation, so an id of 7 gives ORDER_WEB_URL immediately
        // followed by 7, with no separator added.
        GWebViewActivity.start(this.activity.mContext, UrlConfig.ORDER_WEB_URL + this.data.getId());
    }
}
