package com.cyroza.common.utils;

import android.content.Context;
import android.net.Uri;

import com.cyroza.common.config.AppShare;

import java.util.HashMap;
import java.util.Map;

/**
 * Query parameters of H5 page urls.
 */
public class ParamUtils {

    /**
     * The url with the parameters and the common ones (user, token, app version) appended. The
     * map is emptied afterwards.
     */
    public static String addParams(String url, Map<String, String> params, Context context) {
        params.put("userId", AppShare.get("USERID", "0"));
        params.put("token", AppShare.get("token", ""));
        params.put("appVersion", TelephoneUtil.getVersionName(context));
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        params.clear();
        return builder.build().toString();
    }

    public static Map<String, String> getParams(String url) {
        Map<String, String> params = new HashMap<>();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
