package cn.com.cyroza.meixin.ui.mine.activity;

import cn.com.cyroza.meixin.api.response.WXUserInfo;

import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

/**
 * Passes the WeChat profile to the SNS login, with the unionId as the fourth argument.
 */
final class LoginActivity$6 implements Callback<WXUserInfo> {
    final LoginActivity activity;

    LoginActivity$6(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Response<WXUserInfo> response, Retrofit requestInfo) {
        // A missing body is reported the same way as a failed request.
        WXUserInfo wxUserinfo = response.body();
        if (wxUserinfo == null) {
            GCommonToast.show(this.activity.mContext, "微信第三方登录获取基本信息失败，请重试");
            return;
        }
        this.activity.loginSns2("wechat", wxUserinfo.getOpenId(), wxUserinfo.getNickName(), wxUserinfo.getUnionId(), wxUserinfo.getHeadimgurl());
    }

    @Override
    public final void onFailure(Throwable error) {
        GCommonToast.show(this.activity.mContext, "微信第三方登录获取基本信息失败，请重试");
    }
}
