/*
 * Click handler that opens the group-buy web page for an order awaiting shipment, using the owning
 * activity and the order's details data captured at construction. It scans the activities of the
 * first order item for a group id, appends that id to UrlConfig.GROUP_BUY_URL and opens the result
 * in GWebViewActivity, or shows an error toast when no id is found.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.view.View;

import cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean;
import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;

import com.cyroza.common.view.GCommonToast;

import config.UrlConfig;

final class MineOrderDetailsActivityAwaitingShipmentGroupDetailClickListener implements View.OnClickListener {
    final MineOrderDetailsActivity activity;
    final MineBuyerOrderDetailsBean.OrderDetailsData data;

    MineOrderDetailsActivityAwaitingShipmentGroupDetailClickListener(MineOrderDetailsActivity activity, MineBuyerOrderDetailsBean.OrderDetailsData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        String groupId = null;

        // Take the id of the last activity of type 1 on the first order item
        for(int i = 0; i < this.data.getOrderItems().get(0).getActivities().size(); ++i) {
            if(this.data.getOrderItems().get(0).getActivities().get(i).getType() == 1) {
                groupId = this.data.getOrderItems().get(0).getActivities().get(i).getId();
            }
        }

        if(groupId != null) {
            GWebViewActivity.start(this.activity.mContext, UrlConfig.GROUP_BUY_URL + groupId);
        } else {
            GCommonToast.show(this.activity.mContext, "参团ID有误");
        }

    }
}
