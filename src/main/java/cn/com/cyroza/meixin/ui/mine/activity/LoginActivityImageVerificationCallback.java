/*
 * Handles the reply to a login image-verification request for LoginActivity. When the server says
 * a picture check is needed, it reveals the verification area through the activity's binding,
 * clears any previously typed code and shows the picture decoded from the response's image string.
 * A server error that carries a message becomes a toast, and a transport failure does nothing.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import api.client.ApiCallback;

import cn.com.cyroza.meixin.bean.mine.LoginImageVerifitionResponse;
import cn.com.cyroza.meixin.utils.LoginUtils;

import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;

final class LoginActivityImageVerificationCallback extends ApiCallback<LoginImageVerifitionResponse> {
    final LoginActivity activity;

    LoginActivityImageVerificationCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onSuccess(Response<LoginImageVerifitionResponse> response, Retrofit requestInfo) {
        LoginImageVerifitionResponse responseBody = response.body();
        // A null body or a false show flag leaves the verification area exactly as it was, so a
        // picture shown earlier stays on screen.
        if (responseBody != null && responseBody.getData().isShowImageVerification()) {
            this.activity.binding.imageVerifyLayout.setVisibility(View.VISIBLE);
            this.activity.binding.imageVerifyCodeInput.setText("");
            Bitmap bitmap = LoginUtils.stringtoBitmap(responseBody.getData().getImage());
            // If the image string can't be turned into a bitmap, the layout is still shown and the
            // input still cleared, but the image view keeps whatever picture it had before.
            if (bitmap != null) {
                this.activity.binding.imageVerifyCodeView.setImageBitmap(LoginUtils.stringtoBitmap(responseBody.getData().getImage()));
            }
        }
    }

    @Override
    protected final void onError(int errCode, String message, Retrofit requestInfo) {
        if (!TextUtils.isEmpty(message)) {
            GCommonToast.show(this.activity.mContext, message);
        }
    }

    @Override
    public final void onFailure(Throwable t) {
    }
}
