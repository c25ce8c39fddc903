package cn.com.cyroza.meixin.ui.mine.activity;

import android.text.TextUtils;
import android.util.Log;

import cn.com.cyroza.meixin.api.response.WXAccessToken;

import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

/**
 * Handles the WeChat token exchange; login goes on only when both the access token and the openId
 * are non-empty.
 */
final class LoginActivity$5 implements Callback<WXAccessToken> {
    final LoginActivity activity;

    LoginActivity$5(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Response<WXAccessToken> response, Retrofit requestInfo) {
        WXAccessToken wXAccessToken = response.body();
        if (wXAccessToken == null) {
            GCommonToast.show(this.activity.mContext, "请求失败");
            return;
        }
        if (!TextUtils.isEmpty(wXAccessToken.getAccess_token())) {
            if (!TextUtils.isEmpty(wXAccessToken.getOpenId())) {
                // Any empty value ends the flow silently, with no toast.
                this.activity.loginUnite(wXAccessToken.getAccess_token(), wXAccessToken.getOpenId());
            }
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        // A transport failure shows the toast.
        Log.e("bbb", error.toString());
        GCommonToast.show(this.activity.mContext, "请求失败");
    }
}
