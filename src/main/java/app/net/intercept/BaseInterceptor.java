/*
 * Base for OkHttp interceptors that keeps the application context and fills a static list of
 * public parameters. Its subclasses then read that list on every request.
 */
package app.net.intercept;

import android.content.Context;

import api.client.KeyValue;

import cn.com.cyroza.meixin.utils.GUtils;

import com.cyroza.common.utils.ListUtils;
import com.squareup.okhttp.Interceptor;

import java.util.List;

public abstract class BaseInterceptor implements Interceptor {
    protected Context appContext;
    /**
     * The list is shared by all subclass instances. The constructor fetches it again whenever
     * ListUtils reports it empty, so an empty result is retried on the next construction.
     */
    protected static List<KeyValue> publicParams;

    public BaseInterceptor(Context context) {
        this.appContext = context.getApplicationContext();
        if (ListUtils.isEmpty(publicParams)) {
            publicParams = GUtils.getPublicParam(this.appContext);
        }
    }
}
