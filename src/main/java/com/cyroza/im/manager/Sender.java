/*
 * Builds and dispatches the client's IM requests on top of SenderBase: most methods pack a Data
 * object with a numeric request type, a trace id from Utils.getPBTraceId and a payload, then pass
 * it to sendRequest or send with an IMCallBack. Text messages are stored in SQLiteDB and then
 * sent, while voice, video, image and location messages are stored, uploaded through toUpLoadFile
 * and then sent with sendIMMessage_File; failed uploads go to the DelaySend pool, which
 * beginReSendMessage drains one node per call. Conversation state is shared through the Muc
 * singleton (mapGroupList and the current page list messages) and mirrored in SQLiteDB. Read and
 * init sequence numbers are saved locally as pending records before being sent, so the
 * ...WhenConnect methods can replay whatever the server never confirmed. Message paging merges
 * local pages with server pulls whenever a sequence gap is found.
 */
package com.cyroza.im.manager;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.IMRemote;
import com.cyroza.im.cache.IMServiceCache;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.data.Data;
import com.cyroza.im.db.SQLiteDB;
import com.cyroza.im.manager.attach.ImageCache;
import com.cyroza.im.manager.attach.resend.DelayNode;
import com.cyroza.im.manager.attach.resend.DelaySend;
import com.cyroza.im.manager.base.ILoadMessageCallBack;
import com.cyroza.im.manager.base.IMCallBack;
import com.cyroza.im.manager.mutils.FileUtil;
import com.cyroza.im.manager.mutils.ImageUtil;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.manager.mutils.PreferenceCache;
import com.cyroza.im.manager.thread.XExecutorFactory;
import com.cyroza.im.model.XAttach;
import com.cyroza.im.model.XConversation;
import com.cyroza.im.model.XData;
import com.cyroza.im.model.XMessage;
import com.cyroza.im.model.XReadSeq;
import com.cyroza.im.net.HttpListener;
import com.cyroza.im.net.HttpUtil;
import com.cyroza.im.protobuf.ProtoIM;
import com.cyroza.im.protobuf.UnpackFactory;
import com.cyroza.im.utils.MessageUtils;
import com.cyroza.im.utils.NetUtils;
import com.cyroza.im.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * 业务
 *
 */
public class Sender extends SenderBase {

    private static final String TAG = "Sender";

    //需要过滤的客服的userid
    private static final String[] serviceAccount = new String[]{"9999999999", "2128069115", "3637479158", "2108060505", "3364558010", "3361218488",
            "3265432321", "3964330598", "2025748358", "3288510942", "2100594484", "3442372661", "3169768617"};

    /**
     * Hands the IMRemote to SenderBase; the remote field used throughout this class for cached
     * server info, login parameters and message blocking is that object.
     */
    public Sender(IMRemote remote) {
        super(remote);
        Logger.e("Sender sender init");
    }

    /**
     * Reads the service's cached info JSON and appends the image path to its im_loadFileUrl value;
     * when no cached info exists the result is the empty string, so callers must cope with an
     * empty host.
     */
    public String getDownLoadHost() {
        String cacheInfo = getAidlCacheInfo();
        String imLoadFileUrl = "";
        if(!TextUtils.isEmpty(cacheInfo)){
            JSONObject jsonObject = JSON.parseObject(cacheInfo);
            imLoadFileUrl = jsonObject.getString("im_loadFileUrl") + "/v1/img/";
        }
        return imLoadFileUrl;
    }

    /**
     * 根据seqid排序查找断层
     *
     * @param messages
     * @param seqId
     * @return
     */
    private long getMessageIsSequence(List<XMessage> messages, long seqId) {
        // Returns the seq id just before the first gap in the list, or the last seq id when the
        // list ends below seqId, otherwise seqId itself. Messages with seq id 0 are dropped first,
        // and the rest are walked in the order given, so ascending seq ids are assumed. Example
        // with seqId 10: ids 5,6,8 give 6; ids 5,6,7 give 7; ids 5,6,10 give 10.
        long maxSeqId = seqId;
        //需要排除掉群sdk自定义消息
        if (messages != null) {
            List<XMessage> msgLists = new ArrayList<>();
            for (int i = 0; i < messages.size(); i++) {
                XMessage message = messages.get(i);
                if (message.getMsgSeqId() != 0) {
                    msgLists.add(message);
                }
            }

            // With fewer than two numbered messages no gap can be measured, so seqId comes back
            // unchanged and getNewMessageList then skips the reload.
            if (msgLists.size() < 2) {
                return seqId;
            }

            for (int i = 1; i < msgLists.size(); i++) {
                XMessage message = msgLists.get(i);
                XMessage preMessage = msgLists.get(i - 1);
                // A difference above 1 means at least one seq id is missing between neighbours;
                // the earlier neighbour marks where continuous data ends.
                if (message.getMsgSeqId() - preMessage.getMsgSeqId() > 1) {
                    maxSeqId = preMessage.getMsgSeqId();
                    return maxSeqId;
                }
            }
            // No gap inside the list, but when its last id is still below seqId the newest
            // messages are missing: last id 7 against seqId 10 returns 7.
            if (maxSeqId - msgLists.get(msgLists.size() - 1).getMsgSeqId() > 0) {
                maxSeqId = msgLists.get(msgLists.size() - 1).getMsgSeqId();
            }
        }
        return maxSeqId;
    }

    /**
     * 生成groupId
     *
     * @param strUid
     * @return
     */
    public String getGroupId(long strUid) {
        // Builds the one-to-one conversation id by joining both uids with an underscore, smaller
        // first, so both parties derive the same id: own uid 200 and strUid 100 give "100_200".
        // When user has not been loaded yet, the own uid is read from the remote cache, which
        // yields 0 if that lookup fails too.
        String groupId = "";
        //这里需要判断uid 是否为空... 极端情况下数据从远程获取失败，所以不会给user赋值
        long imUid;
        if (user != null) {
            imUid = user.getImUid();
        } else {
            imUid = getRemoteIMUid();
        }
        if (imUid > strUid) {
            groupId = strUid + "_" + imUid;
        } else {
            groupId = imUid + "_" + strUid;
        }
        return groupId;
    }


    /**
     * 获取imUid
     *
     * @return
     */
    public long getRemoteIMUid() {
        // Parses im_imuid from the service's cached info JSON; any exception from the remote call
        // or the parsing is logged and leaves the result at 0.
        long imUid = 0;
        try {
            String info = remote.getIMServerCacheInfo();
            if(info != null && !TextUtils.isEmpty(info)) {
                JSONObject jsonObject = JSON.parseObject(info);
                imUid = jsonObject.getLong("im_imuid");
            }
        } catch (Exception e) {
            Logger.e(" getIMUid exception " + e.getMessage());
            e.printStackTrace();
        }
        return imUid;
    }


    /**
     * Collects uid plus app id, URL prefix, token and token validity from PreferenceCache into a
     * map, wraps it in Data and passes it across the remote interface. Failures are only logged,
     * so the caller receives no signal either way.
     */
    public void initLoginParam(long uid) {
        try {
            Data data = new Data();
            Map<String, Object> param = new HashMap<>();
            param.put("uid", uid);
            param.put("appid", PreferenceCache.getAPPID());
            param.put("urlprefix", PreferenceCache.getURLPrefix());
            param.put("token", PreferenceCache.getBsToken());
            param.put("tokenValidity", PreferenceCache.getBsTokenValidity());
            data.setData(param);
            remote.initLoginParam(data);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(" exception e: " + e.toString());
        }
    }

    @Override
    public void sendIMMessage(Data tdata, XMessage msg, IMCallBack call) {
        super.sendIMMessage(tdata, msg, call);
    }

    /**
     * 登陆
     *
     * @param uid
     */
    public void login(long uid, IMCallBack imCallback) {
        // Empties the cached conversation map before sending request type 110, so the next
        // getListGroupFromLocal reloads every conversation from SQLiteDB instead of serving stale
        // entries.
        Muc.getInstance().mapGroupList.clear();
        Data data = new Data();
        data.setType(110);
        data.setTraceid(Utils.getPBTraceId());
        data.setData("login");
        sendRequest(data, imCallback);
    }

    /**
     * 登出
     *
     */
    public void loginout(IMCallBack call) {
        // Sends request type 109 with a single marker entry; no local state is changed here.
        Data data = new Data();
        data.setType(109);
        data.setTraceid(Utils.getPBTraceId());
        Map<String, Object> param = new HashMap<>();
        param.put("logout", "logout");
        data.setData(param);
        sendRequest(data, call);
    }

    /**
     * 发送消息
     */
    public int sendMessage(final XMessage msg, final IMCallBack call) {
        // Classify 0 selects request type 101; any other classify selects type 106 with a fixed
        // customer id and the message's customer extra. reSendMessage makes the same choice, so
        // both paths must change together.
        final Data data = new Data();
        if (msg.getClassify() == 0) {
            data.setType(101);
        } else {
            data.setType(106);
            data.setCustomerID(9999999999L);
            data.setCustomerExtra(msg.getCustomerExtra());
        }
        data.setTraceid(Utils.getPBTraceId());
        // Status -1 marks the message as sending; isSequence leaves messages with status -1 or -2
        // out when judging continuity, so unsent messages never count as received seq ids.
        msg.setStatus(-1);
        /**
         * 客户服务自定义消息排序seqid
         */
        setSendCustomSeqID(msg);
        // setSendCustomSeqID has already run at this point, so the message that is attached, shown
        // and stored all carry the same ordering seq id.
        data.setData(msg);
        // UI notification, database insert and network send happen in that order on a background
        // thread. The send runs only when the insert returns a positive row id, so a failed insert
        // leaves the message visible but never sent.
        XExecutorFactory.getCacheExecutor().executeOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                //本地插入消息，并通知ui发送中
                Muc.getInstance().fireMessageChangeListener(msg);

                long id = SQLiteDB.get().saveMessage(msg, IMManager.getManager().getIMUid());
                Logger.wForWrite("dbdbdb insert to db:" + id + " body:" + msg.getMsgBody() + " traceid:" + data.getTraceid());
                if (id > 0) {
                    //写入db，发送消息
                    send(data, msg, call);
                }
            }
        });
        // Always -1; the real outcome reaches the caller through call from send.
        return -1;
    }

    /**
     * 最新语音消息
     *
     * @param msg
     * @param mcall
     */
    public void sendVoiceInSubThread(final XMessage msg, IMCallBack mcall) {
        // Calls sendVoice on the caller's thread; only the database save and upload inside it move
        // to a background thread.
        sendVoice(msg, mcall);
    }

    /**
     * 最新语音消息
     *
     * @param msg
     * @param mcall
     */
    private void sendVoice(final XMessage msg, final IMCallBack mcall) {
        // The attach id is the file name without directory and without ".amr": "/x/y/1700.amr"
        // gives "1700". The attachment URL starts out as the local voice path, which
        // readyToUpLoadFile also uses as the upload source and listener key.
        final String voicepath = msg.getOriginalPath();
        String tmpFileName = voicepath.substring(voicepath.lastIndexOf("/") + 1);
        tmpFileName = tmpFileName.replace(".amr", "");
        final String fileName = tmpFileName;

        XAttach att = new XAttach();
        att.setAttachType(2);
        att.setAttachId(fileName);
        att.setAttachName("");
        att.setAttachSize(0);
        att.setAttachUrl(voicepath);
        att.setAttachPlayTime(msg.getAttachPlayTime());

        msg.setAttach(att);
        /**
         * 客户服务自定义消息排序seqid
         */
        setSendCustomSeqID(msg);
        // Listeners are notified on the caller's thread before the message is saved, so they see
        // it while the database write and upload are still pending.
        Muc.getInstance().fireMessageChangeListener(msg);

        XExecutorFactory.getCacheExecutor().executeOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                //本地插入消息，并通知ui
                SQLiteDB.get().saveMessage(msg, IMManager.getManager().getIMUid());
                // The upload starts only after the local save in the same task; any exception from
                // it is logged and nothing is reported to mcall.
                try {
                    readyToUpLoadFile(msg, voicepath, mcall);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(" exception e: " + e.toString());
                }
            }
        });
    }


    /**
     * 发送视频
     *
     * @param msg
     * @param mcall
     */
    public void sendVideoInSubThread(final XMessage msg, HttpListener ipl, IMCallBack mcall) {
        // Calls sendVideo directly on the caller's thread.
        sendVideo(msg, ipl, mcall);
    }

    /**
     * 发送视频
     *
     * @param msg
     * @param mcall
     */
    private void sendVideo(final XMessage msg, final HttpListener ipl, final IMCallBack mcall) {
        // Reuses the attach id already carried by the message instead of deriving one from the
        // file name, and registers ipl under the video path so readyToUpLoadFile finds it by the
        // same key.
        final String messageId = msg.getAttachId();

        final String filePath = msg.getOriginalvideo();
        ImageCache.getInstance().addImageProgressListener(filePath, ipl);

        XAttach att = new XAttach();
        att.setAttachType(4);
        att.setAttachId(messageId);
        att.setAttachName("");
        // Size is in whole kilobytes: the byte length is cast to int and then divided by 1024, so
        // a 5,000,000-byte file is recorded as 4882.
        att.setAttachSize((int) new File(filePath).length() / 1024);
        att.setAttachUploadTime(System.currentTimeMillis());
        att.setAttachPlayTime(msg.getAttachPlayTime());
        att.setAttachUrl(filePath);
        msg.setAttach(att);
        /**
         * 客户服务自定义消息排序seqid
         */
        setSendCustomSeqID(msg);
        Muc.getInstance().fireMessageChangeListener(msg);

        XExecutorFactory.getCacheExecutor().executeOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                //本地插入消息，并通知ui
                SQLiteDB.get().saveMessage(msg, IMManager.getManager().getIMUid());
                try {
                    readyToUpLoadFile(msg, filePath, mcall);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(" exception e: " + e.toString());
                }
            }
        });
    }

    /**
     * Location messages share the image path without a progress listener; msgType 5 takes its own
     * branch inside sendImage.
     */
    public void sendLocationInSubThread(final XMessage msg, IMCallBack mcall) {
        sendImage(msg, null, mcall);
    }

    /**
     * Calls sendImage on the caller's thread, so compression happens there before any background
     * work begins.
     */
    public void sendImageInSubThread(final XMessage msg, HttpListener ipl, IMCallBack mcall) {
        sendImage(msg, ipl, mcall);
    }

    /***
     *
     *
     * 发送图片或者位置消息
     */
    private synchronized void sendImage(final XMessage msg, final HttpListener ipl, final IMCallBack mcall) {
        // Synchronized on this Sender, so compressions and upload starts from concurrent callers
        // run one at a time. For msgType 5 the id is the picture's file name minus ".jpg"
        // ("/p/abc.jpg" gives "abc"); every other type gets a fresh name from
        // ImageUtil.genFileName.
        String messageId = "";
        if (msg.getMsgType() == 5) {
            final String picPath = msg.getOriginalPath();
            String tmpFileName = picPath.substring(picPath.lastIndexOf("/") + 1);
            tmpFileName = tmpFileName.replace(".jpg", "");
            messageId = tmpFileName;
        } else {
            messageId = ImageUtil.genFileName();
        }
        // When compression produces no file, nothing further happens: no attachment, no save, no
        // UI notification and no callback.
        File f = ImageUtil.getCompressImageByPath(msg, messageId);

        if (f != null) {
            XAttach att = null;
            final String path = f.getAbsolutePath();
            // The listener is keyed by the compressed file's absolute path, the same string later
            // passed to readyToUpLoadFile, which looks it up again with that key.
            ImageCache.getInstance().addImageProgressListener(path, ipl);
            // Type 3 carries its attachment in a new XAttach, while type 5 writes the attachment
            // fields directly onto the message; no other type receives attachment data here.
            if (msg.getMsgType() == 3) {
                att = new XAttach();
                att.setAttachType(3);
                att.setAttachId(messageId);
                att.setAttachName(messageId);
                att.setAttachSize((int) f.length() / 1024);
                att.setAttachUploadTime(System.currentTimeMillis());
                att.setAttachUrl(path);
                msg.setAttach(att);
            } else if (msg.getMsgType() == 5) {
                msg.setAttachType(5);
                msg.setAttachId(messageId);
                msg.setAttachName(messageId);
                msg.setAttachUrl(path);
            }
            setSendCustomSeqID(msg);
            Muc.getInstance().fireMessageChangeListener(msg);

            XExecutorFactory.getCacheExecutor().executeOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    //保存到本地
                    SQLiteDB.get().saveMessage(msg, IMManager.getManager().getIMUid());
                    //上传文件
                    readyToUpLoadFile(msg, path, mcall);
                }
            });
        }
    }

    /**
     * 开始上传文件
     *
     * @param msg
     */
    private synchronized void readyToUpLoadFile(final XMessage msg, final String originalPath, final IMCallBack mcall) {
        // Shares the Sender lock with sendImage. The wrapper listener forwards progress to
        // whatever UI listener is registered under originalPath, which may be none, and turns the
        // upload result into the next step of the send.
        Logger.d("readyToUpLoadFile : " + originalPath);

        final HttpListener ipl = ImageCache.getInstance().getImageProgressListener(originalPath);
        try {
            toUpLoadFile(msg, originalPath, new HttpListener() {
                @Override
                public void transferred(long startPosition, long length) {
                    if (ipl != null) {
                        ipl.transferred(startPosition, length);
                    }
                }

                @Override
                public void transferFinished(int resCode, String desc, String path) {
                    Logger.e("readyToUpLoadFile transferFinished ");
                    if (ipl != null) {
                        ipl.transferFinished(resCode, desc, path);
                    }
                    //移除进度监听
                    ImageCache.getInstance().removeImageProgressListener(path);
                    msg.setAttachStatus(ProgressState.SUCCESS.ordinal());
                    sendIMMessage_File(msg, desc, path, mcall);
                }

                @Override
                public void transferFailed(int resCode, String desc) {
                    Logger.e("readyToUpLoadFile transferFailed  code:" + resCode);
                    DelaySend.getInstance().putMessageInPool(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(" exception e: " + e.toString());
        }
    }

    /**
     * 撤销
     *
     * @param msg
     * @param call
     */
    public void revokeMessage(final XMessage msg, String nickName, final IMCallBack call) {
        // Sends request type 114 with the revoker's nick name. Only a server code of 0 counts as
        // success: the revoke listener fires and call receives the message that was passed in; any
        // other server code, or a local error, reaches call.Error with the payload received.
        Data data = new Data();
        data.setType(114);
        data.setTraceid(Utils.getPBTraceId());
        Map<String, Object> param = new HashMap<>();
        param.put("imUid", user.getImUid());
        param.put("groupId", msg.getGroupId());
        param.put("messageId", msg.getMsgId());
        param.put("nickName", nickName); //撤销者昵称
        data.setData(param);
        Logger.e("revokeMessage: " + data.getTraceid());
        sendRequest(data, new IMCallBack() {
            @Override
            public void Complete(int code, Object msgs) {
                if (code == 0) {
                    Logger.e("revokeMessage  server back   success : " + code);
                    Muc.getInstance().fireRevokeMessageChangeListener(msg);
                    call.Complete(code, msg);
                } else {
                    Logger.e("revokeMessage  server back   error " + code);
                    call.Error(code, msgs);
                }
            }

            @Override
            public void Error(int code, Object msgs) {
                Logger.e("revokeMessage local error");
                call.Error(code, msgs);
            }
        });

    }

    /**
     * 应答NoticeMesage
     *
     * @param groupId
     * @param id
     * @param call
     */
    public void sendNoticeMessageAck(String groupId, String id, IMCallBack call) {
        // Acknowledges one notice message with request type 113, keyed by the user's uid, the
        // group id and the message id.
        Data data = new Data();
        data.setType(113);
        data.setTraceid(Utils.getPBTraceId());
        Map<String, Object> param = new HashMap<>();
        param.put("uid", user.getImUid());
        param.put("groupId", groupId);
        param.put("messageId", id);
        data.setData(param);
        sendRequest(data, call);
    }

    public void sendOffLineNoticeMessage(String groupId, String id, IMCallBack call) {
        // Request type 115 carries only the user's uid in its payload.
        Data data = new Data();
        data.setType(115);
        data.setTraceid(Utils.getPBTraceId());
        Map<String, Object> param = new HashMap<>();
        param.put("uid", user.getImUid());
        data.setData(param);

        sendRequest(data, call);
    }

    public void getListGroupList(IMCallBack call) {
        // Requests the group list with type 102, passing the uid and the group-list time stored in
        // SQLiteDB.
        Data data = new Data();
        data.setType(102);
        data.setTraceid(Utils.getPBTraceId());
        long time = SQLiteDB.get().getGroupConversationListTime();
        Logger.e("getListGroupList time:" + time);
        Map<String, Object> param = new HashMap<>();
        param.put("uid", user.getImUid());
        param.put("time", time);
        data.setData(param);
        sendRequest(data, call);
    }

    /**
     * 根据groupid从服务器获取会话对象
     *
     * @param groupid
     * @param call
     */
    public void getListGroupInfoFromServer(final String groupid, final IMCallBack call) {
        // Requests one conversation with type 111; conversationGroupQuit relies on this callback
        // delivering an XConversation on success.
        Data data = new Data();
        data.setType(111);
        data.setTraceid(Utils.getPBTraceId());
        Map<String, Object> param = new HashMap<>();
        param.put("uid", user.getImUid());
        param.put("groupid", groupid);
        data.setData(param);
        sendRequest(data, call);
    }

    /***
     *
     *
     * 将数据库中所有正在发送中的消息状态置为失败
     *
     */
    public void setAllSendingMessageToFail() {
        // Runs the bulk status update on the cache executor so the caller never blocks on the
        // database.
        XExecutorFactory.getCacheExecutor().executeOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                SQLiteDB.get().updateAllSendingMessage();
            }
        });
    }

    /**
     * 获取会话列表
     *
     * @return
     */
    public List<XConversation> getListGroupFromLocal() {
        // The map is filled from the database only while it is empty, which is the case right
        // after login clears it; after that the cached objects are what the list is built from.
        if (Muc.getInstance().mapGroupList.isEmpty()) {
            List<XConversation> groups = SQLiteDB.get().getConversationGroup();
            for (XConversation group : groups) {
                Muc.getInstance().mapGroupList.put(group.getGroupId(), group);
            }
        }
        List<XConversation> groupList = new ArrayList<>();
        Collection<XConversation> groups = Muc.getInstance().mapGroupList.values();
        for (XConversation conversation : groups) {
            // A conversation is listed only when it is not deleted and has some sequence history
            // or a non-empty draft, so one whose maxSeq and readSeq are both 0 appears only once a
            // draft exists.
            if (conversation.getIsDel() == 0
                    && (conversation.getMaxSeq() != 0
                    || conversation.getReadSeq() != 0
                    || (conversation.getMsgDraft() != null && !TextUtils.isEmpty(conversation.getMsgDraft())))) {
                groupList.add(conversation);
            }
        }

        //先按最后聊天时间排序，再按置顶标识排序
        sortConversationByLastChatTime(groupList);

        return groupList;
    }

    /**
     * 删除聊天记录
     *
     * @param msg
     */
    public void deleteIMMessage(final XMessage msg) {
        // Runs deleteMessage on the cache executor, so the database work never happens on the
        // caller's thread.
        XExecutorFactory.getCacheExecutor().executeOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                deleteMessage(msg);
            }
        });
    }

    /***
     *
     * 删除消息，更新conversation信息
     * @param msg
     */
    private void deleteMessage(XMessage msg) {
        // The flag is set on the object itself, so any list still holding it drops it at the
        // isDelete filters in getMessageList and getSearchMessageList.
        msg.setDelete(true);

        //将消息在"等待重发"中移除，防止重新发送
        DelaySend.getInstance().removeMessageFromPool(msg.getMsgId());

        SQLiteDB.get().softDeleteMessage(msg);
        //移除缓存
        if (Muc.getInstance().messages != null && Muc.getInstance().messages.size() > 0
                && TextUtils.equals(msg.getGroupId(), Muc.getInstance().messages.get(0).getGroupId())) {
            for (XMessage message : Muc.getInstance().messages) {
                if (TextUtils.equals(message.getMsgId(), msg.getMsgId())) {
                    Muc.getInstance().messages.remove(message);
                    break;
                }
            }
        }

        // Expects the conversation in mapGroupList. If the deleted message was its newest (maxSeq
        // equals its seq id), the summary falls back to the previous stored message, or to empty
        // defaults when none remains, and is written back with updateLastMsgInGroup.
        XConversation conversation = Muc.getInstance().mapGroupList.get(msg.getGroupId());
        if (conversation.getMaxSeq() == msg.getMsgSeqId()) {
            XMessage preMsg = SQLiteDB.get().getPreMessage(msg);
            if (preMsg != null) {
                conversation.setMaxSeq(preMsg.getMsgSeqId());
                conversation.setSendTime(preMsg.getSendTime());
                conversation.setDraftTime(preMsg.getSendTime());
                conversation.setLastMessage(preMsg.getMsgBody());
                conversation.setLastMessageID(preMsg.getMsgId());
                conversation.setMsgType(preMsg.getMsgType());
                conversation.setStatus(preMsg.getStatus());
                conversation.setMsgStatus(preMsg.getMsgStatus());
                conversation.setSenderName(preMsg.getSenderName());
                conversation.setSenderId(preMsg.getSenderId());
                conversation.setExtra(preMsg.getExtra());
            } else {
                conversation.setMaxSeq(0);
                conversation.setLastMessage("");
                conversation.setLastMessageID("");
                conversation.setSenderId(-1);
                conversation.setMsgStatus(0);
                conversation.setMsgType(1);
                conversation.setStatus(0);
                conversation.setExtra("");
            }
            SQLiteDB.get().updateLastMsgInGroup(conversation);
        }
    }

    /**
     * 获取最后一条消息
     *
     * @param groupId
     * @return
     */
    public XMessage getLastMessage(String groupId) {
        // Reads the group's last stored message straight from SQLiteDB, without consulting the
        // page cache.
        return SQLiteDB.get().getLastMessage(groupId);
    }

    /**
     * 更新消息附件是否已读
     *
     * @param groupId
     * @param msgId
     * @param isRead
     */
    public void setMessageAttachIsRead(String groupId,String msgId,boolean isRead){
        SQLiteDB.get().updateMessageAttachIsRead(groupId,msgId,isRead);
    }

    /**
     * 删除会话，并且设置删除标志
     *
     * @param groupid
     */
    public void delListGroupById(String groupid) {

        // The conversation must already be in mapGroupList. Setting initSeq to maxSeq moves the
        // paging floor in getMessageList up to the current newest message, so the existing history
        // is treated as cleared.
        final XConversation conversation = Muc.getInstance().mapGroupList.get(groupid);
        conversation.setIsDel(1); // 会话删除

        // maxSeq is captured before any database change. sendLastMessageSeq, called just below,
        // reads the group's last stored message, so it has to run before dropMessageTable removes
        // the table.
        long maxSeq = conversation.getMaxSeq();
        conversation.setInitSeq(maxSeq);
        conversation.setAltYou(0);
        Muc.getInstance().mapGroupList.put(groupid, conversation);
        //设置 readSeq 为 maxSeq
        sendLastMessageSeq(groupid);
        List<XConversation> conversations = new ArrayList<>();
        conversations.add(conversation);

        //保存 initSeq
        XReadSeq auseq = new XReadSeq();
        // The init seq is first stored as a pending XReadSeq of type 1; the record is deleted only
        // when the server confirms, otherwise sendInitSeqWhenConnect sends it again on the next
        // connect.
        auseq.setGroupId(conversation.getGroupId());
        auseq.setGroupType(conversation.getGroupType());
        auseq.setReadSeq(conversation.getInitSeq());
        auseq.setType(1);
        SQLiteDB.get().saveInitSeq(auseq);

        // The local soft delete, table drop and file removal below do not depend on the server's
        // answer to this request.
        sendInitSeqMessage(conversations, false, new IMCallBack() {
            @Override
            public void Complete(int i, Object o) {
                SQLiteDB.get().deleteInitSeq(groupid);
                Logger.e("SendersendInitSeqMessage ok");
            }

            @Override
            public void Error(int code, Object msg) {
                Logger.e("SendersendInitSeqMessage error");
            }
        });
        //设置会话会话删除
        SQLiteDB.get().softDeleteGroup(groupid, maxSeq);
        //删除消息表
        SQLiteDB.get().dropMessageTable(groupid);

        //删除文件
        String basePath = FileUtil.getAppDataDir();
        // Attachments live in the app data dir under <imUid>/<groupid>, the same layout
        // conversationGroupQuit clears.
        String path = PreferenceCache.getIMUid() + File.separator + groupid;
        File file = new File(basePath, path);
        if (file.exists()) {
            deleteFile(file);
        }
    }

    public void clearGroupMessageById(String groupid) {
        // Marks the group read first, while its message table still exists, then moves initSeq and
        // readSeq to maxSeq so the cleared history is not paged back in, and blanks the summary.
        // Unlike delListGroupById, isDel is left as it was and no files are deleted.
        sendLastMessageSeq(groupid);
        XConversation conversation = getGroupById(groupid);
        if (conversation != null) {
            conversation.setInitSeq(conversation.getMaxSeq());
            conversation.setReadSeq(conversation.getMaxSeq());
            conversation.setLastMessage("");
            conversation.setLastMessageID("");
            conversation.setSenderId(-1);
            conversation.setStatus(0);
            conversation.setMsgType(1);
            conversation.setMsgStatus(0);
            conversation.setExtra("");
            Muc.getInstance().mapGroupList.put(groupid, conversation);
            SQLiteDB.get().updateGroup(conversation);
            SQLiteDB.get().dropMessageTable(groupid);
            List<XConversation> conversations = new ArrayList<>();
            conversations.add(conversation);
            // Same pending-record pattern as delListGroupById: stored locally, removed on server
            // success, and replayed by sendInitSeqWhenConnect otherwise.
            XReadSeq auseq = new XReadSeq();
            auseq.setGroupId(conversation.getGroupId());
            auseq.setGroupType(conversation.getGroupType());
            auseq.setReadSeq(conversation.getInitSeq());
            auseq.setType(1);
            SQLiteDB.get().saveInitSeq(auseq);
            sendInitSeqMessage(conversations, false, new IMCallBack() {
                @Override
                public void Complete(int i, Object o) {
                    SQLiteDB.get().deleteInitSeq(groupid);
                    Logger.e("SendersendInitSeqMessage ok");
                }

                @Override
                public void Error(int code, Object msg) {
                    Logger.e("SendersendInitSeqMessage error");
                }
            });

        }
    }

    public XConversation getGroupById(String groupId) {
        // Checks mapGroupList first and falls back to the database, caching only a non-null
        // result, so an unknown id returns null and is looked up in the database again next time.
        XConversation conversation;
        if (Muc.getInstance().mapGroupList.containsKey(groupId)) {
            conversation = Muc.getInstance().mapGroupList.get(groupId);
        } else {
            conversation = SQLiteDB.get().getConversation(groupId);
            if (conversation != null) {
                Muc.getInstance().mapGroupList.put(groupId, conversation);
            }
        }
        return conversation;
    }

    /**
     * 删除消息文件夹
     *
     * @param f
     */
    private void deleteFile(File f) {
        // Depth-first: children are deleted before their directory, because File.delete removes a
        // directory only when it is empty. Results of each delete are not checked.
        if (f.isDirectory()) {
            File files[] = f.listFiles();
            for (int i = 0; i < files.length; i++) {
                File childFile = files[i];
                deleteFile(childFile);
            }
        }
        f.delete();
    }

    /**
     * 查询消息免打扰状态
     *
     * @param groupId
     * @return
     */
    public int queryConversationShieldStatus(String groupId) {
        // Goes through getGroupById, so the value may come from the map or the database; the group
        // is expected to exist.
        XConversation mConversation = getGroupById(groupId);
        return mConversation.getIsShield();
    }

    /**
     * 更新会话消息免打扰状态
     *
     * @param isShield
     */
    public void updateConversationShieldStatus(String groupId, int isShield) {
        // Writes only the database; settingMsgBlocked updates the cached conversation itself
        // before calling this.
        SQLiteDB.get().updateConversationShieldStatus(groupId, isShield);
    }

    /**
     * 以会话最后更新时间排序
     *
     * @param groupList
     */
    private void sortConversationByLastChatTime(List<XConversation> groupList) {
        // Two passes: newest draftTime first, then by sortOrder descending. Collections.sort is
        // stable, so conversations with equal sortOrder keep the draftTime order from the first
        // pass; a conversation with sortOrder 1 and draftTime 5 stays above one with sortOrder 0
        // and draftTime 9.
        Collections.sort(groupList, new Comparator<XConversation>() {
            @Override
            public int compare(XConversation lhs, XConversation rhs) {
                // Comparing with == and > instead of subtracting keeps the result right for long
                // timestamps, whose difference could not be returned as an int.
                if (rhs.getDraftTime() == lhs.getDraftTime()) {
                    return 0;
                }
                return rhs.getDraftTime() > lhs.getDraftTime() ? 1 : -1;
            }
        });

        // 置顶排序
        Collections.sort(groupList, new Comparator<XConversation>() {
            @Override
            public int compare(XConversation lhs, XConversation rhs) {
                if (rhs.getSortOrder() == lhs.getSortOrder()) {
                    return 0;
                }
                return rhs.getSortOrder() > lhs.getSortOrder() ? 1 : -1;
            }
        });

    }

    /****
     *
     *
     * 给群设置草稿消息
     * @param msg
     */
    public void setGroupDraftMsg(XMessage msg) {
        // Ignored unless the message names a group id, group name, nonzero sender id, sender name
        // and nonzero group type, since a new conversation may be built from these fields below.
        if (null != msg && !TextUtils.isEmpty(msg.getGroupId()) && !TextUtils.isEmpty(msg.getGroupName())
                && 0 != msg.getSenderId() && !TextUtils.isEmpty(msg.getSenderName())
                && msg.getGroupType() != 0) {
            String groupId = msg.getGroupId();
            String msgBody = msg.getMsgBody();

            XConversation conversation = Muc.getInstance().mapGroupList.get(groupId);

            if (null == groupId || TextUtils.isEmpty(groupId)) {
                return;
            }

            if (null != conversation) {
                // Change is measured against the cached draft; only a change moves draftTime and
                // is written to the database. A non-empty draft sets draftTime to now, lifting the
                // conversation in sortConversationByLastChatTime, while an emptied draft restores
                // sendTime.
                boolean isDraftMsgChanged = !msg.getMsgBody().equals(conversation.getMsgDraft());
                //内存中
                conversation.setMsgDraft(msgBody);
                //如果草稿消息发生变化，则顺延排序
                if (isDraftMsgChanged) {
                    /***
                     *
                     * 草稿消息内容不为空时, 认为是草稿消息; 反之, 草稿消息清空, 排序时间还原为原群聊天时间
                     * 草稿消息顺延会话top
                     */
                    if (!TextUtils.isEmpty(msgBody)) {
                        conversation.setDraftTime(System.currentTimeMillis());
                    } else {
                        conversation.setDraftTime(conversation.getSendTime());
                    }
                    SQLiteDB.get().setGroupDraftMsg(msgBody, groupId);
                }
                Muc.getInstance().mapGroupList.put(groupId, conversation);
            } else {
                // Unknown group: a conversation is derived from the message via Muc, given an
                // empty summary and the draft, and saved; putMapList below then caches it.
                conversation = Muc.getInstance().getConversationInfo(msg);
                conversation.setLastMessage("");
                conversation.setLastMessageID("");
                conversation.setStatus(0);
                conversation.setMsgDraft(msgBody);
                //动态创建一个群
                SQLiteDB.get().saveOrUpdateGroup(conversation, conversation.getAltYou());
            }
            Muc.getInstance().putMapList(msg.getGroupId(), conversation, true);
        }
    }

    public boolean clearDraftMsg(String groupId) {
        // Returns true only when the group is cached. draftTime falls back to sendTime only when a
        // positive send time exists, so a conversation that never sent keeps its current
        // draftTime.
        if (null == groupId || TextUtils.isEmpty(groupId)) {
            return false;
        }
        boolean ret = false;
        XConversation conversation = Muc.getInstance().mapGroupList.get(groupId);
        if (null != conversation) {
            conversation.setMsgDraft("");
            if (conversation.getSendTime() > 0) {

                conversation.setDraftTime(conversation.getSendTime());
            }
            SQLiteDB.get().setGroupDraftMsg("", groupId);
            Muc.getInstance().mapGroupList.put(groupId, conversation);
            ret = true;
        }
        return ret;
    }

    /**
     * 获取会话分页消息
     *
     * @param groupId
     * @param seqid   较大seqId
     * @param size
     */
    public void getListMessageForPage(String groupId, long seqid, int size, IMCallBack call) {
        // Request type 103 asks the server for up to size messages of the group, ending at seq,
        // which the javadoc describes as the larger seq id.
        Data data = new Data();
        data.setType(103);
        data.setTraceid(Utils.getPBTraceId());
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("groupId", groupId);
        paramMap.put("seq", seqid);
        paramMap.put("size", size);
        data.setData(paramMap);
        sendRequest(data, call);
    }

    /**
     * 获取大于seqId的消息
     *
     * @param groupId
     * @param seqId
     * @return
     */
    public List<XMessage> getMessageBySeqIdUp(String groupId, long seqId) {
        // Reads straight from SQLiteDB; the page cache is not involved.
        return SQLiteDB.get().getMessageBySeqIdUp(groupId, seqId);
    }

    /**
     * 获取会话中的消息
     *
     * @param groupid
     * @param seqid
     * @param size
     * @return
     */
    public List<XMessage> getMessageFromLocal(String groupid, long initSeqId, long seqid, int pageBegin, int size) {
        // pageBegin is passed through unchanged to the database query together with both seq
        // bounds.
        return SQLiteDB.get().getMessageByGroupAndSeqId(groupid, initSeqId, seqid, pageBegin, size);
    }

    /**
     * 根据seqId 加载消息
     *
     * @param groupId
     * @param beginSeqId
     * @param back
     */
    public void getSearchMessageList(String groupId, long beginSeqId, ILoadMessageCallBack back) {
        // Synchronous: reads the rows above beginSeqId, drops deleted ones, passes the rest
        // through MessageUtils.handleMessage and always reports true as the second argument. The
        // shared page cache is neither read nor changed.
        Logger.d("getSearchMessageList: groupId " + groupId + "   maxSeqId: beginSeqId:" + beginSeqId);

        final List<XMessage> messages = getMessageBySeqIdUp(groupId, beginSeqId);
        if (messages != null) {
            //倒序遍历 删除不合法消息
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (messages.get(i).isDelete()) {
                    messages.remove(i);
                }
            }
        }

        if (messages != null && messages.size() > 0)
            MessageUtils.handleMessage(messages);

        if (back != null)
            back.onSuccess(messages, true);
    }

    /**
     * 查找页面显示消息的第一个seqId 在内存中相同是第几次
     *
     * @param beginSeqId
     * @param messages
     * @return
     */
    private int getPageBegin(long beginSeqId, List<XMessage> messages) {
        // Counts cached messages whose seq id equals beginSeqId: ids 7,7,8 with beginSeqId 7 give
        // 2; a null or empty list gives 0.
        int pageBegin = 0;
        if (messages != null && !messages.isEmpty()) {
            for (XMessage message : messages) {
                if (beginSeqId == message.getMsgSeqId()) {
                    pageBegin++;
                }
            }
        }
        return pageBegin;
    }

    /**
     * 判断本地拉取的消息是否连续
     *
     * @param msgLists
     * @param maxSeqId
     * @param initSeqId
     * @return
     */
    private boolean isSequence(List<XMessage> msgLists, long maxSeqId, long initSeqId) {
        // Decides whether the local page covers every seq id from its lowest usable one up to
        // maxSeqId. Only messages with a positive seq id above initSeqId and a status other than
        // -1 or -2 count. Example: maxSeqId 20, first counted id 11 and 10 counted messages give
        // 20 - 11 + 1 = 10 <= 10, continuous; with first id 10 it needs 11 entries and fails, so
        // getMessageList asks the server.
        boolean isSequence = true;

        // 1. 本次拉取的消息为空, 视为连续

        if (msgLists == null || msgLists.isEmpty()) {
            isSequence = true;
        } else {
        // 2. 本次拉取的消息不为空

            List<XMessage> tmpMessageList = new ArrayList<>();
            //2.1--------过滤消息，得到状态成功的并且seqId 大于initSeqId的消息
            for (XMessage message : msgLists) {
                if (message.getMsgSeqId() > 0
                        && message.getStatus() != -2
                        && message.getStatus() != -1
                        && message.getMsgSeqId() > initSeqId) {
                    tmpMessageList.add(message);
                }
            }

            //2.2--------判断过滤后消息，如果为空视为连续
            if (tmpMessageList.isEmpty()) {
                isSequence = true;
            } else {
                //2.3--------不为空
                MessageUtils.handleMessage(tmpMessageList);
                //将能发消息（状态成功的）的seqId 认为是连续的
                isSequence = (maxSeqId - tmpMessageList.get(0).getMsgSeqId() + 1) <= tmpMessageList.size();
            }

        }

        return isSequence;
    }

    /***
     *
     * 1.首先去内存中取出会话购上次次拉取位置依据seqId
     * 2.通过seqId 在本地数据库中拉取数据
     * 3.通过seqId 在服务端拉取数据
     * 4.生成新的位置，返回页面
     *
     * @param groupId
     * @param pageSize
     * @param needLoadFromRemote  --是否需要从服务器端加载
     * @param back
     */
    public void getMessageList(final String groupId, final int pageSize, final boolean needLoadFromRemote, final ILoadMessageCallBack back) {
        // A group list update empties the map for a moment before refilling it from the store,
        // where the screen asking has just found the conversation: it is read there meanwhile.
        XConversation cached = Muc.getInstance().mapGroupList.get(groupId);
        final XConversation conversation = cached != null ? cached : SQLiteDB.get().getConversation(groupId);
        long initSeqId = conversation.getInitSeq(); //initSeqId 一般新初始化的会话为最大seqId, 一般在start初始化时修改
        long beginSeqId;

        // The page cache is shared through Muc. It is created lazily and cleared when it holds
        // another group's messages, so it only ever contains one conversation.
        if (Muc.getInstance().messages == null) {
            Muc.getInstance().messages = new ArrayList<>();
        }

        if (!Muc.getInstance().messages.isEmpty()
                && !TextUtils.equals(Muc.getInstance().messages.get(0).getGroupId(), groupId)) {
            //页面切换，清除内存中的缓存数据
            Muc.getInstance().messages.clear();
        }
        // With an empty cache the page starts at the conversation's maxSeq; otherwise at the seq
        // id of the first cached message, so each call continues below what is already loaded.
        final List<XMessage> messages = Muc.getInstance().messages;

        //内存中没数据或者 切换页面
        if (messages == null || messages.isEmpty()) {
            beginSeqId = conversation.getMaxSeq();
        } else {
            beginSeqId = messages.get(0).getMsgSeqId();
        }

        // pageBegin, the local query and the continuity check all use beginSeqId. Continuity is
        // judged on the raw local page, before deleted rows are removed and before it is merged
        // into the cache.
        Logger.e("getMessageList:" + groupId + "   maxSeqId:" + conversation.getMaxSeq() + " initSeqId:" + conversation.getInitSeq() + " beginSeqId:" + beginSeqId);
        //在缓存中找到页面显示消息的第一个seqid 第几次出现
        int pageBegin = getPageBegin(beginSeqId, messages);
        //本地拉取的消息
        List<XMessage> msgLists = getMessageFromLocal(groupId, initSeqId, beginSeqId, pageBegin, pageSize);
        //本地拉取消息是否连续
        boolean isSequence = isSequence(msgLists, beginSeqId, initSeqId);
        //------------------------添加消息到内存，并且排序
        if (msgLists != null && !msgLists.isEmpty()) {
            //倒叙遍历 删除不合法消息
            for (int i = msgLists.size() - 1; i >= 0; i--) {
                if (msgLists.get(i).isDelete()) {
                    msgLists.remove(i);
                }
            }

            if (messages != null) {
                // Loaded messages are inserted in front, so the next call starts from the earliest
                // message now in the cache.
                messages.addAll(0, msgLists);
            }

            MessageUtils.handleMessage(messages);
        }

        //无需网络请求，直接回调
        if (!needLoadFromRemote) {
            // Without a remote load, a conversation whose id equals "<own imUid>_<entry>" for an
            // entry of serviceAccount ends here with the local page and false as the second
            // argument; no server request follows.
            for (String sAccount : serviceAccount) {
                long imUid = IMManager.getManager().getIMUid();
                if (groupId.equals(String.valueOf(imUid + "_" + sAccount))) {
                    if (back != null) {
                        back.onSuccess(messages, false); //服务号直接显示本地数据
                    }
                    return;
                }
            }
        }

        //显示本地数据，并且判断是否要再次拉取
        if (back != null) {
            // The local page is reported at once with true unless the first cached message already
            // sits at initSeqId; an empty cache reports false.
            if (messages != null && !messages.isEmpty() && messages.get(0).getMsgSeqId() != initSeqId) {
                back.onSuccess(messages, true);
            } else {
                back.onSuccess(messages, false);
            }
        }
        // Quit conversations never pull from the server, whatever the local page looks like.
        if (conversation.getIsQuit() != 1) {

            int realLoadSize;
            //从服务器拉取的消息大于等于 页面数量
            if (beginSeqId - initSeqId > pageSize) {
                realLoadSize = pageSize;
            } else {
                realLoadSize = (int) (beginSeqId - initSeqId);
            }

            Logger.e("getMessageFromLocal beginSeqId: " + beginSeqId + "　pageBegin　：" + pageBegin + " realLoadSize:" + realLoadSize +
                    " pageSize: " + pageSize + " isSequence " + isSequence + "  net status :" + NetUtils.isNetAvailable(IMManager.getManager().getAppContext()));

            // The server is asked only when online, when the local page showed a gap, and when
            // more than one seq id separates beginSeqId from initSeqId.
            if (NetUtils.isNetAvailable(IMManager.getManager().getAppContext()) && !isSequence
                    && beginSeqId - initSeqId > 1) { //判断该会话中是否有消息
                Logger.e(" getListMessageForPage:   beginSeqId:" + beginSeqId + " realLoadSize:" + realLoadSize);
                getListMessageForPage(groupId, beginSeqId, realLoadSize, new IMCallBack() {
                    @Override
                    public void Complete(int code, Object msg) {
                        List<XMessage> msgLists = null;
                        // The payload may be a JSON string or an already built list; any other
                        // type leaves msgLists null and nothing further is reported.
                        if (msg instanceof String) { //群sdk从服务器拉到的消息
                            if (msg != null)
                                msgLists = JSON.parseArray((String) msg, XMessage.class);
                        }

                        if (msg instanceof List) {
                            msgLists = (List<XMessage>) msg;
                        }

                        //判断是否可以继续拉取
                        if (msgLists == null || msgLists.isEmpty()) {
                            Logger.d("getMessageList  pull from server message list from server null");
                        } else {
                            Logger.d("getMessageList pull from server message list from server:" + msgLists.size());

                            // Server messages are prepended to the same shared list object handed
                            // to back earlier, then deleted rows are dropped and the whole list is
                            // passed through handleMessage again.
                            messages.addAll(0, msgLists);

                            for (int i = messages.size() - 1; i >= 0; i--) {
                                if (messages.get(i).isDelete()) {
                                    messages.remove(i);
                                }
                            }

                            MessageUtils.handleMessage(messages);

                            //从服务器 pullmessage，消息拉取数量回来的小于pageSize 直接回调ui，否则继续拉取
                            if (msgLists.size() < pageSize || messages.get(0).getMsgSeqId() == initSeqId) {
                                if (back != null)
                                    back.onSuccess(messages, false);
                            } else {
                                if (back != null)
                                    back.onSuccess(messages, true);
                            }

                        }
                    }

                    @Override
                    public void Error(int code, Object msg) {
                        if (back != null)
                            back.onFail(code, "网络获取消息列表失败！！");
                        Logger.e("getListMessageForPage commond failed...");
                    }
                });
            }
        }
    }

    /***
     *
     * 判断消息的合法性
     * 1.群聊数据中设置了需要清除的历史消息，在上一层会过滤
     * 2.如果maxSeqId != seqId 判断该会话中是否有消息
     *
     * @param groupId
     * @param back
     */
    public void getNewMessageList(final String groupId, final ILoadMessageCallBack back) {
        // Expects the conversation in mapGroupList. With an empty page cache and unread messages
        // it pulls offline messages over HTTP; otherwise it looks for a gap in the cached page and
        // reloads the missing span through getMessageList.
        final XConversation conversation = Muc.getInstance().mapGroupList.get(groupId);
        long maxSeqId = conversation.getMaxSeq();
        List<XMessage> messages = Muc.getInstance().messages;
        Logger.d("IMSDK-loginAuthenticated-Thread6=" + Thread.currentThread().getName());

        if (messages != null && messages.size() == 0 && conversation.getMaxSeq() > conversation.getReadSeq()) {
            //从服务器上拉取最多50条离线消息
            long offlineMsgCount = conversation.getMaxSeq() - conversation.getReadSeq();
            // At most 50: maxSeq 130 with readSeq 100 requests 30, with readSeq 10 it requests 50;
            // maxSeq is passed as the position.
            long c = offlineMsgCount > 50 ? 50 : offlineMsgCount;
            getOfflineMessagesList(groupId, (int) c, maxSeqId, new IMCallBack() {
                @Override
                public void Complete(int code, Object offlineMessages) {
                    List<XMessage> msgLists = null;

                    // Only a JSON string payload is parsed; any other payload type reaches back as
                    // null.
                    if (offlineMessages instanceof String) {
                        msgLists = JSON.parseArray((String) offlineMessages, XMessage.class);
                    }
                    if (msgLists != null && msgLists.size() > 0) {
                        MessageUtils.handleMessage(msgLists);
                    }
                    if (back != null) {
                        back.onSuccess(msgLists, true);
                    }
                }

                @Override
                public void Error(int code, Object msg) {
                    if (back != null)
                        back.onFail(code, "网络获取消息列表失败！！");
                }
            });
        } else {

            // requestSeq equals maxSeqId when the cache is continuous up to maxSeq. Otherwise
            // realSize covers the missing ids, e.g. maxSeq 10 and requestSeq 7 load 3, with
            // needLoadFromRemote set to whether maxSeq is above readSeq.
            long requestSeq = getMessageIsSequence(messages, maxSeqId);

            //getSeq == maxSeqId 说明本次服务器拉取的消息断层已经补齐
            //getSeq != maxSeq 说明本次服务器拉取的消息还是需要断层，此时还是通过网络拉去
            if (requestSeq != maxSeqId) {
                int realSize = (int) (maxSeqId - requestSeq);
                getMessageList(groupId, realSize, conversation.getMaxSeq() > conversation.getReadSeq(), back);
            }
        }
    }

    /**
     * 退出聊天页面，清空数据
     */
    public void clearChartData() {
        // Empties the shared page cache so the next getMessageList starts again from maxSeq.
        Muc.getInstance().messages.clear();
    }


    /**
     * 用户分享文件后，先保存readSeq+1到服务器
     *
     * @param groupid
     */
    public void sendSeqWhenShared(final String groupid, int groupType) {
        // Reports readSeq + 1 for the group, or 1 when the group is not cached, straight to the
        // server. Unlike sendLastMessageSeq no pending record is kept, so a failure is only
        // logged.
        List<XMessage> msgs = new ArrayList<>();
        HashMap<String, XConversation> mapGroupList = Muc.getInstance().mapGroupList;

        long maxSeq = 1;

        if (mapGroupList.containsKey(groupid)) {
            maxSeq = mapGroupList.get(groupid).getReadSeq() + 1;
        }

        XMessage msg = new XMessage();
        msg.setMsgSeqId(maxSeq);
        msg.setGroupId(groupid);
        msg.setGroupType(groupType);
        msgs.add(msg);
        if (!msgs.isEmpty()) {
            sendReadSeqMessage(msgs, new IMCallBack() {
                @Override
                public void Complete(int code, Object msgs) {
                    Logger.e(groupid + " sendSeqWhenShared ok");
                }

                @Override
                public void Error(int code, Object msg) {
                    Logger.e("Sender sendSeqWhenShared error");
                }
            });
        }

    }

    public void sendLastMessageSeq(final String groupid) {
        // Marks the conversation read up to its newest stored message, or up to maxSeq when the
        // table holds none. Nothing happens when that seq is below the cached readSeq, so readSeq
        // never moves backwards; an equal value is still sent again.
        final XConversation conversation = Muc.getInstance().mapGroupList.get(groupid);
        if (null == conversation) {
            return;
        }
        XMessage mMsg = SQLiteDB.get().getLastMessage(groupid);
        if (mMsg == null) {
            mMsg = new XMessage();
            mMsg.setMsgSeqId(conversation.getMaxSeq());
            mMsg.setGroupId(groupid);
            mMsg.setGroupType(conversation.getGroupType());
        }
        final long msgSeqid = mMsg.getMsgSeqId();
        if (msgSeqid < conversation.getReadSeq()) {
            return;
        }
        // The cached readSeq changes at once on the calling thread; the database update, the
        // pending XReadSeq record and the server request follow on the cache executor, and the
        // record is deleted only after the server confirms.
        conversation.setReadSeq(msgSeqid); //更新readSeq
        final XMessage msg = mMsg;
        XExecutorFactory.getCacheExecutor().executeOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                SQLiteDB.get().updateGroupRedSeqByGrpID(msgSeqid, groupid);
                XReadSeq auseq = new XReadSeq();
                auseq.setGroupId(groupid);
                auseq.setGroupType(msg.getGroupType());
                auseq.setReadSeq(msgSeqid);
                SQLiteDB.get().saveReadSeq(auseq);
                List<XMessage> msgAry = new ArrayList<>();
                msgAry.add(msg);
                sendReadSeqMessage(msgAry, new IMCallBack() {
                    @Override
                    public void Complete(int code, Object msgs) {
                        SQLiteDB.get().deleteReadSeq(groupid);
                        Logger.e("SendersendReadSeqMessage ok");
                    }

                    @Override
                    public void Error(int code, Object msg) {
                        Logger.e("Sender sendReadSeqMessage error");
                    }
                });
            }
        });
    }

    /**
     * 保存自己最后消息seqId到服务器
     */
    public void sendLastMessageSeqWhenConnect() {
        List<XMessage> msgs = new ArrayList<>();
        // Replays every pending read-seq record in a single request and deletes the records only
        // on success; after a failure they wait for the next connect.
        List<XReadSeq> auseqs = SQLiteDB.get().getReadSeqList();
        for (XReadSeq as : auseqs) {
            XMessage msg = new XMessage();
            msg.setMsgSeqId(as.getReadSeq());
            msg.setGroupId(as.getGroupId());
            msg.setGroupType(as.getGroupType());
            msgs.add(msg);
        }
        if (!msgs.isEmpty()) {
            sendReadSeqMessage(msgs, new IMCallBack() {
                @Override
                public void Complete(int code, Object msgs) {
                    SQLiteDB.get().deleteReadSeq();
                    Logger.e("Sender sendLastMessageSeqWhenConnect ok");
                }

                @Override
                public void Error(int code, Object msg) {
                    Logger.e("Sender sendLastMessageSeqWhenConnect error");
                }
            });
        }
    }

    /**
     * 保存本地缓存的initSeq到服务器
     */
    public void sendInitSeqWhenConnect() {
        List<XConversation> conversations = new ArrayList<>();
        // Same replay for pending init seqs, which were stored as XReadSeq with the init value in
        // readSeq. They are rebuilt into conversations and sent with useReadSeq false, so initSeq
        // is what goes out.
        List<XReadSeq> auseqs = SQLiteDB.get().getInitSeqList();
        for (XReadSeq as : auseqs) {
            XConversation conversation = new XConversation();
            conversation.setInitSeq(as.getReadSeq());
            conversation.setGroupId(as.getGroupId());
            conversation.setGroupType(as.getGroupType());
            conversations.add(conversation);
        }
        if (!conversations.isEmpty()) {
            sendInitSeqMessage(conversations, false, new IMCallBack() {
                @Override
                public void Complete(int code, Object msgs) {
                    SQLiteDB.get().deleteInitSeq();
                    Logger.e("Sender sendInitSeqWhenConnect ok");
                }

                @Override
                public void Error(int code, Object msg) {
                    Logger.e("Sender sendInitSeqWhenConnect error");
                }
            });
        }
    }

    /**
     * 退出或者重新加入群会话
     *
     * @param groupid
     * @param select  1:退出群 ; 其他:重新加入
     */
    public void conversationGroupQuit(final String groupid, final int groupType,
                                      int select, int action_clear) {
        // select 1 quits, anything else rejoins. On quit, action_clear 1 keeps history and
        // summary, 0 wipes them and marks the conversation deleted, and any other value wipes them
        // without marking it deleted.
        int quitGrio = select;
        boolean isQuit = quitGrio == 1;
        boolean isClear = action_clear == 0;
        Logger.d("conversationGroupQuit: isQuit:" + isQuit + "  isSelf:" + isClear);
        if (isQuit) {
            XConversation conversation;
            // The database copy is used rather than the cached one, and a group missing there gets
            // a minimal record so the quit flag can still be stored.
            conversation = SQLiteDB.get().getConversation(groupid);
            if (conversation == null) {
                conversation = new XConversation();
                conversation.setGroupId(groupid);
                conversation.setIsShield(0);
                conversation.setGroupType(groupType);
            }
            conversation.setIsQuit(1);
            // readSeq moves to maxSeq, so every existing message counts as read once the group is
            // quit.
            conversation.setReadSeq(conversation.getMaxSeq());
            if (action_clear != 1) {
                conversation.setInitSeq(conversation.getMaxSeq());
                conversation.setLastMessage("");
                conversation.setLastMessageID("");
            }
            conversation.setMsgDraft("");
            conversation.setMsgType(1);
            conversation.setMsgStatus(0);
            conversation.setStatus(0); // 清空消息发送状态
            if (action_clear != 1) {
                SQLiteDB.get().dropMessageTable(groupid);
                String basePath = FileUtil.getAppDataDir(); // 删除本地图片
                String path = PreferenceCache.getIMUid() + File.separator + groupid;
                File file = new File(basePath, path);
                if (file.exists()) {
                    deleteFile(file);
                }
            }
            if (action_clear == 0) {
                conversation.setIsDel(1);
            }

            // Database, cache and list listener are updated in that order, so listeners reading
            // mapGroupList already see the quit state.
            SQLiteDB.get().saveOrUpdateGroupByJoin(conversation);
            Muc.getInstance().mapGroupList.put(groupid, conversation);
            Muc.getInstance().conversationListChangeListener();

        } else {

            /**
             * 直接从服务器上获取该会话的对象,并修正退出和删除标志
             */
            getListGroupInfoFromServer(groupid, new IMCallBack() {
                @Override
                public void Complete(int code, Object group) {
                    // Rejoin: the server copy decides initSeq and readSeq, while maxSeq only grows
                    // (local 50 with server 40 keeps 50). Without a local row the server copy is
                    // stored as it is; either way quit and delete flags are cleared. A payload
                    // that is not an XConversation is ignored.
                    int isExist = 0;
                    XConversation conversation;
                    if (group instanceof XConversation) {

                        XConversation infoGroup = (XConversation) group;
                        conversation = SQLiteDB.get().getConversation(groupid);
                        if (conversation != null) {
                            if (conversation.getMaxSeq() < infoGroup.getMaxSeq()) {
                                conversation.setMaxSeq(infoGroup.getMaxSeq());
                            }
                            conversation.setInitSeq(infoGroup.getInitSeq());
                            conversation.setReadSeq(infoGroup.getReadSeq());
                            conversation.setIsQuit(0);
                            conversation.setIsDel(0);
                            isExist = 1;
                        } else {
                            conversation = infoGroup;
                            conversation.setIsQuit(0);
                            conversation.setIsDel(0);
                        }

                        Logger.d("getListGroupInfoFromServer success type:" + isExist + " update db i:" + (SQLiteDB.get().saveOrUpdateGroupByJoin(conversation)) + " isquit:" + conversation.getIsQuit());
                        Muc.getInstance().mapGroupList.put(groupid, conversation); //更新内存数据
                        Logger.d("getListGroupInfoFromServer:" + groupid + " initSeq:" + infoGroup.getInitSeq() + " readSeq:" + infoGroup.getReadSeq() + " maxSeq:" + infoGroup.getMaxSeq());
                        //刷新页面
                        Muc.getInstance().conversationListChangeListener();

                    }
                }

                @Override
                public void Error(int code, Object msg) {
                    Logger.d("getListGroupInfoFromServer error");
                    // When the server request fails, the local row is reused with its flags reset
                    // and its old sequence values kept; this path expects the row to exist.
                    XConversation conversation1 = SQLiteDB.get().getConversation(groupid);
                    conversation1.setIsQuit(0);
                    conversation1.setIsDel(0);
                    SQLiteDB.get().saveOrUpdateGroupByJoin(conversation1);
                    Muc.getInstance().mapGroupList.put(groupid, conversation1);
                    Logger.d("initSeq:" + conversation1.getInitSeq() + " readSeq:" + conversation1.getReadSeq() + " maxSeq:" + conversation1.getMaxSeq());
                    //刷新页面
                    Muc.getInstance().conversationListChangeListener();
                }
            });

        }
    }

    /**
     * 获取系统消息
     *
     * @param call
     */
    public void sendListSysGroupMsg(IMCallBack call) {
        // Request type 108 carries the same uid and group-list time as getListGroupList.
        Data data = new Data();
        data.setType(108);
        data.setTraceid(Utils.getPBTraceId());
        long time = SQLiteDB.get().getGroupConversationListTime();
        Map<String, Object> param = new HashMap<>();
        param.put("uid", user.getImUid());
        param.put("time", time);
        data.setData(param);
        sendRequest(data, call);
    }

    /**
     * 保存最大seqId到服务器
     *
     * @param lists
     * @param call
     */
    public void sendReadSeqMessage(List<XMessage> lists, IMCallBack call) {
        // Request type 104 carries the imUid and, as a JSON array string under params, one
        // {groupId, groupType, readSeqId} entry per message, with readSeqId taken from the
        // message's seq id. Callers therefore build placeholder messages, as sendSeqWhenShared and
        // sendLastMessageSeqWhenConnect do.
        Data data = new Data();
        data.setType(104);
        data.setTraceid(Utils.getPBTraceId());
        Map<String, Object> param = new HashMap<>();
        param.put("imUid", user.getImUid());
        JSONArray array = new JSONArray();
        for (XMessage msg : lists) {
            JSONObject ob = new JSONObject();
            ob.put("groupId", msg.getGroupId());
            ob.put("groupType", msg.getGroupType());
            ob.put("readSeqId", msg.getMsgSeqId());
            array.add(ob);
        }

        param.put("params", array.toString());
        data.setData(param);
        sendRequest(data, call);
    }

    /**
     * 保存InitSeqId与readSeq到服务器(useReadSeq为true时，保存readseq,false 保存initseq)
     *
     * @param lists
     * @param useReadSeq
     * @param call
     */
    public void sendInitSeqMessage(List<XConversation> lists, boolean useReadSeq, IMCallBack call) {
        // Request type 112 with the same shape as sendReadSeqMessage. Each entry's initSeqId takes
        // the conversation's readSeq when useReadSeq is true, as getOfflineGroupsList uses it, and
        // its initSeq otherwise.
        Data data = new Data();
        data.setType(112);
        data.setTraceid(Utils.getPBTraceId());

        for (XConversation conversation : lists) {
            Logger.d("sendInitSeqMessage----------" + conversation.toString());
        }

        Map<String, Object> param = new HashMap<>();
        param.put("imUid", user.getImUid());
        JSONArray array = new JSONArray();
        for (XConversation conversation : lists) {
            JSONObject ob = new JSONObject();
            ob.put("groupId", conversation.getGroupId());
            ob.put("groupType", conversation.getGroupType());
            long initSeqId;
            if (useReadSeq) {
                initSeqId = conversation.getReadSeq();
            } else {
                initSeqId = conversation.getInitSeq();
            }
            ob.put("initSeqId", initSeqId);
            array.add(ob);
        }

        param.put("params", array.toString());
        data.setData(param);
        sendRequest(data, call);
    }

    /**
     * 保存单个
     *
     * @param groupId
     * @param groupType
     * @param initSeqId
     */
    public void sendInitSeqMessage(String groupId, int groupType, long initSeqId) {
        // Same request for a single group, sent without a callback, so no pending record is stored
        // or cleared for it.
        Data data = new Data();
        data.setType(112);
        data.setTraceid(Utils.getPBTraceId());

        Logger.d("sendInitSeqMessage----------" + "groupId" + groupId + "initseq------------" + initSeqId);

        Map<String, Object> param = new HashMap<>();
        param.put("imUid", user.getImUid());
        JSONArray array = new JSONArray();
        JSONObject ob = new JSONObject();
        ob.put("groupId", groupId);
        ob.put("groupType", groupType);
        ob.put("initSeqId", initSeqId);
        array.add(ob);

        param.put("params", array.toString());
        data.setData(param);
        sendRequest(data, null);
    }

    /***
     *
     *
     * 发送多张图片消息
     * @param groupid
     * @param picPathList
     * @param isOrgin  是否原图
     * @param chatType
     * @param ipl
     * @param extra  (可选透传扩展字段)
     * @param senderName
     */
    public void sendMorePicturesInSubThread(final String groupid, final List<String> picPathList,
                                            final boolean isOrgin, final int chatType,
                                            final HttpListener ipl, final String extra, final String senderName) {

        // One background task prepares every picture in list order: each gets its own type-3
        // message, which is compressed, saved, shown and queued. The uploads then run one at a
        // time through imageUpLoadHandler.
        XExecutorFactory.getCacheExecutor().executeOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                int size = picPathList.size();
                int done = 0;
                for (String picPath : picPathList) {

                    final XMessage msg = XMessage.createSendMessage(3);
                    msg.setGroupId(groupid);
                    msg.setGroupType(chatType);
                    msg.setAttachOrigiImg(isOrgin);
                    msg.setSenderName(senderName != null && !TextUtils.isEmpty(senderName) ? senderName : "");
                    msg.setExtra(extra != null && !TextUtils.isEmpty(extra) ? extra : "");
                    msg.setOriginalPath(picPath);

                    // Groups equal to IMManager's customer group id, or whose id contains the
                    // fixed fragment, are sent with classify 1, which makes send use request type
                    // 106.
                    if (groupid.equals(IMManager.getManager().getCustomerGroupId()) || (groupid.contains("9999999997"))) {
                        msg.setClassify(1);
                    }

                    comPressImage(msg, ipl);

                    // Upload starts only once every picture has been processed. A picture whose
                    // compression failed is simply not queued.
                    if (++done == size) {
                        imageUpLoadHandler.sendEmptyMessage(UPLOADIMAGE);
                    }

                }

            }
        });

    }

    /**
     * Shared between the compressing background task and the handler thread; every access
     * synchronizes on the queue itself. Each entry is a message whose compressed file is ready to
     * upload.
     */
    private Queue<XMessage> upLoadImgQueue = new LinkedList<>();
    /**
     * The only message code imageUpLoadHandler acts on.
     */
    private final static int UPLOADIMAGE = 1;

    /**
     * Unlike sendImage, the file name is always freshly generated, and the message is saved before
     * listeners are notified, both on the calling background thread. A failed compression leaves
     * the message unsaved, unshown and not queued.
     */
    private void comPressImage(final XMessage msg, HttpListener ipl) {
        /**
         * 1.根据XMessage对象来判断是否需要本地压缩或者type是否为压缩图
         * 2.设置原图压缩后地址
         * 3.设置图片msgType,attachId,attachName,attachUrl
         * 4.设置缓存
         * 5.ui反馈
         */
        final String messageId = ImageUtil.genFileName();
        final File f = ImageUtil.getCompressImageByPath(msg, messageId);
        if (f != null) {
            XAttach att = null;
            final String path = f.getAbsolutePath();
            ImageCache.getInstance().addImageProgressListener(path, ipl);

            if (msg.getMsgType() == 3) {
                att = new XAttach();
                att.setAttachType(3);
                att.setAttachId(messageId);
                att.setAttachName(messageId);
                att.setAttachSize((int) f.length() / 1024);
                att.setAttachUploadTime(System.currentTimeMillis());
                att.setAttachUrl(path);
                msg.setAttach(att);
            }
            setSendCustomSeqID(msg);
            SQLiteDB.get().saveMessage(msg, IMManager.getManager().getIMUid());
            Muc.getInstance().fireMessageChangeListener(msg);
            synchronized (upLoadImgQueue) {
                // Only queued here; the upload starts when imageUpLoadHandler polls it.
                upLoadImgQueue.offer(msg); //入队队列等待发送
            }
        }
    }


    /**
     * 开始上传文件
     * @param msg
     */
    private void readyToUpLoadFile(final XMessage msg) {
        // Upload for queued pictures: the attachment URL still holds the local compressed path,
        // which is also the listener key. Both outcomes post UPLOADIMAGE, so the next queued
        // picture starts only after this one finished or failed; a failure also parks this message
        // in DelaySend.
        XExecutorFactory.getCacheExecutor().executeOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                final String originalPath = msg.getAttachUrl();
                final HttpListener ipl = ImageCache.getInstance().getImageProgressListener(originalPath);
                try {
                    toUpLoadFile(msg, originalPath, new HttpListener() {
                        @Override
                        public void transferred(long startPosition, long length) {
                            if (ipl != null) {
                                ipl.transferred(startPosition, length);
                            }
                        }

                        @Override
                        public void transferFinished(int resCode, String desc, String path) {
                            if (ipl != null) {
                                ipl.transferFinished(resCode, desc, path);
                            }
                            msg.setAttachStatus(ProgressState.SUCCESS.ordinal());
                            sendIMMessage_File(msg, desc, path, null);
                            ImageCache.getInstance().removeImageProgressListener(path);
                            imageUpLoadHandler.sendEmptyMessage(UPLOADIMAGE);
                        }

                        @Override
                        public void transferFailed(int resCode, String desc) {
                            DelaySend.getInstance().putMessageInPool(msg);
                            imageUpLoadHandler.sendEmptyMessage(UPLOADIMAGE);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(" exception e: " + e.toString());
                }
            }
        });

    }

    /**
     * handler发送下一张图片
     */
    private Handler imageUpLoadHandler = new Handler() {
        // Created with the no-argument Handler constructor, so it is bound to the Looper of the
        // thread that constructs this Sender, and handleMessage runs there. Each UPLOADIMAGE takes
        // one message from the queue; an empty queue ends the chain until
        // sendMorePicturesInSubThread posts again.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOADIMAGE:
                    XMessage message;
                    synchronized (upLoadImgQueue) {
                        message = upLoadImgQueue.poll();
                    }
                    if (message != null) {
                        readyToUpLoadFile(message);
                    }
                    break;
            }
        }
    };

    /**
     * 获取离线消息列表
     *
     * @param groupId
     * @param pageSize
     * @param position
     * @param icallback
     */
    public void getOfflineMessagesList(final String groupId, final long pageSize, final long position, final IMCallBack icallback) {
        // Pulls a page of messages over HTTP instead of the IM connection. Missing cached server
        // info returns without calling icallback; a RemoteException leaves the values empty and
        // the request still goes out with them.
        String token = "";
        String appid = "";
        String imuid = "";
        String urlPrefix = "";
        String imFileUrl = "";

        try {
            String info = remote.getIMServerCacheInfo();
            if(info == null){
                return;
            }

            if(TextUtils.isEmpty(info)) {
                return;
            }
            JSONObject jsonObject = JSON.parseObject(info);

            token = jsonObject.getString("im_token");
            appid = jsonObject.getString("im_appid");
            imuid = jsonObject.getString("im_imuid");
            urlPrefix = jsonObject.getString("im_urlprefix");
            imFileUrl = jsonObject.getString("im_loadFileUrl");

        } catch (RemoteException e) {
            e.printStackTrace();
            Logger.e(" exception e: " + e.toString());
        }

        // Credentials travel in the query string; pageSize and msgSeqId, the position to read
        // from, go in the POST body.
        String url = urlPrefix + "im-platform/msg/pullMsg.json" + "?appId=" + appid + "&groupId=" + groupId + "&imUserId=" + imuid + "&token=" + token;
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("msgSeqId", position);
        final String finalImFileUrl = imFileUrl;
        new AsyncTask<Map<String, Object>, Void, ProtoIM.UserData>() {
            @Override
            protected ProtoIM.UserData doInBackground(Map<String, Object>... smap) {
                Map<String, Object> map = smap[0];
                Logger.d("IMSDK-loginAuthenticated-Thread7=" + Thread.currentThread().getName());
                try {
                    // Runs on the AsyncTask worker thread; an empty response or an IOException,
                    // which also covers protobuf parse failures, yields null, and onPostExecute
                    // turns that into Error(-1, null).
                    final byte[] data = HttpUtil.postByByteArray(url, map, IMServiceCache.getContext());
                    if (data != null && data.length > 0) {
                        ProtoIM.UserData userData = ProtoIM.UserData.parseFrom(data);
                        return userData;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.d("getOfflineMessagesList------error=" + e.toString());
                }

                return null;
            }

            @Override
            protected void onPostExecute(ProtoIM.UserData userData) {
                super.onPostExecute(userData);
                Logger.d("IMSDK-loginAuthenticated-Thread8=" + Thread.currentThread().getName());
                // The callback runs on the main thread. Network and parse failures call Error.
                if (icallback == null) {
                    return;
                }
                if (userData == null) {
                    icallback.Error(-1, null);
                    return;
                }

                // Unpacking receives the own IM uid, the file host read above and the app context;
                // Complete receives its data payload as it is.
                Data tmpData = UnpackFactory.getPageOffLineMessage(null, userData, IMManager.getManager().getIMUid(), finalImFileUrl, IMManager.getManager().getAppContext());
                if (tmpData != null && tmpData.getData() != null) {
                    icallback.Complete(0, tmpData.getData());
                }
            }
        }.execute(map);
    }

    /***
     * 获取离线群列表
     *
     * @param callback
     */
    public void getOfflineGroupsList(final long loginTimeFromServer, final IMCallBack callback) {
        // Fetches the group list over HTTP from the time saved under key getgrptime with type "0",
        // sending "0" when nothing is stored. Missing cached info returns without calling
        // callback.
        String token = "";
        String appid = "";
        String imuid = "";
        String urlPrefix = "";
        String imFileUrl = "";

        try {
            String info = remote.getIMServerCacheInfo();
            if(info == null){
                return;
            }

            if(TextUtils.isEmpty(info)) {
                return;
            }
            JSONObject jsonObject = JSON.parseObject(info);

            token = jsonObject.getString("im_token");
            appid = jsonObject.getString("im_appid");
            imuid = jsonObject.getString("im_imuid");
            urlPrefix =  jsonObject.getString("im_urlprefix");
            imFileUrl = jsonObject.getString("im_loadFileUrl");

        } catch (RemoteException e) {
            e.printStackTrace();
            Logger.e(" exception e: " + e.toString());
        }

        //时间option 默认0
        String grpTime = "";
        XData xData = new XData();
        xData.setKey("getgrptime");
        xData.setType("0");
        grpTime = SQLiteDB.get().getData(xData);//获取上次拉群的时间点
        String url = urlPrefix + "im-platform/msg/listGroup.json" + "?appId=" + appid + "&imUserId=" + imuid + "&time=" + (grpTime == null || TextUtils.isEmpty(grpTime) ? "0" : grpTime) + "&token=" + token;
        final String finalImFileUrl = imFileUrl;
        new AsyncTask<String, Void, List<XConversation>>() {
            @Override
            protected List<XConversation> doInBackground(String... params) {
                Logger.d("IMSDK-loginAuthenticated-Thread2=" + Thread.currentThread().getName());
                try {
                    //开始拉取群列表
                    final byte[] data = HttpUtil.getByByteArray(url, IMManager.getManager().getAppContext());
                    if (data != null && data.length > 0) {
                        ProtoIM.UserData userData = ProtoIM.UserData.parseFrom(data);
                        Log.i("TAG", userData.toString());
                        // Unpacking also takes loginTimeFromServer. The parsed groups are reported
                        // to the server with their readSeq as initSeq, from this worker thread and
                        // without a callback, before the list is returned.
                        Data tmpData = UnpackFactory.getGroupConversationList(null, userData, IMManager.getManager().getIMUid()
                                , loginTimeFromServer, finalImFileUrl, IMManager.getManager().getAppContext());

                        if (tmpData != null && tmpData.getData() != null && !TextUtils.isEmpty(tmpData.getData())) {
                            List<XConversation> groups = JSON.parseArray(tmpData.getData(), XConversation.class);
                            //同步离线群列表信息
                            sendInitSeqMessage(groups, true, null);
                            return groups;
                        }

                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.e(" exception e: " + e.toString());
                }

                return null;
            }

            @Override
            protected void onPostExecute(List<XConversation> groups) {
                super.onPostExecute(groups);
                Logger.d("IMSDK-loginAuthenticated-Thread3=" + Thread.currentThread().getName());
                //下载群成功
                if (callback == null || groups == null) {
                    return;
                }
                callback.Complete(0, groups);
            }
        }.execute(url);

    }

    /***
     * 设置群免打扰状态
     *
     * @param groupId
     * @param isMsgBlocked 后台返回的code不为"0"则修改失败
     * @param callback     反馈的值是后台返回的值
     */
    public void settingMsgBlocked(final String groupId, final int conversationType,final int isMsgBlocked, final IMCallBack callback) {

        // The remote call and both callbacks run on the cache executor. A RemoteException leaves
        // code empty, which counts as failure. On "0" the cached conversation and the database are
        // updated, or a new group row is written when the group is not cached; Complete receives 1
        // and the code, failures receive -1 and the code.
        XExecutorFactory.getCacheExecutor().executeOnBackgroundThread(new Runnable() {

            @Override
            public void run() {
                String code = "";
                try {
                    code = remote.settingMsgBlocked(groupId, isMsgBlocked);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    Logger.e(" exception e: " + e.toString());
                }

                if (code.equals("0")) {
                    XConversation mConversation = Muc.getInstance().mapGroupList.get(groupId);
                    if (mConversation != null) {
                        mConversation.setIsShield(isMsgBlocked);
                        Muc.getInstance().mapGroupList.put(groupId, mConversation);
                        updateConversationShieldStatus(groupId, isMsgBlocked);
                    } else {
                        XConversation conversation = new XConversation();
                        conversation.setGroupId(groupId);
                        conversation.setIsQuit(0);
                        conversation.setIsShield(isMsgBlocked);
                        conversation.setGroupType(conversationType);
                        SQLiteDB.get().saveOrUpdateGroup(conversation, conversation.getAltYou());
                    }
                    callback.Complete(1, code);
                } else {
                    callback.Error(-1, code);
                }
            }
        });
    }

    @Override
    protected void isReSendNext(int delaynodelist) {
        // Each call retries the head of the DelaySend pool; the argument is not used.
        Logger.d("createDelayNode ReSendNext!!!!");
        beginReSendMessage(); //重发下一条消息
    }

    /***
     *
     * 重发等待队列中的第一条消息
     */
    public synchronized void beginReSendMessage() {
        // Only the first pooled node is retried per call. Type 1 goes through reSendMessage; type
        // 6 restarts through IMManager.reStartUploadFile; every other type uploads its attachment
        // URL again on the cache executor with no callback.
        List<DelayNode> lists = DelaySend.getInstance().getDelayNodeList();

        if (!lists.isEmpty()) {
            final XMessage message = lists.get(0).getMessageInfo();
            if (message.getMsgType() == 1) {
                /**
                 * 文本消息调用普通发送接口
                 */
                reSendMessage(message);
            } else {
                XExecutorFactory.getCacheExecutor().executeOnBackgroundThread(new Runnable() {
                    @Override
                    public void run() {
                        //其他消息调用上传文件接口
                        if (message.getMsgType() == 6) {
                            IMManager.getManager().reStartUploadFile(message);
                        } else {
                            readyToUpLoadFile(message, message.getAttachUrl(), null);
                        }
                    }
                });
            }
        }
    }

    /**
     * 发送消息(复用代码)
     */
    public void reSendMessage(final XMessage msg) {
        // Builds the request like sendMessage but skips setSendCustomSeqID and the database
        // insert, and sends with no callback; outcomes are not reported to any caller.
        final Data data = new Data();
        if (msg.getClassify() == 0) {
            data.setType(101);
        } else {
            data.setType(106);
            data.setCustomerID(9999999999L);
            data.setCustomerExtra(msg.getCustomerExtra());
        }
        data.setTraceid(Utils.getPBTraceId());
        msg.setStatus(-1);
        data.setData(msg);
        Logger.e("createDelayNode delaysend message msgid:" + msg.getMsgId() + " body:" + msg.getMsgBody() + " traceid:" + data.getTraceid());
        XExecutorFactory.getCacheExecutor().executeOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                send(data, msg, null);
            }
        });
    }

    /**
     * 将大文件链接和端口号设置进去
     */
    public void setLargeFileUrl() {
        // Copies the large-file host and port from the cached server info into PreferenceCache;
        // with no cached info the stored values stay as they were.
        try {
            String info = remote.getIMServerCacheInfo();
            if(info == null){
                return;
            }

            if(TextUtils.isEmpty(info)) {
                return;
            }
            JSONObject jsonObject = JSON.parseObject(info);
            PreferenceCache.setLargeFileUrl(jsonObject.getString("im_largefileurl"));
            PreferenceCache.setLargeFilePort(jsonObject.getString("im_largefileport"));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
