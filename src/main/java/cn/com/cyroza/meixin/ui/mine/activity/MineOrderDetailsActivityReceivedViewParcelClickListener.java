/*
 * Click handler for viewing the parcel of a received order; it opens the order web page,
 * UrlConfig.ORDER_WEB_URL followed by the order id, in GWebViewActivity.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.view.View;

import cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean;
import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;

import config.UrlConfig;

final class MineOrderDetailsActivityReceivedViewParcelClickListener implements View.OnClickListener {
    final MineOrderDetailsActivity activity;
    final MineBuyerOrderDetailsBean.OrderDetailsData data;

    MineOrderDetailsActivityReceivedViewParcelClickListener(MineOrderDetailsActivity activity, MineBuyerOrderDetailsBean.OrderDetailsData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        // This acts only when the order has no comment yet; once a comment exists, the click does
        // nothing.
        if(!this.data.isHasComment()) {
            GWebViewActivity.start(this.activity.mContext, UrlConfig.ORDER_WEB_URL + this.data.getId());
        }

    }
}
