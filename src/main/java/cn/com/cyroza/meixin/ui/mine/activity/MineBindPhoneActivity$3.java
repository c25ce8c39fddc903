package cn.com.cyroza.meixin.ui.mine.activity;

import android.text.TextUtils;

import cn.com.cyroza.meixin.bean.mine.GetBindPhoneCheckCode;

import com.cyroza.common.view.GCommonToast;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

final class MineBindPhoneActivity$3
implements Callback<GetBindPhoneCheckCode> {
    final MineBindPhoneActivity activity;

    MineBindPhoneActivity$3(MineBindPhoneActivity mineBindPhoneActivity) {
        this.activity = mineBindPhoneActivity;
    }

    @Override
    public final void onResponse(Response<GetBindPhoneCheckCode> apiResponse, Retrofit requestInfo) {
        // Only HTTP 200 reads the body. Other codes show the same message as onFailure.
        if (apiResponse.code() == 200) {
            GetBindPhoneCheckCode getBindPhoneCheckCode = apiResponse.body();
            if (getBindPhoneCheckCode.isSuccess()) {
                // Kept so completeBindPhone can send it along with the phone and code.
                this.activity.verifyToken = getBindPhoneCheckCode.getData().getToken();
                GCommonToast.show(this.activity, "\u5df2\u53d1\u9001");
                // Disabled before the countdown starts. Only the tick that reaches zero enables it
                // again.
                this.activity.getCodeButton.setEnabled(false);
                this.activity.countDownTask = new MineBindPhoneActivity$3$1(this);
                this.activity.countDown = 60;
                // Zero delay, so 60 shows at once, then one tick every 1000 ms.
                this.activity.timer.schedule(this.activity.countDownTask, 0, 1000);
            } else if (!TextUtils.isEmpty(getBindPhoneCheckCode.getMessage())) {
                GCommonToast.show(this.activity.mContext, getBindPhoneCheckCode.getMessage());
            }
        } else {
            GCommonToast.show(this.activity.mContext, "\u670d\u52a1\u6682\u65f6\u4e0d\u53ef\u7528\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5!");
        }
    }

    @Override
    public final void onFailure(Throwable e) {
        GCommonToast.show(this.activity.mContext, "\u670d\u52a1\u6682\u65f6\u4e0d\u53ef\u7528\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5!");
    }
}
