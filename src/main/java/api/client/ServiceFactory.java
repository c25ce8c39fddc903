/*
 * Builds Retrofit service clients over OkHttp for several hosts from one lazily created singleton.
 * createService and createV2Service each build their own Retrofit on first use and reuse it
 * afterwards, so the context and host read at that moment stay fixed. getWXService,
 * getUpLoadPicService(String) and createServiceAt build a fresh Retrofit on every call. Every path
 * goes through createRetrofit, which parses the base URL, sets 30-second connect and read
 * timeouts, adds interceptors, optionally installs certificates, and attaches a Gson converter
 * from GsonFactory.
 */
package api.client;

import android.content.Context;
import android.text.TextUtils;

import app.net.intercept.DeviceInfoInterceptor;
import app.net.intercept.HeaderInterceptor;
import app.net.intercept.UserParamInterceptor;

import cn.com.cyroza.meixin.api.service.OrderService;
import cn.com.cyroza.meixin.api.service.UpLoadPicService;
import cn.com.cyroza.meixin.api.service.UserService;
import cn.com.cyroza.meixin.api.service.VShopService;
import cn.com.cyroza.meixin.api.service.WXService;
import cn.com.cyroza.meixin.app.MConfig;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.OKHttpsUtil;
import com.google.gson.Gson;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;

import config.UrlConfig;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 创建网路请求的工厂
 */
public class ServiceFactory {

    private static ServiceFactory instance;

    /**RequestInfo对象（针对正式api请求）*/
    private Retrofit bsRetrofit;
    /**RequestInfo对象（针对v2 api请求）*/
    private Retrofit v2Retrofit;
    /**渠道号*/
    private String channelId = "0";

    /**
     * Read by DeviceInfoInterceptor, HeaderInterceptor, UserParamInterceptor and certificate setup
     * when a client is built, so it must be assigned before the first service is requested.
     */
    public Context context;
    public String extraTag = "";
    /**登录用户的id与token*/
    private String userId;
    public String token;

    private ServiceFactory() {
    }

    /**
     * 获取ServiceFactory实例
     */
    public static ServiceFactory getInstance() {
        // The fast path returns without locking. Otherwise the null check is repeated under the
        // class lock so that callers racing past the first check do not each construct an
        // instance.
        if (instance != null) {
            return instance;
        }
        synchronized (ServiceFactory.class) {
            if (instance == null) {
                instance = new ServiceFactory();
            }
        }
        return instance;
    }
    /**
     * 根据参数baseUrl/list/certificates 创建RequestInfo
     *
     * @param baseUrl      api请求的域名地址
     * @param interceptor  拦截器
     * @param certificates 是否设置证书
     * @return RequestInfo
     */
    private Retrofit createRetrofit(String baseUrl, List<Interceptor> interceptor, boolean certificates) {

        final Retrofit.Builder builder = new Retrofit.Builder();
        // HttpUrl.parse returns null for a malformed URL, so the null is turned into an exception
        // here rather than passed to the builder.
        HttpUrl baseUrl1 = HttpUrl.parse(baseUrl);
        if (baseUrl1 == null) {
            throw new IllegalArgumentException("Illegal URL: " + baseUrl);
        }
        builder.baseUrl(baseUrl1);
        OkHttpClient client = new OkHttpClient();
        // These checks mirror OkHttp's own timeout validation. For example, 30000 ms converts to
        // 30000, stays below 0x7fffffff and is non-zero, so it is accepted.
        long timeout = 30000L;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        if (timeout < 0L) {
            throw new IllegalArgumentException("timeout < 0");
        }
        if (unit == null) {
            throw new IllegalArgumentException("unit == null");
        }
        long millis = unit.toMillis(timeout);
        if (millis > 0x7fffffffL) {
            throw new IllegalArgumentException("Timeout too large.");
        }
        if (millis == 0L && timeout > 0L) {
            throw new IllegalArgumentException("Timeout too small.");
        }
        // The checked millisecond value is handed on only after the range test.
        client.setConnectTimeout(millis, TimeUnit.MILLISECONDS);
        // The read timeout goes through the same range checks, again with 30000 ms.
        long timeout1 = 30000L;
        TimeUnit unit1 = TimeUnit.MILLISECONDS;
        if (timeout1 < 0L) {
            throw new IllegalArgumentException("timeout < 0");
        }
        if (unit1 == null) {
            throw new IllegalArgumentException("unit == null");
        }
        long millis1 = unit1.toMillis(timeout1);
        if (millis1 > 0x7fffffffL) {
            throw new IllegalArgumentException("Timeout too large.");
        }
        if (millis1 == 0L && timeout1 > 0L) {
            throw new IllegalArgumentException("Timeout too small.");
        }
        client.setReadTimeout(millis1, TimeUnit.MILLISECONDS);
        // Interceptors are added as application interceptors in list order, so they run in that
        // order on each request.
        addInterceptors(client, interceptor);
        // Only clients built with certificates=true get the certificate setup, and that setup
        // reads the context field.
        if (certificates) {
            OKHttpsUtil.setCertificates(context, client);
        }

        builder.client(client);

        /**使用Gson进行数据转换*/
        Gson gson = GsonFactory.createGson();
        GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
        builder.addConverterFactory(converterFactory);

        /**把所有的参数传递给RequestInfo*/
        return builder.build();
    }
    /**
     * 往OkHttpClient中增加拦截器
     *
     * @param client
     * @param interceptorList
     */
    private static void addInterceptors(OkHttpClient client, List<Interceptor> interceptorList) {
        // A null list adds nothing. getWXService and the per-URL factories pass null here.
        if (interceptorList != null) {
            final int m = interceptorList.size();
            for (int i = 0; i < m; i++) {
                client.interceptors().add(interceptorList.get(i));
            }
        }
    }
    /**
     * 设置渠道号
     */
    public final void setChannelId(String id) {
        // TextUtils.isEmpty covers both null and "", so either one falls back to "0".
        channelId = TextUtils.isEmpty(id) ? "0" : id;
    }
    /**
     * 设置用户id
     */
    public final void setUserId(String id) {
        userId = id;
    }
    /**
     * 获取用户相关的接口 Client
     */
    public final UserService getUserService() {
        // This getter and the order, V-shop and upload getters below all share the cached
        // bsRetrofit through createService.
        return createService(UserService.class);
    }
    /**
     * 获取订单相关的接口 Client
     */
    public final OrderService getOrderService() {
        return createService(OrderService.class);
    }
    /**
     * 获取V店界面的Services Client
     */
    public final VShopService getVShopService() {
        return createService(VShopService.class);
    }
    /**
     * 获取上传图片的Services Client
     */
    public final UpLoadPicService getUpLoadPicService() {
        return createService(UpLoadPicService.class);
    }

    public final <T> T createService(Class<T> serviceClass) {

        // The client is built only on the first call. Changing context or the BS host later does
        // not affect services created from the cached client.
        if (bsRetrofit == null) {
            /**使用的拦截器*/
            final List<Interceptor> interceptor = new ArrayList<>();
            interceptor.add(new DeviceInfoInterceptor(context));
            // 登录用户也放在与 v2 接口（HeaderInterceptor、MApi）相同的请求头里
            interceptor.add(chain -> chain.proceed(chain.request().newBuilder()
                    .header("X-Prirora-User-Id", AppShare.get("USERID", "0"))
                    .header("X-Prirora-Login-Token", AppShare.get("token", "")).build()));
            bsRetrofit = createRetrofit(MConfig.instance().getBSHost(), interceptor, true);
        }
        return bsRetrofit.create(serviceClass);
    }
    /**
     * 获取ServiceClient
     *
     * @param serviceClass 相应接口的Class
     * @param <T>          对应的Client
     * @return 对应的Client
     */
    public final <T> T createV2Service(Class<T> serviceClass) {

        if (v2Retrofit == null) {
            // String.replace swaps every "/api/" in apiUrl for "/v2/"; for example ".../api/"
            // becomes ".../v2/".
            final String baseUrl = UrlConfig.apiUrl.replace("/api/", "/v2/");
            final List<Interceptor> interceptor = new ArrayList<>();
            /***增加请求拦截器***/
            interceptor.add(new HeaderInterceptor(context));
            interceptor.add(new UserParamInterceptor(context));
            v2Retrofit = createRetrofit(baseUrl, interceptor, true);
        }
        return v2Retrofit.create(serviceClass);
    }
    /**
     * 获取WXService对象
     */
    public final WXService getWXService() {
        // A new client on each call, with no interceptors and no certificate setup.
        return createRetrofit(MConfig.instance().getWxHost(), null, false).create(WXService.class);
    }
    /**
     * [上传图片]专用，单独设置域名进行上传图片得到client
     */
    public final UpLoadPicService getUpLoadPicService(String baseUrl) {
        // A new client on each call for the given host, with certificates but without the device
        // or user headers.
        return createRetrofit(baseUrl, null, true).create(UpLoadPicService.class);
    }
    /**
     * 单独设置域名得到client
     */
    public final <T> T createServiceAt(Class<T> serviceClass, String baseUrl) {
        // Same construction as the upload variant, for any service interface. An unparsable
        // baseUrl throws IllegalArgumentException.
        return createRetrofit(baseUrl, null, true).create(serviceClass);
    }
}
