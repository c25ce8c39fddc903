/*
 * Turns decoded protobuf IM packets (chat messages, consult messages, group lists, offline
 * batches, notices and pushes) into Data envelopes, each tagged with an integer type. Most parsers
 * also write what they parse into the SQLiteDB singleton as they go. The shared initMessage copies
 * an ImMsg into an XMessage: it picks the send time, builds the comma list of mentioned uids,
 * takes the first attachment and starts a download for voice attachments. Every method is static
 * and keeps no state of its own; file URL and Context come from IMServiceCache or from the caller.
 */
package com.cyroza.im.protobuf;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.cache.IMServiceCache;
import com.cyroza.im.data.Data;
import com.cyroza.im.db.SQLiteDB;
import com.cyroza.im.manager.mutils.ImageUtil;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.XAttach;
import com.cyroza.im.model.XConversation;
import com.cyroza.im.model.XMessage;
import com.cyroza.im.model.XNotice;
import com.cyroza.im.model.XPushAlert;
import com.cyroza.im.model.XPushMessage;
import com.cyroza.im.model.notice.XRevokeNotice;
import com.cyroza.im.net.HttpUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UnpackFactory {

    private static final String TAG = "UnpackFactory-";

    /**
     * 解析消息
     * @param protocol 协议头
     * @param IMMsg 消息内容
     * @param uid 用户ID
     */
    public static Data getMessage(Protocol protocol, ProtoIM.ImMsg IMMsg, long uid) {
        Data data = new Data();
        // 0: 新消息, 1: 透传消息, 2: ack
        int type = 0;
        // The ack flag in the header is checked before the message type. So an ack for a type-99
        // message still gets type 2 and goes through saveOrUpdateACKMessage, not saveRecvMessage.
        // Only the ack branch copies the traceId into the Data.
        if (protocol.ack == 1) {
            type = 2;
            data.setTraceid(protocol.traceId);
            XMessage m = new XMessage();
            initMessage(m, protocol, IMMsg, uid, IMServiceCache.getIMFileUrl(), IMServiceCache.getContext());
            Logger.d(TAG + "getMessage----ack--" + m.toString());
            data.setData(m);
            SQLiteDB.get().saveOrUpdateACKMessage(m);
        } else if (IMMsg.getMsgType() == 99) {
            type = 1;
            XMessage m = new XMessage();
            initMessage(m, protocol, IMMsg, uid, IMServiceCache.getIMFileUrl(), IMServiceCache.getContext());
            Logger.d(TAG + "getMessage----TYPE_TRANS--" + m.toString());
            data.setData(m);
            SQLiteDB.get().saveRecvMessage(m, uid);
        } else {
            XMessage m = new XMessage();
            initMessage(m, protocol, IMMsg, uid, IMServiceCache.getIMFileUrl(), IMServiceCache.getContext());
            // This overrides the status of 0 that initMessage set: group type 2 together with this
            // exact sender id gives -4, and every other new message gives -3.
            // getPageOffLineMessage repeats the same rule, so change the two together.
            if (m.getGroupType() == 2 && m.getSenderId() == 3637479158L) {
                m.setStatus(-4);
            } else {
                m.setStatus(-3);
            }
            // New messages are marked unread before saving, so the stored row counts as unread.
            m.setRead(false);
            data.setData(m);
            Logger.d(TAG + "getMessage----MESSAGE_NEWMESSAGE--receive new message--" + m.toString());
            SQLiteDB.get().saveRecvMessage(m, uid);
        }
        data.setType(type);
        return data;
    }

    /**
     * 解析消息
     * @param protocol 协议头
     * @param imConMsg 消息内容
     * @param uid 用户ID
     */
    public static Data getConsultMessage(Protocol protocol, ProtoIM.ConsultImMsg imConMsg, long uid) {
        Data data = new Data();
        // 20: ack, 21: 新消息
        int type = 21;
        // The ack split is the same as in getMessage, but the types are 20 and 21. There is no
        // type-99 case and no -4 status rule. Customer id, extra and shop id are copied in both
        // branches.
        if (protocol.ack == 1) {
            type = 20;
            data.setTraceid(protocol.traceId);
            XMessage m = new XMessage();
            initMessage(m, protocol, imConMsg.getImMsg(), uid, IMServiceCache.getIMFileUrl(), IMServiceCache.getContext());
            Logger.d(TAG + "getConsultMessage----ack--" + m.toString());
            data.setCustomerID(imConMsg.getCustomerId());
            data.setCustomerExtra(imConMsg.getExtra());
            data.setShopId(imConMsg.getShopId());
            data.setData(m);
            SQLiteDB.get().saveOrUpdateACKMessage(m);
        } else {
            XMessage m = new XMessage();
            initMessage(m, protocol, imConMsg.getImMsg(), uid, IMServiceCache.getIMFileUrl(), IMServiceCache.getContext());
            Logger.d(TAG + "getConsultMessage----NEWMESSAGE--" + m.toString());
            m.setStatus(-3);
            data.setCustomerID(imConMsg.getCustomerId());
            data.setCustomerExtra(imConMsg.getExtra());
            data.setShopId(imConMsg.getShopId());
            data.setData(m);
            SQLiteDB.get().saveRecvMessage(m, uid);
        }
        data.setType(type);
        return data;
    }

    /**
     * 解析群组会话列表
     * @param protocol 协议头
     * @param userData  群组列表数据
     * @param uid  用户ID
     * @param messageUrl  消息地址
     */
    public static Data getGroupConversationList(Protocol protocol, ProtoIM.UserData userData, long uid, long initmsgid, String messageUrl, Context context) {
        List<ProtoIM.ImGroup> resultList = userData.getGroupList();
        Logger.d(TAG + "getGroupConversationList----list size--" + resultList.size());
        List<XConversation> list = new ArrayList<>(resultList.size());
        for (ProtoIM.ImGroup im_group : resultList) {
            // Groups the user has left are neither returned nor saved.
            if (im_group.getIsQuit()) {
                Logger.d(TAG + "getGroupConversationList----group " + im_group.getGroupId() + " isQuit is true");
                continue;
            }
            // A group whose seqId equals its readSeqId has nothing unread and is dropped. For
            // example, seq 40 with readSeq 40 is skipped, while seq 40 with readSeq 37 is kept.
            if (im_group.getSeqId() == im_group.getReadSeqId()) {
                Logger.d(TAG + "getGroupConversationList----group " + im_group.getGroupId() + " seqid eqauls readseqid");
                continue;
            }
            XConversation xgroup = new XConversation();
            xgroup.setGroupId(im_group.getGroupId());
            xgroup.setGroupType(im_group.getGroupType());
            xgroup.setMaxSeq(im_group.getSeqId());
            xgroup.setInitSeq(im_group.getInitSeqId());
            xgroup.setLastMessageID(im_group.getLastMsg().getMsgId());
            if (im_group.getLastMsg().getSenderId() == uid) {// 自己发的，属于已读
                // Raising readSeq to seqId makes the unread span zero when the last message is the
                // user's own.
                xgroup.setReadSeq(im_group.getSeqId());
            } else {
                xgroup.setReadSeq(im_group.getReadSeqId());
            }
            xgroup.setIsQuit(im_group.getIsQuit() ? 1 : 0);
            xgroup.setIsShield(im_group.getIsMsgBlocked() ? 1 : 0);
            xgroup.setExtra(im_group.getExtra());
            ProtoIM.ImMsg imMsg = im_group.getLastMsg();
            XMessage xmsgm = new XMessage();
            // Uses the URL and Context passed in by the caller, not IMServiceCache, so a voice
            // last message may start a download from here.
            initMessage(xmsgm, protocol, imMsg, uid, messageUrl, context);
            xgroup.setMsgStatus(xmsgm.getMsgStatus());
            xgroup.setLastMessage(xmsgm.getMsgBody());
            xgroup.setLastMessageID(xmsgm.getMsgId());
            xgroup.setSenderId(xmsgm.getSenderId());
            xgroup.setSenderName(xmsgm.getSenderName());
            xgroup.setSenderRemark(xmsgm.getSenderRemark());
            xgroup.setSendTime(xmsgm.getSendTime());
            // The draft time starts at the last message's send time.
            xgroup.setDraftTime(xmsgm.getSendTime());
            xgroup.setMsgType(xmsgm.getMsgType());
            xgroup.setExtra(xmsgm.getExtra());

            // 计算@的消息
            int alte1 = 0;
            // altUidStr comes from initMessage as a comma-terminated list such as "5,9,". Java's
            // split drops the trailing empty piece, giving ["5","9"]. With uid 9 the loop sets
            // alte1 to 1. The check is skipped when the last message is the user's own.
            if (xmsgm.getAltUidStr() != null && !TextUtils.isEmpty(xmsgm.getAltUidStr()) && !xmsgm.isSelf()) {
                // 注意这个不包含自己的消息
                Logger.d(TAG + "getGroupConversationList----AltUids1=" + xmsgm.getAltUidStr());
                String[] AltUids = xmsgm.getAltUidStr().split(",");
                if (AltUids != null && AltUids.length > 0) {
                    for (String alt : AltUids) {
                        if (alt.equals(String.valueOf(uid))) {
                            alte1 = 1;
                            break;
                        }
                    }
                }
                Logger.d(TAG + "getGroupConversationList----AltUids2=" + AltUids[0] + "-AltUids.length=" + AltUids.length + "-alt=" + alte1);
            }

            // Adds 0 or 1 to whatever altYou the new XConversation holds, and the total is what
            // saveOrUpdateGroup receives.
            xgroup.setAltYou(alte1 + xgroup.getAltYou());
            list.add(xgroup);

            // 更新最新消息的ID,序列号
            SQLiteDB.get().saveOrUpdateGroup(xgroup, xgroup.getAltYou());
            Logger.d(TAG + "getGroupConversationList grpid:" +
                    xgroup.getGroupId() + " maxseq:" + xgroup.getMaxSeq() + " initseq:" + xgroup.getInitSeq() + " readseq:" + xgroup.getReadSeq());
        }
        Data data = new Data();
        // protocol may be null here, and initMessage also copes with a null protocol, so the
        // traceId is set only when a header exists.
        if (protocol != null) {
            data.setTraceid(protocol.traceId);
        }
        // Type 6 carries only the groups that passed both filters, which are also the only ones
        // saved.
        data.setType(6);
        data.setData(list);
        return data;
    }

    /**
     * 根据群组解析群组消息seqid
     * @param protocol 协议头
     * @param userData 群组列表数据
     */
    public static Data getGroupConversationListByGrpID(Protocol protocol, ProtoIM.UserData userData) {
        List<ProtoIM.ImGroup> resultList = userData.getGroupList();
        XConversation xgroup = null;
        // Every group is written through updateGroupSeqID with no filtering, and xgroup is
        // reassigned on each pass.
        for (ProtoIM.ImGroup im_group : resultList) {
            xgroup = new XConversation();
            xgroup.setGroupId(im_group.getGroupId());
            xgroup.setGroupType(im_group.getGroupType());
            xgroup.setMaxSeq(im_group.getSeqId());
            xgroup.setInitSeq(im_group.getInitSeqId());
            xgroup.setReadSeq(im_group.getReadSeqId());
            // 更新最新消息的ID,序列号
            SQLiteDB.get().updateGroupSeqID(xgroup);
        }
        Data data = new Data();
        data.setTraceid(protocol.traceId);
        data.setType(16);
        // Only the last group of the list is returned as data, and an empty list yields an empty
        // string instead. Unlike the other list parsers, this one reads protocol.traceId without a
        // null check.
        if (!resultList.isEmpty()) {
            data.setData(xgroup);
        } else {
            data.setData("");
        }
        return data;
    }

    /**
     * 解析离线消息
     * @param protocol 传输全局消息
     * @param userData  离线消息
     * @param uid 使用者
     * @param messageUrl 消息URL
     */
    public static Data getPageOffLineMessage(Protocol protocol, ProtoIM.UserData userData, long uid, String messageUrl, Context context) {
        List<ProtoIM.ImMsg> resultList = userData.getMsgList();
        List<XMessage> markedMsgList = new ArrayList<XMessage>();
        //组队列去掉重复的消息
        Map<String, XMessage> markedMsgMap = new HashMap<String, XMessage>();
        for (ProtoIM.ImMsg im_msg : resultList) {
            XMessage m = new XMessage();
            initMessage(m, protocol, im_msg, uid, messageUrl, context);
            if (m.getGroupType() == 2 && m.getSenderId() == 3637479158L) {
                m.setStatus(-4);
            } else {
                m.setStatus(-3);
            }
            markedMsgMap.put(m.getMsgId(), m);
            SQLiteDB.get().saveOrUpdateMessage(m);
        }

        // The result follows HashMap iteration order, not server order. Messages whose isDelete is
        // true are left out of the list even though they were already saved.
        if (markedMsgMap != null && markedMsgMap.size() > 0) {
            Iterator<Map.Entry<String, XMessage>> iterator = markedMsgMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, XMessage> res = iterator.next();
                XMessage msg = res.getValue();
                if (!msg.isDelete()) {
                    markedMsgList.add(msg);
                }
            }
        }
        // Type 7 is passed to the constructor here instead of through setType.
        Data data = new Data(7);
        if (protocol != null) {
            data.setTraceid(protocol.traceId);
        }
        data.setData(markedMsgList);
        return data;
    }

    /**
     * 解析离线消息
     * @param protocol 传输全局消息
     * @param userData  离线通知消息
     */
    public static Data getPageOffLineNoticeMessage(Protocol protocol, ProtoIM.UserData userData) {
        List<ProtoIM.NoticeMsg> noticeMsgsList = userData.getNoticeMsgList();
        Logger.d("getOfflineNoticeMessage NOTICE_MSG size:" + (!noticeMsgsList.isEmpty() ? noticeMsgsList.size() : 0));
        List<XNotice> xnNotices = new ArrayList<XNotice>(noticeMsgsList.size());
        // paraseNoticeMessage returns null for every notice type but 2, so this list can hold null
        // entries.
        for (ProtoIM.NoticeMsg notice : noticeMsgsList) {
            xnNotices.add(paraseNoticeMessage(notice));
        }
        // Type 26 is for an offline notice batch. A single live notice uses 25.
        Data data = new Data(26);
        if (protocol != null) {
            data.setTraceid(protocol.traceId);
        }
        data.setData(xnNotices);
        return data;
    }

    /**
     * 补发群组消息
     * @param protocol 传输全局消息
     * @param irs   补发消息
     */
    public static Data getIssueGroup(Protocol protocol, ProtoIM.IssueReadSeqMsg irs) {
        Data data = new Data();
        data.setType(14);
        data.setTraceid(protocol.getTraceId());
        // The map gets the "params" key only when the group list is non-empty. Otherwise type 14
        // carries an empty map.
        Map<String, Object> param = new HashMap<String, Object>();
        List<ProtoIM.ImGroup> grplist = irs.getGroupList();
        if (!grplist.isEmpty()) {
            JSONArray rray = new JSONArray();
            for (ProtoIM.ImGroup grp : grplist) {
                JSONObject rjson = new JSONObject();
                rjson.put("groupId", grp.getGroupId());
                rjson.put("groupType", grp.getGroupType());
                // Each group's seqId is reported under the readSeqId key.
                rjson.put("readSeqId", grp.getSeqId());
                rray.add(rjson);
            }
            // The array is stored as a JSON string, not as a JSONArray.
            param.put("params", rray.toString());
        }
        data.setData(param);
        return data;
    }

    /**
     * 推送消息
     * @param protocol 传输全局消息
     * @param pm 推送消息
     */
    public static Data getPushMessage(Protocol protocol, ProtoIM.PushMsg pm) {
        XPushMessage pmsg = new XPushMessage();
        pmsg.msgId = pm.getMsgId();
        pmsg.badge = pm.getBadge();
        pmsg.sound = pm.getSound();
        pmsg.extra = pm.getExtra();

        XPushAlert pa = new XPushAlert();
        pa.title = pm.getAlert().getTitle();
        pa.body = pm.getAlert().getBody();
        pa.extra = pm.getAlert().getExtra();
        pmsg.content = pa;

        // The push is flattened to a fastjson string under type 13, with no traceId.
        String message = JSON.toJSONString(pmsg);
        return new Data(13, message);
    }

    /**
     * Fills an XMessage from a protobuf ImMsg. protocol may be null, uid and messageUrl are used
     * only for voice downloads, and status is reset to 0 for the caller to override.
     */
    private static void initMessage(XMessage m, Protocol protocol, ProtoIM.ImMsg IMMsg, long uid, String messageUrl, Context context) {
        String content = IMMsg.getMsgBody();
        m.setMsgId(IMMsg.getMsgId());
        m.setMsgType(IMMsg.getMsgType());
        m.setSenderId(IMMsg.getSenderId());
        m.setSenderName(IMMsg.getSenderName());
        m.setMsgSeqId(IMMsg.getMsgSeqId());

        // The send time starts as the header time, or 0 without a header. A positive time in the
        // message itself wins. For example, a message time of 0 with a header time T gives T.
        if (protocol == null) {
            m.setSendTime(0);
        } else {
            m.setSendTime(protocol.getTime());
        }
        if (IMMsg.getSendTime() > 0) {
            m.setSendTime(IMMsg.getSendTime());
        }
        m.setStatus(0);
        if (protocol == null) {
            m.ack = 0;
        } else {
            m.ack = protocol.ack;
        }
        m.setMsgBody(content);
        m.setGroupId(IMMsg.getGroupId());
        m.setGroupType(IMMsg.getGroupType());
        m.setGroupName(IMMsg.getGroupName());

        m.setSenderRemark(IMMsg.getSenderRemark());
        m.setMsgUrl(IMMsg.getMsgUrl());
        m.setAttachOrigiImg(IMMsg.getOrigiImg());
        m.setExtra(IMMsg.getExtra());
        m.setMsgStatus(IMMsg.getMsgStatus());

        List<Long> AtUids = IMMsg.getAtUidsList();
        // Builds "id,id," with a trailing comma. The mention check in getGroupConversationList
        // splits this string. altUidStr is left untouched when there are no mentions.
        if (AtUids != null && !AtUids.isEmpty()) {
            String atList = "";
            for (Long userid : AtUids) {
                atList += userid.longValue() + ",";
            }
            m.setAltUidStr(atList);
        }
        List<ProtoIM.ImMsgAttach> attachList = IMMsg.getAttchList();
        // Only the first attachment is kept, and any others are ignored.
        if (attachList != null && attachList.size() > 0) {
            ProtoIM.ImMsgAttach pa = attachList.get(0);
            XAttach a = new XAttach();
            a.messageId = IMMsg.getMsgId();
            a.attachId = pa.getAttachId();
            a.attachName = pa.getAttachName();
            a.attachType = pa.getAttachType();
            a.attachUrl = pa.getAttachUrl();

            // 语音消息：下载到本地缓存
            if (m.getMsgType() == 2) {
                File f = ImageUtil.getCacheFileBox(m.getGroupId(), uid);
                if (f != null) {
                    // The local file name is the attachUrl itself inside the per-group cache
                    // folder. The remote address is messageUrl plus "/v1/img/" plus that same
                    // value.
                    String local = f.getAbsolutePath() + File.separator + a.attachUrl;
                    String attachUrl = a.attachUrl;
                    String url = messageUrl + "/v1/img/" + attachUrl;
                    Logger.d("download voice url:" + url);
                    try {
                        if (!TextUtils.isEmpty(attachUrl)) {
                            File target = new File(local);
                            // Comparing canonical paths keeps the download target inside the cache
                            // folder even when attachUrl holds ".." parts. Names that resolve
                            // elsewhere are logged and not fetched.
                            if (isInsideFolder(f, target)) {
                                HttpUtil.download(url, target, null, context);
                            } else {
                                Logger.e("initMessage invalid attach name:" + attachUrl);
                            }
                        }
                    } catch (Exception e) {
                        Logger.e("initMessage error:" + e);
                    }
                }
            }

            a.attachSize = pa.getAttachSize();
            a.width = pa.getWidth();
            a.height = pa.getHeight();
            a.attachPlayTime = pa.getAttachPlaytime();
            a.attachUploadTime = pa.getAttachUploadtime();
            a.extra = pa.getExtra();
            m.setAttach(a);
        }
        ProtoIM.ImMsgLocation loc = IMMsg.getLocation();
        // Location fields are copied only when both longitude and latitude are non-zero, so a
        // point with either coordinate exactly 0 is dropped.
        if (loc.getLongitude() != 0 && loc.getLatitude() != 0) {
            m.setAttachId(loc.getMsgId());
            m.setAttachLatitude(loc.getLatitude());
            m.setAttachLongitude(loc.getLongitude());
            m.setAttachUrl(loc.getImgUrl());
            m.setAttachContent(loc.getContent());
            m.setAttachExtra(loc.getExtra());
        }
    }

    private static boolean isInsideFolder(File folder, File file) throws IOException {
        // getCanonicalPath resolves ".." and symbolic links and can throw IOException, which
        // initMessage catches.
        String base = folder.getCanonicalPath();
        String path = file.getCanonicalPath();
        // Ending the prefix with a separator stops "/cache/box" from matching a sibling such as
        // "/cache/boxer/a".
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.startsWith(prefix);
    }

    /**
     * 解析通知消息
     * @param protocol 传输全局消息
     * @param umsg  通知消息
     */
    public static Data getNoticeMessage(Protocol protocol, ProtoIM.NoticeMsg umsg) {
        // The notice may be null for types other than 2, and it is still wrapped as type 25.
        XNotice notice = paraseNoticeMessage(umsg);

        Data data = new Data(25);
        data.setTraceid(protocol.traceId);
        data.setData(notice);
        return data;
    }

    /**
     * 解析消息体
     * @param nmsg 通知消息体
     */
    private static XNotice paraseNoticeMessage(ProtoIM.NoticeMsg nmsg) {
        String noticeMsgId = nmsg.getMsgId();
        Logger.d("paraseNoticeMessage NOTICE_MSG msgid :" + noticeMsgId + " getNoticeType " + nmsg.getNoticeType());
        int noticeType = nmsg.getNoticeType();
        XNotice notice = null;
        // Only type 2 is handled. Any other type falls to default and returns null, and callers
        // pass that null along.
        switch (noticeType) {
            // 撤回通知
            case 2:
                ProtoIM.IssueRevokeMsg irvk = nmsg.getIssueRevoke();
                notice = new XNotice();
                notice.setMsgId(noticeMsgId);
                notice.setNoticeType(noticeType);
                XRevokeNotice xRevokeNotice = new XRevokeNotice();
                xRevokeNotice.setGroupId(irvk.getGroupId());
                xRevokeNotice.setOptTime(irvk.getOptTime());
                xRevokeNotice.setUid(irvk.getUid());
                xRevokeNotice.setMsgId(irvk.getMsgId());
                xRevokeNotice.setExtra(irvk.getExtra());

                // The revoke details reach the caller only as a JSON string in jsonExtra, not as
                // an object.
                String jd = JSON.toJSONString(xRevokeNotice);
                notice.setJsonExtra(jd);
                break;
            default:
                break;
        }
        return notice;
    }
}
