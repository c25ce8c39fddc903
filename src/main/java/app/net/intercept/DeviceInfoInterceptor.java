/*
 * OkHttp interceptor that rewrites each outgoing request URL before passing it down the chain. It
 * appends user, session, OS, app version, network, device and channel query parameters. Values
 * come from AppShare, Build and TelephoneUtil on every call, so a stored login change applies to
 * the next request.
 */
package app.net.intercept;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.com.cyroza.meixin.utils.ChannelUtils;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.AppDebug;
import com.cyroza.common.utils.TelephoneUtil;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;
import com.obdelin.statisticslibrary.utils.Util;

import java.io.IOException;

public final class DeviceInfoInterceptor implements Interceptor {
    private Context context;

    public DeviceInfoInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        com.orhanobut.logger.Logger.t("api").d("intercept");
        // The IMEI and MAC address read here are concatenated and MD5-hashed for uniqueDeviceId;
        // devId and mac call the same getters again.
        String strIMei = TelephoneUtil.getIMEI(this.context);
        String strIMei2 = TelephoneUtil.getLocalMacAddress(this.context);
        // addQueryParameter appends rather than replaces, so a userId already in the URL ends up
        // present twice. userId defaults to "0" and loginToken to "" when nothing is stored.
        HttpUrl.Builder requestBuilder = chain.request().httpUrl().newBuilder().addQueryParameter("userId", AppShare.get("USERID", "0")).addQueryParameter("clientOs", "2").addQueryParameter("clientOsVersion", String.valueOf(Build.VERSION.RELEASE)).addQueryParameter("appVersion", TelephoneUtil.getVersionName(this.context)).addQueryParameter("phoneType", Build.MODEL).addQueryParameter("ip", "2.2.3.2").addQueryParameter("mac", TelephoneUtil.getLocalMacAddress(this.context)).addQueryParameter("netType", TelephoneUtil.getNetworkName(this.context)).addQueryParameter("devId", TelephoneUtil.getIMEI(this.context)).addQueryParameter("otherDevInfo", "ssss").addQueryParameter("loginToken", AppShare.get("token", "")).addQueryParameter("pubPlat", ChannelUtils.getChannel(this.context)).addQueryParameter("uniqueDeviceId", Util.strToMD5(strIMei + strIMei2));
        // appType is appended as "1" when the incoming URL lacks it or has it empty, so callers
        // can supply their own value.
        if (TextUtils.isEmpty(chain.request().httpUrl().queryParameter("appType"))) {
            requestBuilder.addQueryParameter("appType", "1");
        }
        HttpUrl httpUrl = requestBuilder.build();
        // Both log calls print the original URL, not the rewritten one.
        com.orhanobut.logger.Logger.t("api").d(chain.request().httpUrl().toString());
        AppDebug.e("api", chain.request().httpUrl().toString());
        // Only the URL changes; method, headers and body of the incoming request are kept.
        return chain.proceed(chain.request().newBuilder().url(httpUrl).build());
    }
}
