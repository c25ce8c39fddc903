package cn.com.cyroza.meixin.ui;

import api.client.ApiCallback;

import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.mine.LoginCheckedTokenResponse;

import com.mx.engine.utils.SubscriberResult;
import com.mx.im.history.manager.IMLoginManager;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * Token-check callback: any error, failure or false result marks the user TokenExpired and clears
 * the profile.
 */
final class MainActivityClosure2 extends ApiCallback<LoginCheckedTokenResponse>
{
    final MainActivity activity;

    MainActivityClosure2(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final void onError(int code, String message, Retrofit requestInfo)
    {
        GomeUser.user().setState(GomeUser.UserState.TokenExpired);
        GomeUser.user().cleanProfile();
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        GomeUser.user().setState(GomeUser.UserState.TokenExpired);
        GomeUser.user().cleanProfile();
    }

    /**
     * Only a true result keeps the session; it syncs login data and then logs into IM.
     */
    @Override
    protected final void onSuccess(Response<LoginCheckedTokenResponse> response, Retrofit requestInfo)
    {
        if (response.body().getData().isResult())
        {
            GomeUser.user().loginSucceedSyncData();
            // Errors and failures of the IM login are ignored, so the session stays valid even
            // when IM login does not succeed.
            IMLoginManager.getInstance().loginIM(new SubscriberResult()
            {
                @Override
                public final void onError(int code, String message)
                {
                }

                @Override
                public final void onFailure(Throwable throwable)
                {
                }

                @Override
                public final void onSuccess(Object result)
                {
                    // Runs only after IM login succeeds, passing an empty string to the activity.
                    MainActivity.access$11300(MainActivityClosure2.this.activity, "");
                }
            });
            // Returning here skips the expiry handling below, which applies only to a false
            // result.
            return;
        }
        GomeUser.user().setState(GomeUser.UserState.TokenExpired);
        GomeUser.user().cleanProfile();
    }
}
