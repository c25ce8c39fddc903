/*
 * Receives the interest-category list fetched for LoginActivity and closes that activity with a
 * result telling the caller whether the user may still add interests. Success dismisses the
 * loading dialog, sets RESULT_OK with the boolean extra and finishes. Error and failure instead
 * clear the stored user profile and dismiss the dialog, leaving the activity open with no result
 * set.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;

import api.client.ApiCallback;

import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.logic.mine.model.bean.InterestListResponse;

import com.cyroza.common.utils.ListUtils;

import retrofit.Response;
import retrofit.Retrofit;

final class LoginActivityInterestCategoriesCallback extends ApiCallback<InterestListResponse> {
    final LoginActivity activity;

    LoginActivityInterestCategoriesCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onSuccess(Response<InterestListResponse> response, Retrofit requestInfo) {
        this.activity.dismissLoadingDialog();
        Intent intent = new Intent();
        // An empty category list means the user has none yet, so adding is allowed. A non-empty
        // list, or a null response, gives false.
        if (response != null && ListUtils.isEmpty(response.body().getData().getInterestCategories())) {
            intent.putExtra("is_can_add_interest", true);
            this.activity.setResult(Activity.RESULT_OK, intent);
        } else {
            intent.putExtra("is_can_add_interest", false);
            this.activity.setResult(Activity.RESULT_OK, intent);
        }
        this.activity.finish();
    }

    @Override
    protected final void onError(int errCode, String message, Retrofit requestInfo) {
        GomeUser.user().cleanProfile();
        this.activity.dismissLoadingDialog();
    }

    @Override
    public final void onFailure(Throwable t) {
        GomeUser.user().cleanProfile();
        this.activity.dismissLoadingDialog();
    }
}
