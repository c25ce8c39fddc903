/*
 * Handles the delete-product response. Both paths first hide the adapter's loading dialog. On a
 * usable result it toasts the outcome, and on success it also asks the adapter's listener to
 * refresh the list.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.adapter;

import android.content.Context;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.OnlyDataEntity;

import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

final class DeleteResponseCallBack implements Callback<OnlyDataEntity> {

    final ShopProductListAdapter adapter;
    final Context context;

    DeleteResponseCallBack(final ShopProductListAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onResponse(Response<OnlyDataEntity> response, Retrofit info) {
        adapter.showLoading(false);
        // Nothing is toasted unless the body exists, reports isSuccess and a context is held; a
        // null body or a false flag ends here silently.
        if (response.body() != null && response.body().isSuccess() && context != null) {
            if (response.body().getCode() == 0) { // 删除成功
                // The success toast sits inside the listener check, so with no listener set a
                // successful delete shows no message and triggers no refresh.
                if (adapter.listener != null) {
                    GCommonToast.show(context, "删除成功！");
                    adapter.listener.onListChanged();
                }
            } else {
                // Any non-zero code counts as a failed delete.
                GCommonToast.show(context, context.getResources().getString(R.string.delete_products_failed));
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Transport errors only close the spinner; no message is shown.
        adapter.showLoading(false);
    }
}
