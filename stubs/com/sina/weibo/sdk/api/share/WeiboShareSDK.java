/* Stand-in for the Weibo SDK (com.sina.weibo.sdk, an outside sign-in and share service that can't be had here). The Weibo client counts as installed. A share request
 * with a text, image or page is reported as sent the way the client answers: the answer comes back to the
 * sharing activity through onNewIntent (a new intent to it, from package com.sina.weibo). */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.ApiUtils;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Stands in for the Weibo client without leaving the app. registerApp succeeds for any non-null
 * key. sendRequest answers by restarting the calling activity itself instead of opening the Weibo
 * client. The overload that takes auth details ignores them and never calls its listener.
 */
public final class WeiboShareSDK {

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new Api(appKey);
    }

    private static final class Api implements IWeiboShareAPI {
        private final String appKey;
        private boolean registered;

        Api(String appKey) {
            this.appKey = appKey;
        }

        @Override
        public boolean registerApp() {
            registered = appKey != null;
            return registered;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            return true;
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !ApiUtils.WEIBO_PACKAGE.equals(extras.getString("_weibo_appPackage"))
                    || extras.getString("_weibo_transaction") == null) {
                return false;
            }
            handler.onResponse(new SendMessageToWeiboResponse(extras));
            return true;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            if (!registered || !(request instanceof SendMultiMessageToWeiboRequest)) {
                return false;
            }
            SendMultiMessageToWeiboRequest send = (SendMultiMessageToWeiboRequest) request;
            SendMessageToWeiboResponse resp = new SendMessageToWeiboResponse();
            boolean empty = send.multiMessage == null || (send.multiMessage.textObject == null
                    && send.multiMessage.imageObject == null && send.multiMessage.mediaObject == null);
            resp.errCode = empty ? 2 : 0;
            resp.errMsg = empty ? "empty message" : null;
            resp.transaction = request.transaction == null ? String.valueOf(System.currentTimeMillis()) : request.transaction;
            resp.reqPackageName = ApiUtils.WEIBO_PACKAGE;
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            Intent intent = new Intent(activity, activity.getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            return true;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
                WeiboAuthListener listener) {
            return sendRequest(activity, request);
        }
    }
}
