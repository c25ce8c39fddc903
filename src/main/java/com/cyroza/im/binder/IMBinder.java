/*
 * Implements the IM service's cross-process binder, which lets client processes log in, reconnect,
 * log out, send data and register callbacks. initLoginParam stores the login parameters in the
 * static IMServiceCache. login and reConnect read those parameters back and fetch the IM server
 * address over HTTP in getConnectUrlFromServer. That fetch caches the address and calls
 * setDifferentTime to store the clock offset, and only then is connect() called on the IMConnect
 * from IMConnect.getInstance. Results travel back to every registered callback through
 * sendRemoteMessage, which broadcasts over the RemoteCallbackList.
 */
package com.cyroza.im.binder;

import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.IMAidlCallback;
import com.cyroza.im.IMRemote;
import com.cyroza.im.IMService;
import com.cyroza.im.cache.IMServiceCache;
import com.cyroza.im.data.Data;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.XResult;
import com.cyroza.im.net.HttpUtil;
import com.cyroza.im.net.IMConnect;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class IMBinder extends IMRemote.Stub {
    private static final String TAG = "IMBinder-";
    /**
     * Holds the client callbacks across processes; RemoteCallbackList drops a callback whose
     * process dies, so no unregister is needed in that case.
     */
    private RemoteCallbackList<IMAidlCallback> remoteCallbackList = new RemoteCallbackList<>();
    private IMConnect connect;
    /**
     * Time of the last accepted reConnect call; a call within 1200 ms of it is rejected.
     */
    private long conTime = 0L;
    private Timer reConTimer = null;
    private TimerTask timerTask = null;

    private static final int UN_HOST_TRY_COUNT = 2;
    private static int unHostTryCount = UN_HOST_TRY_COUNT;

    public IMBinder(IMService service) {
        Logger.wForWrite("IMBinder-reconnect IMBinder----" + "注册AIDL_IMBinder init");
        connect = IMConnect.getInstance(service);
        reConTimer = new Timer();
    }

    @Override
    public void registerCallback(IMAidlCallback cb) {
        remoteCallbackList.register(cb);
    }

    @Override
    public void unregisterCallback(IMAidlCallback cb) {
        remoteCallbackList.unregister(cb);
    }

    @Override
    public void initLoginParam(Data data) {
        // uid and tokenValidity must be present in the JSON, because getLong returns a Long that
        // is unboxed into a primitive here.
        JSONObject jsonObject = JSON.parseObject(data.getData());
        long uid = jsonObject.getLong("uid");
        String appid = jsonObject.getString("appid");
        String sUrlPrefix = jsonObject.getString("urlprefix");
        String token = jsonObject.getString("token");
        long tokenValidity = jsonObject.getLong("tokenValidity");
        String log = "initLoginParam----login show uid:" + uid + " appid:" + appid + " urlPrefix:" + sUrlPrefix + " tokenValidity:" + tokenValidity;
        Logger.e(TAG + log);

        // The cache is cleared before the new values are stored, so a change of account drops the
        // previous account's cached address and state, while the new login info survives.
        if (IMServiceCache.getIMUid() != uid) {
            Logger.wForWrite(TAG + "initLoginParam----用户id与上次不同，登录账号发送变化。" + "上次登录的uid=" + IMServiceCache.getIMUid() + ",本次登录的uid=" + uid);
            IMServiceCache.clearAll();
        }
        //存储登录信息到本地
        IMServiceCache.putIMLoginInfo(uid, appid, sUrlPrefix, token, tokenValidity);
        Logger.eForAidlToNet(log);
    }

    @Override
    public boolean login(Data loginParamData) {
        // Returns true whenever the parameters exist and the server did not answer 1, -1 or -2.
        // This includes an empty result from a network failure, in which case connect() runs only
        // if an address is already cached.
        boolean res = false;
        //存储traceId
        IMServiceCache.setLoginTraceId(loginParamData.getTraceid());
        long uid = IMServiceCache.getIMUid();
        String appid = IMServiceCache.getAPPIdStr();
        String sUrlPrefix = IMServiceCache.getIMURLPreFix();

        // Login parameters count as missing when uid is 0 or the appid or URL prefix is empty.
        if (uid == 0 || appid.equals("") || sUrlPrefix.equals("")) {
            Logger.wForWrite(TAG + "login is failed param is null");
        } else {
            unHostTryCount = UN_HOST_TRY_COUNT;
            String code = getConnectUrlFromServer();
            // Server codes 1, -1 and -2 are not retried: they are reported to callbacks as a
            // type-19 Data carrying XResult(1, 0L), and login returns false.
            if (code.equals("1") || code.equals("-1") || code.equals("-2")) {
                sendRemoteMessage(new Data(19, new XResult(1, 0L)));
            } else {
                if (hasGetIMAddress()) {
                    connect.connect();
                }
                res = true;
            }
        }
        return res;
    }

    /**
     * 重连
     */
    @Override
    public void reConnect() {
        // A call is accepted only when more than 1200 ms have passed since the last accepted call
        // and the cache says the user is logged in. Example: calls at t=5000 and t=5600 run the
        // first and drop the second, which keeps conTime at 5000.
        boolean flag = (System.currentTimeMillis() - conTime) > 1200L;
        Logger.wForWrite("reconnect flag:" +
                (flag ? "大于1秒" : "小于1秒") + " islogin:" + (IMServiceCache.getISLogin() ? "true" : "false"));
        if (flag && IMServiceCache.getISLogin()) {
            conTime = System.currentTimeMillis();
        } else {
            Logger.wForWrite("reConnect run later...");
            return;
        }

        long uid = IMServiceCache.getIMUid();
        String appid = IMServiceCache.getAPPIdStr();
        String sUrlPrefix = IMServiceCache.getIMURLPreFix();

        if (uid == 0 || appid.equals("") || sUrlPrefix.equals("")) {
            Logger.wForWrite("reConnect is failed param is null");
        } else {
            // Unlike login, this path does not reset unHostTryCount and gives the caller no
            // result.
            String code = getConnectUrlFromServer();
            if (code.equals("1") || code.equals("-1") || code.equals("-2")) {
                sendRemoteMessage(new Data(19, new XResult(1, 0L)));
            } else {
                if (hasGetIMAddress()) {
                    connect.connect();
                }
            }
        }
    }

    /**
     * The address is usable only when the IP and the file URL are non-empty and the port is
     * non-zero; it may come from an earlier successful fetch.
     */
    private boolean hasGetIMAddress() {
        String sIP = IMServiceCache.getIMUrl();
        int port = IMServiceCache.getIMPort();
        String fileUrl = IMServiceCache.getIMFileUrl();
        if (sIP.equals("") || port == 0 || fileUrl.equals("")) {
            Logger.wForWrite("IMBinder getIMPort & Address is null");
            return false;
        }
        return true;
    }


    /**
     * 获取连接url
     */
    private String getConnectUrlFromServer() {

        String appID = IMServiceCache.getAPPIdStr();
        long mUid = IMServiceCache.getIMUid();
        String token = IMServiceCache.getToken();
        // the address prefix of this login, read once: a logout meanwhile clears the cache
        String urlPrefix = IMServiceCache.getIMURLPreFix();
        // The prefix is joined straight onto the path, so it must end with its own separator. The
        // prefix is read into a local and passed on, so setDifferentTime uses the same value.
        String mUrl = urlPrefix + "im-platform/address/getIMAddress.json" + "?appId=" + appID + "&imUserId=" + mUid + "&token=" + token;
        Logger.wForWrite("IMBinder getConnectUrlFromServer:appID:" + appID + " mUid:" + mUid);

        String result = "";

        // Any exception leaves result empty, and the method then returns "".
        try {
            result = HttpUtil.get(mUrl, IMServiceCache.getContext());
        } catch (UnknownHostException unkh) {
            Logger.wForWrite("getConnectUrlFromServer error-catch UnKnowHostException:" + unkh.toString() + "---- try again");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.eForAidlToNet("getConnectUrlFromServer error:" + e.toString());
        }
        Logger.wForWrite("IMBinder getConnectUrlFromServer result:" + result);


        // Returns "0" for server code 0, "1", "-1" or "-2" for those codes, and "" for an empty
        // response or any other code.
        String code = "";
        if (!TextUtils.isEmpty(result)) {
            JSONObject obj = JSON.parseObject(result);
            if (obj.getIntValue("code") == 0) {
                JSONObject dataObj = obj.getJSONObject("data");
                JSONArray fileServerList = dataObj.getJSONArray("fileServerList");
                // Only the first entry of each server list is used.
                String fileServerUrl = fileServerList.getString(0);

                JSONArray imServerList = dataObj.getJSONArray("imServerList");
                String imServerUrl = imServerList.getString(0);

                String loadFileUrl = dataObj.getString("loadFileUrl");
                long time = dataObj.getLong("time");

                String largeFileUrl = dataObj.getString("largeFileUrl");
                if (!TextUtils.isEmpty(largeFileUrl)){
                    // Values are expected as "host:port"; index 1 needs a colon to be present.
                    String[] largeFileServerUrl = largeFileUrl.split(":");
                    IMServiceCache.putLargeFileUrlInfo(largeFileServerUrl[0], largeFileServerUrl[1]);
                }
                if (!TextUtils.isEmpty(imServerUrl)){
                    String[] strArray = imServerUrl.split(":");
                    //存储imServer地址
                    IMServiceCache.putIMServerUrlInfo(strArray[0], strArray[1], fileServerUrl, time, loadFileUrl);
                    // The clock offset is fetched only after an IM address has been stored, yet
                    // "0" is returned even when imServerUrl is empty and nothing is stored.
                    setDifferentTime(appID, urlPrefix);


                    Logger.d("IMBinder-getConnectUrlFromServer----fileServerUrl=" + fileServerUrl + "-imServerUrl="
                            + imServerUrl + "-loadFileUrl="+loadFileUrl+" -largefileurl:"+largeFileUrl);
                }
                return "0";
            } else if (obj.getIntValue("code") == 1 || obj.getIntValue("code") == -1 || obj.getIntValue("code") == -2) {
                code = String.valueOf(obj.getIntValue("code"));
                return code;
            }
        }
        return "";
    }


    private void setDifferentTime(String appid, String urlPrefix) {
        String url = urlPrefix + "im-platform/system/serverTime.json?appId=" + appid;
        String result = "";
        try {
            result = HttpUtil.get(url, IMServiceCache.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.wForWrite("IMBinder getDifferentTime result:" + result);
        if (!TextUtils.isEmpty(result)) {
            JSONObject obj = JSON.parseObject(result);
            if (obj.getIntValue("code") == 0) {
                JSONObject dataObj = obj.getJSONObject("data");

                long serverCurrentTime = dataObj.getLong("time");

                // Offset is server time minus local time. For example, server 1000500 and local
                // 1000000 give 500, which is cached and broadcast as type 29.
                long serverDiffirentTime = serverCurrentTime - System.currentTimeMillis();
                Logger.e("SERVER_DIFF_TIME:::: imbinder" + serverDiffirentTime);
                IMServiceCache.setIMServerDiffTime(serverDiffirentTime);
                sendRemoteMessage(new Data(29, serverDiffirentTime));
            }
        }
    }

    @Override
    public String settingMsgBlocked(String groupId, int isMsgBlocked) {
        // Posts groupId and isMsgBlocked; returns "0" when the server answers code 0, and "-1" for
        // an empty response or any other code.
        String token = IMServiceCache.getIMToken();
        String appid = IMServiceCache.getAPPIdStr();
        long mUid = IMServiceCache.getIMUid();
        String sUrlPrefix = IMServiceCache.getIMURLPreFix();
        String url = sUrlPrefix + "im-platform/blocked/msgBlocked.json" + "?appId=" + appid + "&imUserId=" + mUid + "&token=" + token;

        String result = "";
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("groupId", groupId);
        paramMap.put("isMsgBlocked", isMsgBlocked);
        try {
            result = HttpUtil.post(url, paramMap, IMServiceCache.getContext());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("settingMsgBlocked error:" + e.toString());
        }
        Logger.e("IMBinder settingMsgBlocked result:" + result);

        boolean res = false;
        if (!TextUtils.isEmpty(result)) {
            JSONObject obj = JSON.parseObject(result);
            res = obj.getIntValue("code") == 0;
        }

        return res ? "0" : "-1";
    }

    @Override
    public String getIMServerCacheInfo() {
        return IMServiceCache.getIMServerURLInfo();
    }

    @Override
    public boolean logout() {
        // Stops heartbeats and disconnects before clearing the cache. logoutByMX clears the cache
        // first and passes false to disconnect.
        IMServiceCache.setIsSendHeartbeat(false);
        connect.disconnect(true);
        IMServiceCache.clearAll();
        return true;
    }

    @Override
    public boolean logoutByMX() {
        IMServiceCache.clearAll();
        IMServiceCache.setIsSendHeartbeat(false);
        connect.disconnect(false);
        return true;
    }

    @Override
    public boolean isConnected() {
        return connect.isConnect();
    }

    @Override
    public boolean send(Data data) {
        return connect.sendMessage(data);
    }

    /**
     * Not an override, so only in-process code holding the binder object can call it.
     */
    public void disconnect() {
        connect.disconnect(false);
    }

    @Override
    public void getAllMessages() {
        connect.getAllMessagesWhenLogin();
    }

    /**
     * synchronized because beginBroadcast and finishBroadcast must pair up and a second broadcast
     * cannot start while one is open. A RemoteException from one callback ends the loop, so the
     * later callbacks miss this message, and finally always closes the broadcast.
     */
    public synchronized void sendRemoteMessage(Data data) {
        try {
            int N = remoteCallbackList.beginBroadcast();
            for (int i = 0; i < N; i++) {
                IMAidlCallback cb1 = remoteCallbackList.getBroadcastItem(i);
                if (cb1 != null) {
                    cb1.onMessage(data);
                }
            }
        } catch (RemoteException re) {
            re.printStackTrace();
            Logger.wForWrite("IMCallback onMessage Exception!!!!!" + re.getMessage());
        } finally {
            remoteCallbackList.finishBroadcast();
        }
    }

}
