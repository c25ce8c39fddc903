/*
 * Decides what a click on the order details screen does, from the order's times and from the
 * activities of its first item. If more than a day has passed since payment, the activity's helper
 * gets the order id; otherwise a group-buy page opens when the first item has a group activity. If
 * neither case holds, the click does nothing.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.view.View;

import cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean;
import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;

import com.cyroza.common.view.GCommonToast;

import config.UrlConfig;

/**
 * Click handler that branches on how long ago the order was paid.
 */
final class MineOrderDetailsActivityRemindSellerOrGroupDetailClickListener implements View.OnClickListener {
    final MineOrderDetailsActivity activity;
    final MineBuyerOrderDetailsBean.OrderDetailsData data;

    MineOrderDetailsActivityRemindSellerOrGroupDetailClickListener(MineOrderDetailsActivity activity, MineBuyerOrderDetailsBean.OrderDetailsData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        // Paid more than a day ago
        if(this.data.getSystemTime() - this.data.getPaymentTime() > 86400000L) {
            // The activity's static helper gets this activity and the order id; nothing else
            // happens on this path.
            MineOrderDetailsActivity.remindSellerSendGoodsOf(this.activity, this.data.getId());
        } else if(MineOrderDetailsActivity.hasGroupActivityIn(this.data.getOrderItems().get(0).getActivities())) {
            // Every read goes through the first order item, so this branch needs the item list to
            // hold at least one entry.
            String groupId = null;

            int i;
            // As in the other handlers, the last type-1 id wins.
            for(i = 0; i < this.data.getOrderItems().get(0).getActivities().size(); ++i) {
                if(this.data.getOrderItems().get(0).getActivities().get(i).getType() == 1) {
                    groupId = this.data.getOrderItems().get(0).getActivities().get(i).getId();
                }
            }

            if(groupId != null) {
                GWebViewActivity.start(this.activity.mContext, UrlConfig.GROUP_BUY_URL + groupId);
            } else {
                // Reached when no activity in the list has type 1, so no group page can be built.
                GCommonToast.show(this.activity.mContext, "参团ID有误");
            }
        }

    }
}
