/*
 * OkHttp interceptor that appends userId, loginToken and each shared public parameter with a
 * non-empty key to the request query. It proceeds with a request that differs only in its URL.
 */
package app.net.intercept;

import android.content.Context;
import android.text.TextUtils;

import api.client.KeyValue;

import com.cyroza.common.config.AppShare;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

public final class UserParamInterceptor extends BaseInterceptor {
    public UserParamInterceptor(Context context) {
        super(context);
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        HttpUrl.Builder requestBuilder = chain.request().httpUrl().newBuilder();
        requestBuilder.addQueryParameter("userId", AppShare.get("USERID", "0"));
        requestBuilder.addQueryParameter("loginToken", AppShare.get("token", ""));
        if (publicParams != null) {
            // The loop runs from last to first, so public parameters appear in the query in
            // reverse list order. Repeated keys produce repeated parameters, because
            // addQueryParameter appends.
            for (int i = publicParams.size() - 1; i >= 0; i--) {
                KeyValue data = publicParams.get(i);
                // Unlike the header variant, this one names each parameter by its key and ignores
                // its type.
                if (!TextUtils.isEmpty(data.key)) {
                    requestBuilder.addQueryParameter(data.key, data.value);
                }
            }
        }
        HttpUrl httpUrl = requestBuilder.build();
        // Logs the URL before the parameters are added.
        com.orhanobut.logger.Logger.t("api").d(chain.request().httpUrl().toString());
        return chain.proceed(chain.request().newBuilder().url(httpUrl).build());
    }
}
