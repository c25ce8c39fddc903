/*
 * Builds a new Gson instance on each call that reads and writes Time and Money through their
 * registered adapters and handles every other type with Gson defaults.
 */
package api.client;

import cn.com.cyroza.meixin.api.response.Money;
import cn.com.cyroza.meixin.api.response.MoneyAdapter;
import cn.com.cyroza.meixin.api.response.Time;
import cn.com.cyroza.meixin.api.response.TimeAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 创建GSON对象
 */
public final class GsonFactory {

    /**
     * 创建gson解析
     * @return Gson
     */
    public static Gson createGson() {

        final GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Time.class, new TimeAdapter());
        builder.registerTypeAdapter(Money.class, new MoneyAdapter());
        return builder.create();
    }
}
