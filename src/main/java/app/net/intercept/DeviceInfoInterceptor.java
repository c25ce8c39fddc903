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
        com.orhanobut.logger.c_2.b("api").c("intercept");
        String strIMei = TelephoneUtil.getIMEI(this.context);
        String strIMei2 = TelephoneUtil.getLocalMacAddress(this.context);
        HttpUrl.Builder requestBuilder = chain.request().a.newBuilder().a("userId", AppShare.get("USERID", "0")).a("clientOs", "2").a("clientOsVersion", String.valueOf(Build.VERSION.RELEASE)).a("appVersion", TelephoneUtil.getVersionName(this.context)).a("phoneType", Build.MODEL).a("ip", "2.2.3.2").a("mac", TelephoneUtil.getLocalMacAddress(this.context)).a("netType", TelephoneUtil.getNetworkName(this.context)).a("devId", TelephoneUtil.getIMEI(this.context)).a("otherDevInfo", "ssss").a("loginToken", AppShare.get("token", "")).a("pubPlat", ChannelUtils.getChannel(this.context)).a("uniqueDeviceId", Util.strToMD5(strIMei + strIMei2));
        if (TextUtils.isEmpty(chain.request().a.queryParameter("appType"))) {
            requestBuilder.a("appType", "1");
        }
        HttpUrl httpUrl = requestBuilder.build();
        com.orhanobut.logger.c_2.b("api").c(httpUrl.toString());
        AppDebug.e("api", httpUrl.toString());
        return chain.proceed(chain.request().newBuilder().url(httpUrl).build());
    }
}
