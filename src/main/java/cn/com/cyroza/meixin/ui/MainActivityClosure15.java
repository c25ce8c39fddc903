package cn.com.cyroza.meixin.ui;

import android.util.Log;
import android.view.Window;

import api.client.ApiCallback;

import cn.com.cyroza.meixin.bean.mine.PostRegisterUserGetRedPackedResponse;

import com.cyroza.common.utils.ScreenUtils;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * Callback for the registration red-packet request; it shows the activity's red-packet dialog only
 * when the response reports a send flag of 0.
 */
final class MainActivityClosure15 extends ApiCallback<PostRegisterUserGetRedPackedResponse>
{
    final MainActivity activity;

    MainActivityClosure15(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final void onSuccess(Response<PostRegisterUserGetRedPackedResponse> response, Retrofit requestInfo)
    {
        if ((response.body() != null) && (response.body().getData().getSendFlag() == 0))
        {
            Log.e("bbb", "response.body().=" + response.body().toString());
            // The dialog is dereferenced here before the null check below, so a null
            // redPacketDialog fails at this line rather than being skipped.
            Window window = this.activity.redPacketDialog.getWindow();
            // Gravity 17 is center, so the dialog sits in the middle of the screen.
            window.setGravity(17);
            // Width is 270 dp converted to pixels; height -2 is WRAP_CONTENT.
            window.setLayout(ScreenUtils.dip2px(this.activity.mContext, 270.0F), -2);
            if (this.activity.redPacketDialog != null)
                this.activity.redPacketDialog.show();
        }
    }

    @Override
    protected final void onError(int code, String message, Retrofit requestInfo)
    {
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
    }
}
