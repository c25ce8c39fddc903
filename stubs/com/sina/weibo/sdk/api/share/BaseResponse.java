/* Stand-in for the Weibo SDK (com.sina.weibo.sdk, an outside sign-in and share service that can't be had here): the Weibo client's answer. */
package com.sina.weibo.sdk.api.share;

import android.os.Bundle;

public abstract class BaseResponse {
    public int errCode;
    public String errMsg;
    public String reqPackageName;
    public String transaction;

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("_weibo_resp_errcode");
        errMsg = bundle.getString("_weibo_resp_errstr");
        transaction = bundle.getString("_weibo_transaction");
        reqPackageName = bundle.getString("_weibo_appPackage");
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt("_weibo_resp_errcode", errCode);
        bundle.putString("_weibo_resp_errstr", errMsg);
        bundle.putString("_weibo_transaction", transaction);
        bundle.putString("_weibo_appPackage", reqPackageName);
    }
}
