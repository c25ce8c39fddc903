package cn.com.cyroza.meixin.ui.mine.adapter;

import cn.com.cyroza.meixin.bean.mine.MyOrderCancelBean;

import com.cyroza.common.view.GCommonToast;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Answer to cancelling a paid order (orderType, with the seller and order it was for): on
 * success the order list reloads (message 12 to the list's handler).
 */
final class CancelOrderCallback implements Callback<MyOrderCancelBean> {
    final MyGoodsOrderAdapter adapter;
    final int orderType;
    final String sellerId;
    final long orderId;

    CancelOrderCallback(MyGoodsOrderAdapter adapter, int orderType, String sellerId, long orderId) {
        this.adapter = adapter;
        this.orderType = orderType;
        this.sellerId = sellerId;
        this.orderId = orderId;
    }

    @Override
    public void onResponse(Response<MyOrderCancelBean> response, Retrofit retrofit) {
        if (response.isSuccess() && response.body() != null) {
            GCommonToast.show(adapter.context, "订单已取消");
            adapter.handler.sendEmptyMessage(12);
        } else {
            GCommonToast.show(adapter.context, "取消失败");
        }
    }

    @Override
    public void onFailure(Throwable t) {
        GCommonToast.show(adapter.context, "网络异常，请稍后重试！");
    }
}
