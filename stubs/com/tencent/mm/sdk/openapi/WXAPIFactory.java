/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk, an outside sign-in and share service that can't be
 * had here). WeChat counts as installed; a request is answered the way WeChat answers: its result is
 * handed to the app's `<package>.wxapi.WXEntryActivity`, which reads it with handleIntent. A sign-in
 * authorises as the user named by the setting standin.sns.user (refused when none is set); a share
 * of a valid message is reported as sent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import standin.sns.SnsUser;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // checkSignature is ignored here, while WeChat's SDK uses it to decide whether the WeChat
        // app's signature is checked.
        return new Api(context, appId);
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return appId != null;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            BaseResp resp;
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp auth = new SendAuth.Resp();
                String user = SnsUser.name();
                if (user == null) {
                    auth.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
                    auth.errStr = "no signed-in WeChat user";
                } else {
                    auth.errCode = BaseResp.ErrCode.ERR_OK;
                    auth.code = SnsUser.token("wx", user);
                }
                auth.state = ((SendAuth.Req) req).state;
                resp = auth;
            } else if (req instanceof SendMessageToWX.Req) {
                SendMessageToWX.Req send = (SendMessageToWX.Req) req;
                resp = new SendMessageToWX.Resp();
                boolean valid = send.message != null && send.message.mediaObject != null
                        && send.message.mediaObject.checkArgs();
                resp.errCode = valid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_SENT_FAILED;
                resp.errStr = valid ? null : "invalid message";
            } else {
                return false;
            }
            resp.transaction = req.transaction;
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            bundle.putString("_wxapi_appid", appId);
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !extras.containsKey("_wxapi_command_type")) {
                return false;
            }
            int type = extras.getInt("_wxapi_command_type");
            if (type == SendAuth.TYPE) {
                handler.onResp(new SendAuth.Resp(extras));
            } else if (type == SendMessageToWX.TYPE) {
                handler.onResp(new SendMessageToWX.Resp(extras));
            } else {
                // Only sign-in and share answers are delivered and onReq is never called, while
                // WeChat's SDK also delivers other answers, such as payment results, and passes
                // WeChat's own requests to onReq.
                return false;
            }
            return true;
        }
    }
}
