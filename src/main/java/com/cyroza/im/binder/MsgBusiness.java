/*
 * Pulls the group conversation list, offline messages and offline notices over HTTP as protobuf
 * bytes, unpacks them, and pushes the results to clients through the IMBinder's sendRemoteMessage.
 * pullConversationList drives the sequence on a background executor. It reads the last fetch time
 * stored under the key "getgrptime", fetches the groups changed since then, and pages each group's
 * offline messages. It then pages the notices, reports the initial sequence ids on a first login
 * through binder.send, and finally stores the server time as the next cursor. Every request reads
 * the URL prefix, uid and token from IMServiceCache, so login parameters must be stored first.
 */
package com.cyroza.im.binder;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.IMService;
import com.cyroza.im.cache.IMServiceCache;
import com.cyroza.im.data.Data;
import com.cyroza.im.db.SQLiteDB;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.manager.thread.XExecutorFactory;
import com.cyroza.im.model.XConversation;
import com.cyroza.im.model.XData;
import com.cyroza.im.model.XMessage;
import com.cyroza.im.model.XNotice;
import com.cyroza.im.model.notice.XRevokeNotice;
import com.cyroza.im.protobuf.ProtoIM;
import com.cyroza.im.protobuf.UnpackFactory;
import com.cyroza.im.utils.HttpByteUtil;
import com.cyroza.im.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgBusiness {
    private Context context;
    public static final String TAG = "MsgBussiness";
    private static MsgBusiness _instance = null;
    private IMService service;
    /**
     * Most messages or notices asked for per request; also used as the notice page size.
     */
    private final int pageSize = 50;

    public MsgBusiness(IMService service) {
        this.context = IMServiceCache.getContext();
        this.service = service;
    }

    /**
     * The service passed on the first call is kept, and later arguments are ignored.
     */
    public static MsgBusiness getInstance(IMService service) {
        if (_instance == null) {
            _instance = new MsgBusiness(service);
        }
        return _instance;
    }


    public void pullConversationList() {
        XExecutorFactory.getCacheExecutor().executeOnBackgroundThread(new Runnable() {
            @Override
            public void run() {

                // An empty stored value means no earlier fetch: time stays 0 and the full group
                // list is requested.
                String lastFetchTime = "";
                XData xData = new XData();
                xData.setKey("getgrptime");
                xData.setType("0");
                lastFetchTime = SQLiteDB.get().getData(xData);
                Logger.d("lastFetchTime---" + lastFetchTime + "TextUtils.isEmpty(lastFetchTime)" + TextUtils.isEmpty(lastFetchTime));
                long time = 0;
                if (!TextUtils.isEmpty(lastFetchTime)) {
                    time = Long.parseLong(lastFetchTime);
                }

                ProtoIM.UserData userData = null;
                // A null or unparsable response leaves userData null, and the else branch then
                // pulls only notices.
                byte[] response = pullConversationList(time);
                try {
                    userData = ProtoIM.UserData.parseFrom(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(" exception e: " + e.toString());
                }
                // Read once, used both for unpacking and as the cursor saved at the end, after all
                // messages have been pulled.
                long serverCurrentTime = IMServiceCache.getIMServerCurrentTime();

                if (userData != null) {
                    Data data = UnpackFactory.getGroupConversationList(null, userData, IMServiceCache.getIMUid(), serverCurrentTime, "", IMServiceCache.getContext());

                    List<XConversation> listGroup = JSON.parseArray(data.getData(), XConversation.class);


                    Logger.wForWrite("pullConversationList listGroup size is " + listGroup.size());
                    // Type 22 is broadcast only when at least one group came back.
                    if (!listGroup.isEmpty()) {
                        data = new Data();
                        data.setType(22);
                        data.setData("");
                        if (service != null) {
                            service.getBinder().sendRemoteMessage(data);
                        }
                    }

                    //拉取离线消息
                    pullOfflineMsg(listGroup);

                    // An empty stored fetch time marks the first login on this device database.
                    if (lastFetchTime == null || TextUtils.isEmpty(lastFetchTime)) {
                        //如果是第一次登录，获取群信息时,上报群的seqId
                        reportOfflineInitSeqWhenFirstLogin(listGroup);
                    }

                    //保存服务器时间到数据库
                    XData xGrpData = new XData();
                    // Saved last, so the next call asks only for groups changed since this sync.
                    xGrpData.setKey("getgrptime");
                    xGrpData.setValue(String.valueOf(serverCurrentTime));
                    xGrpData.setType("0");
                    SQLiteDB.get().saveorUpdateData(xGrpData);

                } else {
                    // Without a group list, only the notices are pulled, starting from time 0.
                    getOfflineNoticeMsg(0);
                }
            }
        });


    }


    /**
     * 第一次登录时获取群列表，上报群离线消息偏移量
     */
    private void reportOfflineInitSeqWhenFirstLogin(List<XConversation> listGroup) {
        // Each group's initSeq is set to its readSeq and saved. One type-112 message then lists
        // groupId, groupType and initSeqId for every group as a JSON array string, so a group with
        // readSeq 40 reports initSeqId 40.
        if (listGroup != null&&listGroup.size()>0) {
            for(int i=0;i<listGroup.size();i++){
                listGroup.get(i).setInitSeq(listGroup.get(i).getReadSeq());
                SQLiteDB.get().saveOrUpdateGroupAndInitSeqid(listGroup.get(i));
                Logger.d("reportOfflineInitSeqWhenFirstLogin----"+listGroup.get(i).toString());
            }
            Data data = new Data();
            data.setType(112);
            data.setTraceid(Utils.getPBTraceId());

            Map<String,Object> map = new HashMap<>();
            map.put("imUid",IMServiceCache.getIMUid());
            JSONArray array = new JSONArray();
            JSONObject object = null;
            for(XConversation xConversation:listGroup){
                object = new JSONObject();
                object.put("groupId",xConversation.getGroupId());
                object.put("groupType",xConversation.getGroupType());
                object.put("initSeqId",xConversation.getReadSeq());
                array.add(object);
            }
            map.put("params",array.toString());
            data.setData(map);
            if (service != null) {
                service.getBinder().send(data);
            }
        }
    }


    /**
     * 拉取离线消息
     */
    private void pullOfflineMsg(List<XConversation> listGroup) {
        // Groups are paged one after another on the calling thread, followed by the notices from
        // time 0.
        if (listGroup != null) {
            Logger.wForWrite("onMessage getGroupConversationList ok size:" + listGroup.size());
            for (XConversation con : listGroup) {
                pagingPullMsgByXConversation(con, IMServiceCache.getIMURLPreFix(), IMServiceCache.getIMUid(), IMServiceCache.getContext());
            }
            getOfflineNoticeMsg(0);
        }
    }

    /**
     * @param maxSequence 必传
     * @param readSeq     必传
     */
    private void pagingPullMsg(String groupId, long maxSequence, long readSeq, String urlPrefix, long imUserId, Context context) {
        if (groupId != null) {
            if (!TextUtils.isEmpty(groupId)) {
                // Pages run downward from maxSequence. For example, maxSequence 120 and readSeq 10
                // give diff 110: two full pages at 120 and 70, then 10 messages at 20. A diff of
                // zero or less pulls nothing.
                int diff = (int) (maxSequence - readSeq);
                List<Data> datas = new ArrayList<Data>();
                if (diff > 0) {
                    //消息条数大于0,分页拉取
                    //求出跟pageSize整除的页数
                    int offLinePage = diff / pageSize;
                    //无法整除的消息
                    int modpageSize = diff % pageSize;
                    //整除的页数循环跑满pageSize
                    for (int i = 0; i < offLinePage; i++) {
                        Data data = pullMessageOfflineMsg(groupId, maxSequence, pageSize, urlPrefix, imUserId, context);
                        if (data != null) {
                            datas.add(data);
                        }
                        maxSequence = maxSequence - pageSize;
                    }
                    //拉取不足pageSize的消息
                    if (modpageSize > 0) {
                        Data data = pullMessageOfflineMsg(groupId, maxSequence, modpageSize, urlPrefix, imUserId, context);
                        if (data != null) {
                            datas.add(data);
                        }
                    }

                    //消息获取完毕，通知客户端
                    List<XMessage> allxMsg = new ArrayList<>();
                    // All pages are merged and broadcast once as type 28, and only if at least one
                    // page parsed; each page has already sent its own type-23 broadcast.
                    if (!datas.isEmpty()) {
                        for (Data data : datas) {
                            List<XMessage> xmsg = JSON.parseArray(data.getData(), XMessage.class);
                            allxMsg.addAll(xmsg);
                        }
                        Data datatemp = new Data(28);
                        datatemp.setData(allxMsg);
                        if (service != null) {
                            service.getBinder().sendRemoteMessage(datatemp);
                        }
                    }
                }
            }
        }
    }

    /**
     * 分页离线拉取消息
     */
    public void pagingPullMsgByXConversation(XConversation con, String urlPrefix, long imUserId, Context context) {
        pagingPullMsg(con.getGroupId(), con.getMaxSeq(), con.getReadSeq(), urlPrefix, imUserId, context);
    }

    /**
     * 分页离线拉取消息
     */
    public void pagingPullMsgByInfo(String groupId, long maxSequence, long readSeq, String urlPrefix, long imUserId, Context context) {
        pagingPullMsg(groupId, maxSequence, readSeq, urlPrefix, imUserId, context);
    }

    /**
     * 拉取离线消息 (分页获取)
     */
    public Data pullMessageOfflineMsg(String groupId, long beginSeqId, int pageSize, String urlPrefix, long uid, Context context) {

        Data data = null;

        //msgSeqId 当前获取到的消息的最大seqId  pageSize:本次要获取的页数大小

        Map<String, Object> params = new HashMap<>();
        params.put("msgSeqId", beginSeqId);
        params.put("pageSize", pageSize);

        byte[] response = bytePost(urlPrefix + "im-platform/msg/pullMsg.json", msgUrlParame(groupId), params);
        ProtoIM.UserData userData = null;
        try {
            userData = ProtoIM.UserData.parseFrom(response);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(" exception e: " + e.toString());
        }


        if (userData != null) {
            data = UnpackFactory.getPageOffLineMessage(null, userData, uid, IMServiceCache.getIMFileUrl(), context);
            Logger.d("MsgBusiness 获取离线消息成功:groupId  :" + groupId + " beginSeqId:" + beginSeqId + ": msgSize:" + userData.getMsgList().size());
            Data notifyData = new Data();
            notifyData.setType(23);
            notifyData.setData("");
            if (service != null) {
                service.getBinder().sendRemoteMessage(notifyData);
            }
        }

        return data;
    }


    /**
     * Each notice page is broadcast as soon as it arrives, before deciding whether to fetch the
     * next one. The next request uses the optTime of the last revoke notice as its cursor, and
     * recursion continues while hasNextPage is 1.
     */
    private void getOfflineNoticeMsg(long time) {
        Map<String, Object> params = new HashMap<>();
        params.put("time", time);
        params.put("pageSize", pageSize);
        byte[] response = bytePost(IMServiceCache.getIMURLPreFix() + "im-platform/msg/pullOfflineNoticeMsg.json", noticeMsgUrlParame(), params);
        if (response == null) {
            Logger.d("getOfflineNoticeMsg  response is null ");
            return;
        }
        try {
            ProtoIM.UserData userData = ProtoIM.UserData.parseFrom(response);
            Data data = UnpackFactory.getPageOffLineNoticeMessage(null, userData);
            if (service != null) {
                service.getBinder().sendRemoteMessage(data);
            }

            List<XNotice> noticeList = JSON.parseArray(data.getData(), XNotice.class);
            Logger.wForWrite("MsgBusiness getOfflineNoticeMsg  size : " + noticeList.size() + " content :  " + data.getData());
            JSONObject extra = JSON.parseObject(userData.getExtra());
            if (extra != null) {
                // hasNextPage is unboxed for the comparison, so a missing key ends paging through
                // the catch below.
                Integer hasNextPage = extra.getInteger("hasNextPage");
                if (hasNextPage == 1) {
                    if (noticeList.isEmpty()) {
                        return;
                    }
                    //取最后一条数据，获取time ,再次发送post请求
                    XNotice xNotice = noticeList.get(noticeList.size() - 1);
                    long optTime = 0;
                    // Only revoke notices (type 2) carry the time cursor, so the last revoke notice
                    // on the page gives it. Only a page without one leaves optTime 0 and stops.
                    for (int i = noticeList.size() - 1; i > 0 && (xNotice == null || xNotice.getNoticeType() != 2); ) {
                        xNotice = noticeList.get(--i);
                    }
                    switch (xNotice == null ? 0 : xNotice.getNoticeType()) {
                        //撤回
                        case 2:
                            XRevokeNotice xRevokenotice = JSON.parseObject(xNotice.getJsonExtra(), XRevokeNotice.class);
                            optTime = xRevokenotice.getOptTime();
                            break;
                    }
                    //用最后一条内容获取接口
                    if (optTime > 0) {
                        getOfflineNoticeMsg(optTime);
                    }
                } else {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(" exception e: " + e.toString());
        }

    }

    /**
     * URL parameters for notice paging, including a fixed deviceType value.
     */
    private HashMap<String, String> noticeMsgUrlParame() {
        HashMap<String, String> urlParameList = new HashMap<>();
        urlParameList.put("appId", IMServiceCache.getAPPIdStr());
        urlParameList.put("imUserId", String.valueOf(IMServiceCache.getIMUid()));
        urlParameList.put("token", IMServiceCache.getIMToken());
        urlParameList.put("deviceType", "1");
        return urlParameList;
    }

    /**
     * URL parameters for a single group's message pull.
     */
    private HashMap<String, String> msgUrlParame(String groupId) {
        HashMap<String, String> urlParameList = new HashMap<>();
        urlParameList.put("appId", IMServiceCache.getAPPIdStr());
        urlParameList.put("imUserId", String.valueOf(IMServiceCache.getIMUid()));
        urlParameList.put("groupId", groupId);
        urlParameList.put("token", IMServiceCache.getIMToken());
        return urlParameList;
    }

    private byte[] pullConversationList(long time) {
        return byteGet((IMServiceCache.getIMURLPreFix() + "im-platform/msg/listGroup.json"), publicUrlParame(time));
    }

    /**
     * URL parameters for the group list, carrying the time cursor as a string.
     */
    private HashMap<String, String> publicUrlParame(long time) {
        HashMap<String, String> urlParameList = new HashMap<>();
        urlParameList.put("appId", IMServiceCache.getAPPIdStr());
        urlParameList.put("imUserId", String.valueOf(IMServiceCache.getIMUid()));
        urlParameList.put("time", String.valueOf(time));
        urlParameList.put("token", IMServiceCache.getIMToken());
        return urlParameList;
    }

    /**
     * Any exception is logged and turned into null, which callers treat as a failed request.
     */
    private byte[] bytePost(String url, Map<String, String> maps, Map<String, Object> params) {
        byte[] res = null;
        try {
            res = HttpByteUtil.bytePost(url, maps, params, context);
        } catch (Exception e) {
            Logger.e(TAG + e.getMessage());
        }
        return res;
    }

    /**
     * Same contract as bytePost: failures return null.
     */
    private byte[] byteGet(String url, Map<String, String> params) {
        byte[] res = null;
        try {
            res = HttpByteUtil.byteget(url, params, context);
        } catch (Exception e) {
            Logger.e(TAG + e.getMessage());
        }
        return res;
    }

}
