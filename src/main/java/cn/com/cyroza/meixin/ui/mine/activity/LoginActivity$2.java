package cn.com.cyroza.meixin.ui.mine.activity;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the QQ user-info result, taking the nickname and avatar and passing them to the SNS
 * login.
 */
final class LoginActivity$2 implements IUiListener {
    final LoginActivity activity;

    LoginActivity$2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Object response) {
        // Without a nickname key nothing happens, so no login is attempted.
        if (((JSONObject) response).has("nickname")) {
            try {
                this.activity.spareText = ((JSONObject) response).getString("nickname");
                String userImg = ((JSONObject) response).getString("figureurl_qq_1");
                // Login needs the openId stored earlier; if it is empty the user info is dropped.
                if (!TextUtils.isEmpty(this.activity.openId)) {
                    this.activity.loginSns2("qq", this.activity.openId, this.activity.spareText, "", userImg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onError(UiError uiError) {
        Log.e("qqq", "uiError=" + uiError);
    }

    @Override
    public final void onCancel() {
        Log.e("qqq", "取消");
    }
}
