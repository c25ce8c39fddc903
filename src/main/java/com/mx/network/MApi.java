/*
 * Builds Retrofit service proxies for two base URLs, each backed by its own OkHttpClient with
 * 30-second connect and read timeouts and an interceptor that adds two login headers to every
 * request. Each Retrofit is created on the first getService or getServiceV2 call and then cached,
 * so the host read from MConfig at that moment stays in use. Synchronizing on the singleton keeps
 * concurrent first calls from building two instances.
 */
package com.mx.network;

import api.client.GsonFactory;

import cn.com.cyroza.meixin.app.MConfig;

import com.cyroza.common.config.AppShare;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * retrofit2 的接口入口：getServiceV2 用于 v2 接口（路径以 "/v2/" 起），getService 用于 api 接口；
 * 登录用户与 ServiceFactory 的 HeaderInterceptor 一样放在 X-Prirora-User-Id / X-Prirora-Login-Token 头里
 */
public final class MApi {

    private static MApi instance;

    private Retrofit retrofit;
    private Retrofit retrofitV2;

    private MApi() {
    }

    public static synchronized MApi instance() {
        if (instance == null) {
            instance = new MApi();
        }
        return instance;
    }

    public synchronized <S> S getService(Class<S> serviceClass) {
        if (retrofit == null) {
            retrofit = create(MConfig.instance().getBSHost());
        }
        return retrofit.create(serviceClass);
    }

    public synchronized <S> S getServiceV2(Class<S> serviceClass) {
        if (retrofitV2 == null) {
            // The suffix is appended as is, so getHost() must already end in a slash; a host "…/"
            // becomes "…/v2/", which also meets Retrofit's rule that a base URL end in "/".
            retrofitV2 = create(MConfig.instance().getHost() + "v2/");
        }
        return retrofitV2.create(serviceClass);
    }

    private static Retrofit create(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("X-Prirora-User-Id", AppShare.get("USERID", "0"))
                        .header("X-Prirora-Login-Token", AppShare.get("token", ""))
                        .build()))
                // a plain-http host needs no TLS set-up (okhttp3 3.2 can't read the trust manager of every platform's socket factory)
                .connectionSpecs(Collections.singletonList(baseUrl.startsWith("https:") ? ConnectionSpec.MODERN_TLS : ConnectionSpec.CLEARTEXT))
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
