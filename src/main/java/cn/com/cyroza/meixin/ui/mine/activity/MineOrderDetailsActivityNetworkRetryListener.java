/*
 * Retry listener for the activity's default view. A refresh reloads the order details only when
 * PhoneStatusUtils reports an available network; otherwise it just shows a no-connection toast.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import cn.com.cyroza.meixin.utils.PhoneStatusUtils;

import com.cyroza.common.view.GCommonToast;
import com.mx.widget.GCommonDefaultView;

final class MineOrderDetailsActivityNetworkRetryListener implements GCommonDefaultView.OnRetryListener {
    final MineOrderDetailsActivity activity;

    MineOrderDetailsActivityNetworkRetryListener(MineOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry(int state) {
    }

    @Override
    public final void onRefresh(int state) {
        if(!PhoneStatusUtils.isNetAvailable(this.activity.mContext)) {
            GCommonToast.show(this.activity.mContext, "无网络连接");
        } else {
            this.activity.loadOrderDetails();
        }

    }
}
