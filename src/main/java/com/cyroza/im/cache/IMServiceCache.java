package com.cyroza.im.cache;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The IM service's own cache: the login the app handed over (uid, appid, URL prefix, token), the
 * addresses the address server answered (IM socket host and port, file servers), the server's
 * clock offset and the connection flags. It lives as long as the service's process.
 */
public class IMServiceCache {

    public static final String HOST_SETTING = "meixin.im.host";
    public static final String PORT_SETTING = "meixin.im.port";

    private static Context context;

    private static long imUid;
    private static String appId = "";
    private static String urlPrefix = "";
    private static String token = "";
    private static long tokenValidity;

    private static String imUrl = "";
    private static int imPort;
    private static String fileServerUrl = "";
    private static String loadFileUrl = "";
    private static long loginTime;
    private static String largeFileHost = "";
    private static String largeFilePort = "";

    private static long serverDiffTime;
    private static int loginTraceId;
    private static volatile boolean sendHeartbeat = false;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized void putIMLoginInfo(long uid, String appid, String prefix, String tok, long validity) {
        imUid = uid;
        appId = appid == null ? "" : appid;
        urlPrefix = prefix == null ? "" : prefix;
        token = tok == null ? "" : tok;
        tokenValidity = validity;
    }

    public static synchronized void putIMServerUrlInfo(String host, String port, String fileUrl, long time, String loadUrl) {
        imUrl = host == null ? "" : host;
        imPort = Integer.parseInt(port.trim());
        fileServerUrl = fileUrl == null ? "" : fileUrl;
        loginTime = time;
        loadFileUrl = loadUrl == null ? "" : loadUrl;
    }

    public static synchronized void putLargeFileUrlInfo(String host, String port) {
        largeFileHost = host;
        largeFilePort = port;
    }

    public static synchronized void clearAll() {
        imUid = 0;
        appId = "";
        urlPrefix = "";
        token = "";
        tokenValidity = 0;
        imUrl = "";
        imPort = 0;
        fileServerUrl = "";
        loadFileUrl = "";
        largeFileHost = "";
        largeFilePort = "";
        loginTraceId = 0;
    }

    public static long getIMUid() {
        return imUid;
    }

    public static String getIMToken() {
        return token;
    }

    public static String getToken() {
        return token;
    }

    public static String getAPPIdStr() {
        return appId;
    }

    /**
     * The app id as the frame's 32-byte app field, zero padded.
     */
    public static byte[] getAppId() {
        return Arrays.copyOf(appId.getBytes(StandardCharsets.UTF_8), 32);
    }

    public static String getIMURLPreFix() {
        return urlPrefix;
    }

    /**
     * The IM server's host: the setting meixin.im.host when it is given, else the address
     * server's answer.
     */
    public static String getIMUrl() {
        String host = System.getProperty(HOST_SETTING);
        return host != null && host.length() > 0 ? host : imUrl;
    }

    /**
     * The IM server's port: the setting meixin.im.port when it is given, else the address
     * server's answer.
     */
    public static int getIMPort() {
        String port = System.getProperty(PORT_SETTING);
        return port != null && port.length() > 0 ? Integer.parseInt(port.trim()) : imPort;
    }

    public static String getIMFileUrl() {
        return fileServerUrl;
    }

    /**
     * Logged in once the app has handed over a uid and token.
     */
    public static boolean getISLogin() {
        return imUid > 0 && token.length() > 0;
    }

    public static void setIMServerDiffTime(long diff) {
        serverDiffTime = diff;
    }

    public static long getIMServerCurrentTime() {
        return System.currentTimeMillis() + serverDiffTime;
    }

    public static int getLoginTraceId() {
        return loginTraceId;
    }

    public static void setLoginTraceId(int traceId) {
        loginTraceId = traceId;
    }

    public static boolean IsSendHeartbeat() {
        return sendHeartbeat;
    }

    public static void setIsSendHeartbeat(boolean send) {
        sendHeartbeat = send;
    }

    /**
     * The cache as the JSON that Sender reads (im_token, im_appid, im_imuid, im_urlprefix,
     * im_loadFileUrl, ...); empty before a login was handed over.
     */
    public static synchronized String getIMServerURLInfo() {
        if (imUid <= 0) {
            return "";
        }
        JSONObject json = new JSONObject();
        json.put("im_token", token);
        json.put("im_appid", appId);
        json.put("im_imuid", String.valueOf(imUid));
        json.put("im_urlprefix", urlPrefix);
        json.put("im_url", imUrl);
        json.put("im_port", imPort);
        json.put("im_serverfile", fileServerUrl);
        json.put("im_loadFileUrl", loadFileUrl);
        json.put("im_largefileurl", largeFileHost);
        json.put("im_largefileport", largeFilePort);
        json.put("im_loginTime", loginTime);
        json.put("im_islogin", getISLogin());
        return json.toJSONString();
    }
}
