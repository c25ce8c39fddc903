package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.UpLoadNewClassifyEntity;
import cn.com.cyroza.meixin.utils.Vshop;

import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

/**
 * Handles the add-category reply. On success it reloads the list so the new category shows up
 * already selected by name.
 */
final class PopAddOrEditProductActivityClosure10 implements Callback<UpLoadNewClassifyEntity> {
    final PopAddOrEditProductActivity activity;
    final String categoryName;

    PopAddOrEditProductActivityClosure10(PopAddOrEditProductActivity activity, String categoryName) {
        this.activity = activity;
        this.categoryName = categoryName;
    }

    @Override
    public final void onResponse(Response<UpLoadNewClassifyEntity> response, Retrofit requestInfo) {
        activity.dismissLoadingDialog();
        // When isSuccess is false nothing is shown apart from hiding the loading dialog.
        if (response.body() != null && response.body().isSuccess()) {
            if (response.body().getCode() == 0) {
                GCommonToast.show(activity, activity.mContext.getResources().getString(R.string.add_category_success));
                // The old dialog is dismissed before reloading, because the reload shows it again
                // with fresh items.
                activity.classifyDialog.dismiss();
                activity.showClassifyDialog(Vshop.getInstacne().getVshopInfo().getVshopId(), categoryName);
            } else {
                GCommonToast.show(activity, response.body().getMessage());
            }
        }
    }

    @Override
    public final void onFailure(Throwable e) {
        activity.dismissLoadingDialog();
    }
}
