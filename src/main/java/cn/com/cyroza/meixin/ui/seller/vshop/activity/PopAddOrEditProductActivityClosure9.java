package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VShopProductClassify;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VShopProductClassifyEntity;

import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.util.List;

/**
 * Loads the category list, marks the entry whose name matches categoryName, and shows the picker
 * dialog.
 */
final class PopAddOrEditProductActivityClosure9 implements Callback<VShopProductClassify> {
    final PopAddOrEditProductActivity activity;
    final String categoryName;

    PopAddOrEditProductActivityClosure9(PopAddOrEditProductActivity activity, String categoryName) {
        this.activity = activity;
        this.categoryName = categoryName;
    }

    @Override
    public final void onResponse(Response<VShopProductClassify> response, Retrofit requestInfo) {
        activity.dismissLoadingDialog();
        // A null data list is treated like a failed call and gets the error toast.
        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
            if (response.body().getCode() == 0) {
                List data = response.body().getData();
                if (data != null) {
                    // Only the first entry with a matching name is selected; later duplicates stay
                    // unselected. Earlier selected flags are not cleared here.
                    for (int index = 0; index < data.size(); index++) {
                        String vcategoryName = ((VShopProductClassifyEntity) data.get(index)).getVcategoryName();
                        if (vcategoryName != null && vcategoryName.equals(categoryName)) {
                            activity.selectedClassify = (VShopProductClassifyEntity) data.get(index);
                            ((VShopProductClassifyEntity) data.get(index)).setSelected(true);
                            break;
                        }
                    }
                    // The shared list is replaced rather than appended, so calling this again does
                    // not duplicate entries.
                    activity.classifyList.clear();
                    activity.classifyList.addAll(data);
                    activity.classifyAdapter.setItems(activity.classifyList);
                    activity.classifyDialog.show();
                    return;
                }
            } else {
                GCommonToast.show(activity, activity.mContext.getString(R.string.get_category_error));
            }
        } else {
            GCommonToast.show(activity, activity.mContext.getString(R.string.get_category_error));
        }
    }

    @Override
    public final void onFailure(Throwable e) {
        // Failure only hides the loading dialog; no toast and no picker is shown.
        activity.dismissLoadingDialog();
    }
}
