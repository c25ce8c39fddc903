/*
 * Click handler that opens the group-buy web page for a group-buying order. It first passes the
 * first order item's activities to MineOrderDetailsActivity.hasGroupActivityIn and does nothing
 * when that returns false. Otherwise it looks up a group id and opens UrlConfig.GROUP_BUY_URL plus
 * that id in GWebViewActivity.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.view.View;

import cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean;
import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;

import com.cyroza.common.view.GCommonToast;

import config.UrlConfig;

final class MineOrderDetailsActivityGroupBuyingGroupDetailClickListener implements View.OnClickListener {
    final MineOrderDetailsActivity activity;
    final MineBuyerOrderDetailsBean.OrderDetailsData data;

    MineOrderDetailsActivityGroupBuyingGroupDetailClickListener(MineOrderDetailsActivity activity, MineBuyerOrderDetailsBean.OrderDetailsData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        if(MineOrderDetailsActivity.hasGroupActivityIn(this.data.getOrderItems().get(0).getActivities())) {
            String groupId = null;

            int i;
            // The last activity of type 1 wins: types [1 with id a, 1 with id b] give b. An order
            // with no items throws at get(0).
            for(i = 0; i < this.data.getOrderItems().get(0).getActivities().size(); ++i) {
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
}
