/*
 * Handles callbacks from the WeChat SDK and closes itself right after each intent, whether the
 * intent arrives in onCreate or in onNewIntent.
 */
package cn.com.cyroza.meixin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyroza.share.Constants;
import com.cyroza.share.config.WxAuthResult;
import com.cyroza.share.share.WechatShare;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信回调界面：授权登录的结果存入 WxAuthResult（登录界面回到前台时读取），
 * 分享的结果以广播交给 WechatShare
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.getWechatAppId(), false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent before the intent is handed to the SDK.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    /**
     * Requests started from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Auth results are only stored for the login screen to pick up; every other response type
        // is treated as a share result.
        if (resp instanceof SendAuth.Resp) {
            WxAuthResult.response = (SendAuth.Resp) resp;
        } else {
            Intent intent = new Intent(WechatShare.ACTION_WEICHAT_SHARE);
            // Limits the broadcast to receivers in this app's own package; the SDK's errCode is
            // the only payload.
            intent.setPackage(getPackageName());
            intent.putExtra(WechatShare.EXTRA_REUSLT, resp.errCode);
            sendBroadcast(intent);
        }
    }
}
