/*
 * Turns query-style text into an insertion-ordered map of name to value, in three stateless
 * variants: getSpecialParams reads only the part after the first '?', getAlipayParams splits the
 * whole string and strips a wrapping character from each value, and getParams4Result treats the
 * whole string as the query and drops spaces. Each variant skips parameters without a value, and a
 * repeated key keeps its first position but takes the last value.
 */
package com.cyroza.common.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 描述：解析URL工具类
 */
public class URLUtils {
    /**
     * 解析URL中的参数
     */
    public static Map<String, String> getSpecialParams(String url) {
        Map<String, String> map = new LinkedHashMap<>();
        // A null url throws NullPointerException. Only urls[1] is parsed, so for "a?x=1?y=2" the
        // map holds just x=1.
        String[] urls = url.split("[?]");
        if (urls.length > 1) {
            try {
                String[] params = urls[1].split("[&]");
                for (String param : params) {
                    String[] kv = param.split("[=]");
                    // Skips "k" and "k=" because split drops the trailing empty part, and skips
                    // "k==v" because kv[1] is empty. Only the text between the first and second
                    // '=' is kept.
                    if (kv.length == 1 || TextUtils.isEmpty(kv[1])) {
                        continue;
                    }
                    String value = URLDecoder.decode(kv[1], "UTF-8");
                    // 参数值经过两次编码，需再解码一次
                    value = URLDecoder.decode(value, "UTF-8");
                    map.put(kv[0], value);
                    AppDebug.d("URLUtils", "key -->" + kv[0] + "   value -->" + value);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * 解析支付宝URL中的参数
     */
    public static Map<String, String> getAlipayParams(String url) {
        Map<String, String> map = new LinkedHashMap<>();
        AppDebug.d("URLUtils", "URL --> " + url);
        String[] params = url.split("[&]");
        for (String param : params) {
            String[] kv = param.split("[=\n]",2);
            if (kv.length == 1 || TextUtils.isEmpty(kv[1])) {
                continue;
            }
            // Drops the first and last character, so "{abc}" gives "abc". Math.max keeps a
            // one-character value from throwing and yields "".
            String value = kv[1].substring(1,Math.max(1,kv[1].length()-1));
            map.put(kv[0], value);
            AppDebug.d("URLUtils", "key --> " + kv[0] + "   value -->" + kv[1]);
        }
        return map;
    }


    /**
     * 解析URL中的参数
     */
    public static Map<String, String> getParams4Result(String url) {
        Map<String, String> map = new LinkedHashMap<>();
        try {
            String[] params = url.split("&");
            for (String param : params) {
                String[] kv = param.split("=");
                if (kv.length == 1 || TextUtils.isEmpty(kv[1])) {
                    continue;
                }
                String value = URLDecoder.decode(kv[1], "UTF-8");
                value = URLDecoder.decode(value, "UTF-8").replace(" ", "");
                map.put(kv[0], value);
                AppDebug.d("URLUtils", "key -->" + kv[0] + "   value -->" + value);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return map;
    }
}
