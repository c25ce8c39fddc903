/*
 * Fetches an ad slot's advertisement and reports clicks on a single background thread, then posts
 * load results to the main thread. loadAdv asks adv/load for the slot id and parses the "data"
 * object into a SimpleAdv. It calls onSuccessed only when an imageUrl came back and onFailed
 * otherwise. clickLogUpload calls adv/click and drops any error. Both use get, which builds the
 * URL from the system property meixin.api.base and returns the body of a 200 reply.
 */
package com.mx.common.adv;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the advertisement of an ad slot from the ad service and reports clicks on it. The service
 * is found through the API base url setting (system property meixin.api.base): adv/load?id= answers
 * {code, data: {imageUrl, targetUrl, clickUrl}}, adv/click?id= counts a click. Results arrive on the
 * main thread.
 */
public class AdvManager {

    private static final AdvManager INSTANCE = new AdvManager();

    /**
     * One thread, so loads and clicks run one at a time in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so callbacks can touch views whatever thread called loadAdv.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static AdvManager getInstance() {
        return INSTANCE;
    }

    public void loadAdv(final String advId, final AdvLoadCallBack<SimpleAdv> callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                SimpleAdv adv = null;
                try {
                    // Gson reads an empty body as null, which the check below treats as no ad.
                    JsonObject answer = gson.fromJson(get("adv/load", advId), JsonObject.class);
                    if (answer != null && answer.has("data") && answer.get("data").isJsonObject()) {
                        adv = gson.fromJson(answer.get("data"), SimpleAdv.class);
                    }
                } catch (IOException | RuntimeException e) {
                    adv = null;
                }
                final SimpleAdv result = adv;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An ad without an image URL counts as a failure, so the callback never
                        // gets an ad it cannot show.
                        if (result != null && result.getImageUrl() != null) {
                            callBack.onSuccessed(result);
                        } else {
                            callBack.onFailed();
                        }
                    }
                });
            }
        });
    }

    public void clickLogUpload(final String advId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    get("adv/click", advId);
                } catch (IOException | RuntimeException e) {
                    // a lost click count is not reported to the user
                }
            }
        });
    }

    private static String get(String path, String advId) throws IOException {
        // Read on each request, so a base set after startup is still used; without it every load
        // fails and clicks are dropped.
        String base = System.getProperty("meixin.api.base");
        if (base == null) {
            throw new IOException("no ad service configured");
        }
        URL url = new URL(base + (base.endsWith("/") ? "" : "/") + path + "?id=" + URLEncoder.encode(advId, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            // Only 200 is accepted; any other status, such as 204 or a redirect, is an error.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The body is always read as UTF-8, whatever charset the reply declares.
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
