package cn.com.cyroza.meixin.ui.mine.activity;

import android.text.TextUtils;

import cn.com.cyroza.meixin.api.response.MResponse;

import com.cyroza.common.view.GCommonToast;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

final class MineBindPhoneActivity$4
implements Callback<MResponse> {
    final MineBindPhoneActivity activity;

    MineBindPhoneActivity$4(MineBindPhoneActivity mineBindPhoneActivity) {
        this.activity = mineBindPhoneActivity;
    }

    @Override
    public final void onResponse(Response<MResponse> apiResponse, Retrofit requestInfo) {
        // Non-200 responses and transport failures share one message. An unsuccessful body with an
        // empty message leaves the screen unchanged.
        if (apiResponse.code() == 200) {
            MResponse mResponse = apiResponse.body();
            if (mResponse.isSuccess()) {
                // -1 is Activity.RESULT_OK, telling the caller the phone was bound.
                this.activity.setResult(-1);
                // the account page reloads the bound phone when it shows again
                com.cyroza.common.config.AppShare.set("isAccountSucceed", true);
                this.activity.finish();
            } else if (!TextUtils.isEmpty(mResponse.getMessage())) {
                GCommonToast.show(this.activity.mContext, mResponse.getMessage());
            }
        } else {
            GCommonToast.show(this.activity, "\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
        }
    }

    @Override
    public final void onFailure(Throwable e) {
        GCommonToast.show(this.activity, "\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
    }
}
