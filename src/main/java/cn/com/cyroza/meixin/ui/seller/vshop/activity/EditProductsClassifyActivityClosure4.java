package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import android.content.Intent;
import android.widget.Toast;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 首页-分类编辑：删除分类的回调
 */
public final class EditProductsClassifyActivityClosure4 implements Callback<MResponse> {
    final EditProductsClassifyActivity activity;
    final int position;

    public EditProductsClassifyActivityClosure4(EditProductsClassifyActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onResponse(Response<MResponse> response, Retrofit requestInfo) {
        activity.dismissLoadingDialog();
        // When isSuccess() is false nothing is shown; only a code other than 0 gives the failure
        // message.
        if (response.body() != null && response.body().isSuccess()) {
            if (response.body().getCode() == 0) {
                // The entry is removed locally right away, and the full list is reloaded just
                // after to match the server.
                activity.classifyEntities.remove(position);
                activity.adapter.setItems(activity.classifyEntities);
                //在首页重新请求分类数据
                Intent refreshIntent = new Intent("change_classify");
                activity.sendBroadcast(refreshIntent);

                //重新加载列表
                activity.loadClassifyList();
                // Edit mode is set again so the user can keep deleting after the reload.
                activity.showEditMode();

                Toast.makeText(activity, activity.mContext.getResources().getString(R.string.delete_category_success), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, activity.mContext.getResources().getString(R.string.delete_category_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        activity.dismissLoadingDialog();
    }

}
