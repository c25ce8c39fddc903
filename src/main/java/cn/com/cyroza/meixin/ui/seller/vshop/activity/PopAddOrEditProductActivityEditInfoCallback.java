/*
 * Handles the server's answer to a request for an existing product's edit data. After the loading
 * dialog is dismissed, a body that reports success with code 0 is unpacked onto the activity's
 * fields: productEditInfo, an SPU holding only the id, the comma-separated main and description
 * image lists, and a freight entity built from the freight id and name. The SKU list goes into the
 * static SelectPhotoActivity.ruleResults. fillEditFormOf runs only after every field is set, so
 * the form reads complete state. A null body or a body reporting failure is ignored without a
 * message.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import android.text.TextUtils;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.shoplocated.apply.SelectPhotoActivity;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VshopProductEditInfo;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VshopSpuEntity;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.YunfeiEntity;

import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

/**
 * Fills the activity with an existing product's edit data and then calls fillEditFormOf with it.
 */
final class PopAddOrEditProductActivityEditInfoCallback implements Callback<VshopProductEditInfo> {
    final PopAddOrEditProductActivity activity;

    PopAddOrEditProductActivityEditInfoCallback(PopAddOrEditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Response<VshopProductEditInfo> response, Retrofit requestInfo) {
        int index = 0;
        activity.dismissLoadingDialog();
        if (response.body() != null && response.body().isSuccess()) {
            if (response.body().getCode() == 0) {
                activity.productEditInfo = response.body().getData();
                String spuId = activity.productEditInfo.getSpuId();
                // An empty spuId leaves selectedSpu unchanged; a non-empty one must be a decimal
                // number, since Long.valueOf throws on anything else.
                if (!TextUtils.isEmpty(spuId)) {
                    activity.selectedSpu = new VshopSpuEntity();
                    activity.selectedSpu.setId(Long.valueOf(spuId));
                }
                SelectPhotoActivity.ruleResults = activity.productEditInfo.getSkuList();
                activity.imagePaths = activity.productEditInfo.getImageList().split(",");
                if (!TextUtils.isEmpty(activity.productEditInfo.getDescImageList())) {
                    String[] descImages = activity.productEditInfo.getDescImageList().split(",");
                    // split drops trailing empty strings, so a value made only of commas, like
                    // ",", gives length 0 and the whole string is then kept as one entry.
                    if (descImages == null || descImages.length == 0) {
                        descImages = new String[]{activity.productEditInfo.getDescImageList()};
                    }
                    for (; index < descImages.length; index++) {
                        activity.descImagePaths.add(descImages[index].replace("[", "").replace("]", ""));
                    }
                }
                activity.selectedYunfei = new YunfeiEntity();
                activity.selectedYunfei.setFreightId(activity.productEditInfo.getFreightId());
                activity.selectedYunfei.setFreightName(activity.productEditInfo.getFreightName());
                PopAddOrEditProductActivity.fillEditFormOf(activity);
            } else {
                GCommonToast.show(activity, activity.getResources().getString(R.string.please_check_the_network));
            }
        }
    }

    @Override
    public final void onFailure(Throwable e) {
        activity.dismissLoadingDialog();
    }
}
