/*
 * OkHttp interceptor that sets the JSON content type, user id and login token headers on each
 * request. It then adds one header for each shared public parameter with a non-empty type and
 * proceeds with the rebuilt request.
 */
package app.net.intercept;

import android.content.Context;
import android.text.TextUtils;

import api.client.KeyValue;

import com.cyroza.common.config.AppShare;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public final class HeaderInterceptor extends BaseInterceptor {
    public HeaderInterceptor(Context context) {
        super(context);
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        int i;
        KeyValue pv;
        Request.Builder newBuilder = chain.request().newBuilder();
        newBuilder.header("Content-Type", "application/json;charset=utf-8");
        // User id falls back to "0" and the token to "" when nothing is stored.
        newBuilder.header("X-Prirora-User-Id", AppShare.get("USERID", "0"));
        newBuilder.header("X-Prirora-Login-Token", AppShare.get("token", ""));
        if (publicParams != null) {
            // header() replaces any earlier value and the loop runs from the last entry to the
            // first. So when two entries share a type, the one earlier in the list wins, and an
            // entry can override the three headers set above.
            for (i = publicParams.size() - 1; i >= 0; i--) {
                pv = publicParams.get(i);
                // The entry's type, not its key, is the header name; entries with an empty type
                // are skipped.
                if (!TextUtils.isEmpty(pv.type)) {
                    newBuilder.header(pv.type, pv.value);
                }
            }
        }
        com.orhanobut.logger.Logger.t("api").d(newBuilder.toString());
        return chain.proceed(newBuilder.build());
    }
}
