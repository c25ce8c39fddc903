/*
 * Reports the result of a put-item-status request and serves both shelf directions; the status it
 * was built with picks the success message. On success it first asks the adapter's listener to
 * refresh and then toasts. On a server error it toasts the returned message.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.adapter;

import com.cyroza.common.view.GCommonToast;
import com.mx.network.MBean;
import com.mx.network.MCallback;

import retrofit2.Call;
import retrofit2.Response;

final class ShelfStatusCallback extends MCallback<MBean> {

    final ShopProductListAdapter adapter;
    final int status;

    ShelfStatusCallback(ShopProductListAdapter adapter, int status) {
        this.adapter = adapter;
        this.status = status;
    }

    @Override
    protected void onSuccess(Response<MBean> body, Call<MBean> message) {
        if (adapter.listener != null) {
            adapter.listener.onListChanged();
        }

        // 1 means the item was put on the shelf; any other value, such as the -1 from
        // OffShelfCallBack, gets the off-shelf message.
        if (this.status == 1) {
            GCommonToast.show(adapter.context, "商品已成功上架，请移步销售中页签查看");
        } else {
            GCommonToast.show(adapter.context, "下架成功");
        }
    }

    @Override
    protected void onError(int code, String message, Call<MBean> body) {
        GCommonToast.show(adapter.context, message);
    }

    @Override
    public void onFailure(Call<MBean> message, Throwable t) {

    }
}
