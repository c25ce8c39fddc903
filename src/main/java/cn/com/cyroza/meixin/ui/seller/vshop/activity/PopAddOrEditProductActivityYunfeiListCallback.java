/*
 * Receives the freight template list. After the loading dialog is dismissed, code 0 appends the
 * returned entries to the activity's yunfeiList and gives that list to yunfeiAdapter, so adapter
 * positions equal list indices for the item click listener. A non-zero code shows an error toast;
 * a network failure only closes the dialog.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.Yunfei;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.YunfeiEntity;

import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.util.ArrayList;

final class PopAddOrEditProductActivityYunfeiListCallback implements Callback<Yunfei> {
    final PopAddOrEditProductActivity activity;

    PopAddOrEditProductActivityYunfeiListCallback(PopAddOrEditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Response<Yunfei> response, Retrofit requestInfo) {
        activity.dismissLoadingDialog();
        // A missing body counts as failure; otherwise only the code decides success.
        if (response.body() != null && response.body().getCode() == 0) {
            ArrayList<YunfeiEntity> data = response.body().data;
            // A null data list with code 0 leaves both the list and the adapter unchanged, and no
            // toast is shown.
            if (data != null) {
                activity.yunfeiList.addAll(data);
                activity.yunfeiAdapter.setItems(activity.yunfeiList);
            }
        } else {
            GCommonToast.show(activity, activity.getResources().getString(R.string.get_product_mould_error));
        }
    }

    @Override
    public final void onFailure(Throwable e) {
        activity.dismissLoadingDialog();
    }
}
