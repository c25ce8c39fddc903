/*
 * Builds the final URL from a base URL and a query map, then hands the byte-array GET or POST to
 * HttpUtil. Any IOException from HttpUtil reaches the caller.
 */
package com.cyroza.im.utils;

import android.content.Context;

import com.cyroza.im.net.HttpUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * HTTP calls whose answer is a protobuf body (UserData): the URL parameters go in the query, the
 * POST parameters in a form body.
 */
public class HttpByteUtil {

    private static String withQuery(String url, Map<String, String> query) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) {
            return url;
        }
        // Uses '&' when the URL already has a query. For example, "a?x=1" with {b: "c d"} becomes
        // "a?x=1&b=c+d", because URLEncoder writes a space as '+'. Parameters follow the map's
        // iteration order.
        StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            // String.valueOf turns a null value into the text "null" instead of failing.
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    public static byte[] bytePost(String url, Map<String, String> query, Map<String, Object> params, Context context) throws IOException {
        // A null params map is replaced by an empty one, so HttpUtil always receives a map.
        return HttpUtil.postByByteArray(withQuery(url, query), params == null ? new HashMap<String, Object>() : params, context);
    }

    public static byte[] byteget(String url, Map<String, String> query, Context context) throws IOException {
        return HttpUtil.getByByteArray(withQuery(url, query), context);
    }
}
