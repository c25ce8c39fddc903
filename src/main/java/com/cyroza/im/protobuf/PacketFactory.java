/*
 * Turns a Data request (type code, trace id and JSON payload) into a Protocol frame ready to send.
 * getProtocolPack switches on the type code and passes the JSON to one builder per code. Each
 * builder parses the fields it needs with fastjson, fills a ProtoIM protobuf builder and
 * serializes it into the frame body. Every frame takes its uid and app from IMServiceCache at call
 * time rather than from the payload, and carries the caller's trace id and a fixed command number
 * chosen by the builder. getMessage is shared by the chat and consult builders to map an XMessage
 * onto ImMsg, including mention ids, attachment and location.
 */
package com.cyroza.im.protobuf;

import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.cache.IMServiceCache;
import com.cyroza.im.data.Data;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.XMessage;
import com.cyroza.im.protobuf.ProtoIM.CleanPushCount;
import com.cyroza.im.protobuf.ProtoIM.ConsultImMsg;
import com.cyroza.im.protobuf.ProtoIM.GetGroupByIdMsg;
import com.cyroza.im.protobuf.ProtoIM.ImGroup;
import com.cyroza.im.protobuf.ProtoIM.ImMsg;
import com.cyroza.im.protobuf.ProtoIM.ImMsgAttach;
import com.cyroza.im.protobuf.ProtoIM.ImMsgLocation;
import com.cyroza.im.protobuf.ProtoIM.ListGroupMsg;
import com.cyroza.im.protobuf.ProtoIM.ListNoticeOffileMsg;
import com.cyroza.im.protobuf.ProtoIM.ListOffileMsg;
import com.cyroza.im.protobuf.ProtoIM.ListSysGroupMsg;
import com.cyroza.im.protobuf.ProtoIM.RevokeMsg;
import com.cyroza.im.protobuf.ProtoIM.SubmitInitSeqMsg;
import com.cyroza.im.protobuf.ProtoIM.SubmitReadSeqMsg;
import com.cyroza.im.protobuf.ProtoIM.UserLogout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and keeps no fields, so each call builds a fresh frame and nothing
 * carries over between requests.
 */
public class PacketFactory {

    /**
     * 解析data对象，重新组装成protobuf即Protocol对象
     */
    public static Protocol getProtocolPack(Data data) {
        // Stays null for any type code the switch doesn't list, so an unknown code yields null
        // just as a blank payload does; callers must handle a null frame.
        Protocol protocol = null;
        int cmd = data.getType();
        int traceId = data.getTraceid();

        String json = data.getData();
        // A null or whitespace-only payload returns before dispatch, e.g. " " trims to "" and
        // gives null, so no builder ever parses empty JSON.
        if (json == null || "".equals(json.trim())) {
            return null;
        }

        switch (cmd) {
            case 109:
                protocol = PacketFactory.getLogoutPack(traceId, json);
                break;
            case 101:
                protocol = PacketFactory.getMessagePack(traceId, json);
                break;

            case 102:
                protocol = PacketFactory.getGroupConversationListPack(traceId, json);
                break;
            case 111:
                protocol = PacketFactory.getGroupConversationListByGrpIDPack(traceId, json);
                break;
            case 103:
                protocol = PacketFactory.getPageOffLinePacket(traceId, json);
                break;
            case 104:
                protocol = PacketFactory.getReadSeqPack(traceId, json);
                // getReadSeqPack returns a frame on every path that doesn't throw, so reading its
                // result field here does not meet a null frame; the cast logs result as an int.
                Logger.d("PacketFactory-SEND_READ_SEQ=" + (int) protocol.result);
                break;
            case 112:
                protocol = PacketFactory.getInitSeqPack(traceId, json);
                break;
            case 113:
                protocol = PacketFactory.getNoticeMessageAck(traceId, json);
                break;
            case 114:
                protocol = PacketFactory.getRevokeMsgPack(traceId, json);
                break;
            case 106:
                // Consult is the only case that also receives the Data itself, because the
                // customer extra and customer id come from Data rather than from the JSON.
                protocol = PacketFactory.getConsultPack(traceId, json, data);
                break;
            case 105:
                protocol = PacketFactory.getCleanPushPack(traceId, json);
                break;
            case 108:
                protocol = PacketFactory.getSysGroupPack(traceId, json);
                break;
            case 115:
                protocol = PacketFactory.getListNoticeOffileMsg(traceId, json);
                break;
        }

        return protocol;
    }


    /**
     * The logout body is built from the cached uid and token plus the device's ANDROID_ID, read
     * through the cached context's content resolver; the payload text plays no part beyond passing
     * the blank check in getProtocolPack.
     */
    private static Protocol getLogoutPack(int traceId, String json) {
        UserLogout.Builder userLogout = UserLogout.newBuilder();
        userLogout.setUid(IMServiceCache.getIMUid());
        userLogout.setToken(IMServiceCache.getIMToken());
        userLogout.setDeviceId(Settings.Secure.getString(IMServiceCache.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));

        Protocol prot = new Protocol();
        prot.uid = IMServiceCache.getIMUid();
        prot.command = 3;
        prot.app = IMServiceCache.getAppId();
        prot.traceId = traceId;
        prot.body = userLogout.build().toByteArray();
        return prot;
    }

    /**
     * fastjson getLongValue returns 0 for a missing key, so a payload without "time" sends time 0
     * rather than failing.
     */
    private static Protocol getSysGroupPack(int traceId, String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        ListSysGroupMsg.Builder listSysGroupMsg = ListSysGroupMsg.newBuilder();
        listSysGroupMsg.setUid(jsonObject.getLongValue("uid"));
        listSysGroupMsg.setTime(jsonObject.getLongValue("time"));

        Protocol prot = new Protocol();
        prot.uid = IMServiceCache.getIMUid();
        prot.command = 518;
        prot.app = IMServiceCache.getAppId();
        prot.traceId = traceId;
        prot.body = listSysGroupMsg.build().toByteArray();
        return prot;
    }

    /**
     * Wraps the same ImMsg that getMessagePack sends inside a ConsultImMsg. Unlike getMessagePack
     * it catches nothing, so a malformed payload or a bad mention id throws out of
     * getProtocolPack.
     */
    private static Protocol getConsultPack(int traceId, String json, Data data) {
        XMessage message = JSON.parseObject(json, XMessage.class);
        ImMsg.Builder builder = getMessage(message);
        ConsultImMsg.Builder msg = ConsultImMsg.newBuilder();
        msg.setImMsg(builder);
        // Generated protobuf setters throw NullPointerException on null, so Data must supply a
        // non-null customer extra and customer id.
        msg.setExtra(data.getCustomerExtra());
        msg.setCustomerId(data.getCustomerID());

        Protocol prot = new Protocol();
        prot.uid = IMServiceCache.getIMUid();
        prot.command = 517;
        prot.app = IMServiceCache.getAppId();
        prot.traceId = traceId;
        prot.body = msg.build().toByteArray();
        return prot;
    }

    private static Protocol getCleanPushPack(int traceId, String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        // getString returns null for a missing key and the protobuf setters below reject null, so
        // "msgId" and "extra" must both be present in the payload.
        String msgId = jsonObject.getString("msgId");
        long uid = jsonObject.getLongValue("uid");
        String extra = jsonObject.getString("extra");
        CleanPushCount.Builder cleanPushCount = CleanPushCount.newBuilder();
        cleanPushCount.setMsgId(msgId);
        cleanPushCount.setUid(uid);
        cleanPushCount.setExtra(extra);

        Protocol prot = new Protocol();
        prot.uid = IMServiceCache.getIMUid();
        prot.command = 769;
        prot.app = IMServiceCache.getAppId();
        prot.traceId = traceId;
        prot.body = cleanPushCount.build().toByteArray();
        return prot;
    }

    /**
     * ImMsg; returns null if the message cannot be built
     */
    public static Protocol getMessagePack(int traceId, String json) {
        // Any exception from JSON parsing, from getMessage (such as a non-numeric mention id) or
        // from serialization is logged and turned into a null return, so a bad chat payload gives
        // null instead of throwing.
        Protocol prot = null;
        try {
            XMessage message = JSON.parseObject(json, XMessage.class);
            ImMsg.Builder builder = getMessage(message);
            prot = new Protocol();
            prot.uid = IMServiceCache.getIMUid();
            prot.command = 513;
            prot.app = IMServiceCache.getAppId();
            prot.traceId = traceId;
            prot.body = builder.build().toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(" exception e: " + e.toString());
            prot = null;
        }

        return prot;
    }

    /**
     * Copies an XMessage onto a new ImMsg builder. Most string fields are set only when non-null,
     * because protobuf setters reject null and an unset field simply keeps its default. Numeric
     * fields are copied as they are. The builder is returned unbuilt so that callers can either
     * serialize it directly or nest it in another message.
     */
    private static ImMsg.Builder getMessage(XMessage message) {
        ImMsg.Builder builder = ImMsg.newBuilder();
        if (message.getMsgId() != null)
            builder.setMsgId(message.getMsgId());
        builder.setMsgType(message.getMsgType());
        if (message.getMsgBody() != null)
            builder.setMsgBody(message.getMsgBody());
        builder.setSenderId(message.getSenderId());
        if (message.getSenderName() != null)
            builder.setSenderName(message.getSenderName());
        if (message.getSenderRemark() != null)
            builder.setSenderRemark(message.getSenderRemark());
        if (message.getGroupId() != null)
            builder.setGroupId(message.getGroupId());
        builder.setGroupType(message.getGroupType());
        if (message.getGroupName() != null)
            builder.setGroupName(message.getGroupName());
        builder.setSendTime(message.getSendTime());
        builder.setMsgSeqId(message.getMsgSeqId());
        if (message.getMsgUrl() != null)
            builder.setMsgUrl(message.getMsgUrl());
        builder.setOrigiImg(message.getAttachOrigiImg());
        builder.setExtra(message.getExtra());
        // Mention ids arrive as one comma-separated string. For example "12,,34" splits to "12",
        // "" and "34"; the empty piece is skipped and atUids becomes [12, 34]. A non-numeric piece
        // makes Long.parseLong throw NumberFormatException.
        String atUidStr = message.getAltUidStr();
        if (!TextUtils.isEmpty(atUidStr)) {
            List<Long> longs = new ArrayList<>();
            String[] split = atUidStr.split(",");
            for (String uid : split
                    ) {
                if (!TextUtils.isEmpty(uid))
                    longs.add(Long.parseLong(uid));
            }
            // The list is added only when at least one id was parsed. For example "," produces no
            // ids and leaves atUids unset.
            if (!longs.isEmpty())
                builder.addAllAtUids(longs);
        }

        // Only attach types 2, 3, 4 and 6 produce an ImMsgAttach. Any other value, including the
        // default 0, sends the message with no attachment entry.
        int attachType = message.getAttachType();
        //附件类型
        if (attachType == 2 || attachType == 3 || attachType == 4 || attachType == 6) {
            ImMsgAttach.Builder attch = ImMsgAttach.newBuilder();
            // TextUtils.isEmpty is true for both null and "", so empty attachment strings are left
            // unset rather than sent as empty values.
            if (!TextUtils.isEmpty(message.getAttachId())) {
                attch.setAttachId(message.getAttachId());
            }
            attch.setAttachType(message.getAttachType());
            if (!TextUtils.isEmpty(message.getAttachName())) {
                attch.setAttachName(message.getAttachName());
            }
            if (!TextUtils.isEmpty(message.getAttachUrl())) {
                attch.setAttachUrl(message.getAttachUrl());
            }
            attch.setAttachSize(message.getAttachSize());
            attch.setWidth(message.getAttachWidth());
            attch.setHeight(message.getAttachHeight());
            attch.setAttachPlaytime(message.getAttachPlayTime());
            attch.setAttachUploadtime(message.getAttachUploadTime());
            // The attachment carries the message-level extra, the same value set on ImMsg above.
            attch.setExtra(message.getExtra());

            builder.addAttch(attch);
        }

        //地址
        if (message.getMsgType() == 5) {
            ImMsgLocation.Builder location = ImMsgLocation.newBuilder();
            // The location's msgId is filled from XMessage's attachment id field.
            location.setMsgId(message.getAttachId());

            location.setLongitude(message.getAttachLongitude());
            location.setLatitude(message.getAttachLatitude());
            if (!TextUtils.isEmpty(message.getAttachContent())) {
                location.setContent(message.getAttachContent());
            }
            if (!TextUtils.isEmpty(message.getAttachUrl())) {
                // The attachment URL is reused as the location's image URL, so for a location
                // message the same value can appear in both the attachment and the location.
                location.setImgUrl(message.getAttachUrl());
            }
            if (!TextUtils.isEmpty(message.getAttachExtra())) {
                location.setExtra(message.getAttachExtra());
            }
            builder.setLocation(location);
        }
        return builder;
    }

    /**
     * ListGroupMsg
     */
    public static Protocol getGroupConversationListPack(int traceId, String json) {
        // A missing "uid" or "time" defaults to 0. The payload uid goes into the request body,
        // while the frame uid still comes from IMServiceCache.
        JSONObject jsonObject = JSON.parseObject(json);
        long uid = jsonObject.getLongValue("uid");
        long time = jsonObject.getLongValue("time");

        ListGroupMsg.Builder builder = ListGroupMsg.newBuilder();
        builder.setUid(uid);
        builder.setTime(time);
        Protocol prot = new Protocol();
        prot.uid = IMServiceCache.getIMUid();
        prot.command = 256;
        prot.app = IMServiceCache.getAppId();
        prot.traceId = traceId;
        prot.body = builder.build().toByteArray();
        return prot;
    }

    public static Protocol getGroupConversationListByGrpIDPack(int traceId, String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        long uid = jsonObject.getLongValue("uid");
        // The key here is spelled "groupid" in lower case, while the other builders read
        // "groupId", so payloads for this code must use this spelling.
        String groupId = jsonObject.getString("groupid");

        GetGroupByIdMsg.Builder builder = GetGroupByIdMsg.newBuilder();
        builder.setUid(uid);
        builder.setGroupId(groupId);
        Protocol prot = new Protocol();
        prot.uid = IMServiceCache.getIMUid();
        prot.command = 529;
        prot.app = IMServiceCache.getAppId();
        prot.traceId = traceId;
        prot.body = builder.build().toByteArray();
        return prot;
    }

    public static Protocol getPageOffLinePacket(int traceId, String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        String groupId = jsonObject.getString("groupId");
        // getInteger returns a boxed Integer that is unboxed into int. A missing "seq" or "size"
        // therefore throws NullPointerException instead of defaulting to 0 as getIntValue would.
        int seq = jsonObject.getInteger("seq");
        int size = jsonObject.getInteger("size");
        ListOffileMsg.Builder builder = ListOffileMsg.newBuilder();
        builder.setGroupId(groupId);
        builder.setMsgSeqId(seq);
        builder.setSize(size);
        Protocol prot = new Protocol();
        prot.uid = IMServiceCache.getIMUid();
        prot.command = 514;
        prot.app = IMServiceCache.getAppId();
        prot.traceId = traceId;
        prot.body = builder.build().toByteArray();
        return prot;
    }

    /**
     * "params" is a JSON array that arrives as a string and is re-parsed. Each element becomes an
     * ImGroup in array order. With the sample payload, groups 1, 2 and 3 are added with read seq
     * ids 1, 2 and 3. Quoted numbers such as "1" are converted by getIntValue and getLongValue.
     */
    public static Protocol getReadSeqPack(int traceId, String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        SubmitReadSeqMsg.Builder builder = SubmitReadSeqMsg.newBuilder();
        builder.setUid(jsonObject.getLongValue("imUid"));
        String params = jsonObject.getString("params");
        JSONArray jArray = JSONArray.parseArray(params);
        //{"imUid":"1234","params":[{"groupId":"1","groupType":"1","readSeqId":"1"},{"groupId":"2","groupType":"2","readSeqId":"2"},{"groupId":"3","groupType":"3","readSeqId":"3"}]}

        for (int i = 0; i < jArray.size(); i++) {
            // Each array element must be a JSON object, because the cast throws ClassCastException
            // for a bare value such as a number.
            JSONObject jObj = (JSONObject) jArray.get(i);
            ImGroup.Builder group = ImGroup.newBuilder();
            group.setGroupId(jObj.getString("groupId"));
            group.setGroupType(jObj.getIntValue("groupType"));
            group.setReadSeqId(jObj.getLongValue("readSeqId"));
            builder.addGroup(group);
        }
        Protocol prot = new Protocol();
        prot.uid = IMServiceCache.getIMUid();
        prot.command = 515;
        prot.app = IMServiceCache.getAppId();
        prot.traceId = traceId;
        prot.body = builder.build().toByteArray();
        return prot;
    }

    /**
     * Uses the same payload shape as getReadSeqPack but fills initSeqId instead of readSeqId. The
     * sample payload yields two groups with init seq ids 44 and 444.
     */
    public static Protocol getInitSeqPack(int traceId, String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        SubmitInitSeqMsg.Builder builder = SubmitInitSeqMsg.newBuilder();
        builder.setUid(jsonObject.getLongValue("imUid"));
        String params = jsonObject.getString("params");
        JSONArray jArray = JSONArray.parseArray(params);
        //{"imUid":"11","params":[{"groupId":"22","groupType":"33","initSeqId":"44"},
        // {"groupId":"222","groupType":"333","initSeqId":"444"}]}
        for (int i = 0; i < jArray.size(); i++) {
            JSONObject jObj = (JSONObject) jArray.get(i);
            ImGroup.Builder group = ImGroup.newBuilder();
            group.setGroupId(jObj.getString("groupId"));
            group.setGroupType(jObj.getIntValue("groupType"));
            group.setInitSeqId(jObj.getLongValue("initSeqId"));
            builder.addGroup(group);
        }
        Protocol prot = new Protocol();
        prot.uid = IMServiceCache.getIMUid();
        prot.command = 521;
        prot.app = IMServiceCache.getAppId();
        prot.traceId = traceId;
        prot.body = builder.build().toByteArray();
        return prot;

    }

    public static Protocol getRevokeMsgPack(int traceId, String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        // The full payload is logged at error level on every revoke, before any field is read.
        Logger.e("getRevokeMsgPack----" + traceId + "json--" + json);
        RevokeMsg.Builder builder = RevokeMsg.newBuilder();
        // Revoke reads the user from "imUid" and the message from "messageId". A missing string
        // key gives null, and the protobuf setter then throws.
        builder.setUid(jsonObject.getLongValue("imUid"));
        builder.setNickName(jsonObject.getString("nickName"));
        builder.setGroupId(jsonObject.getString("groupId"));
        builder.setMsgId(jsonObject.getString("messageId"));
        Protocol prot = new Protocol();
        prot.uid = IMServiceCache.getIMUid();
        prot.command = 522;
        prot.app = IMServiceCache.getAppId();
        prot.traceId = traceId;
        prot.body = builder.build().toByteArray();
        return prot;
    }

    public static Protocol getNoticeMessageAck(int traceId, String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        ProtoIM.NoticeAckMsg.Builder msg = ProtoIM.NoticeAckMsg.newBuilder();
        // This builder reads the user from "uid", unlike the revoke and seq builders, which use
        // "imUid".
        long uid = jsonObject.getLongValue("uid");
        msg.setUid(uid);
        msg.setGroupId(jsonObject.getString("groupId"));
        msg.setMsgId(jsonObject.getString("messageId"));

        // Reads "messageId" a second time only for logging, which can print null even if the
        // setter above had already thrown.
        Logger.d("parseObject msgId:" + jsonObject.getString("messageId"));

        Protocol prot = new Protocol();
        prot.uid = IMServiceCache.getIMUid();
        prot.command = 526;
        prot.app = IMServiceCache.getAppId();
        prot.traceId = traceId;
        prot.body = msg.build().toByteArray();
        return prot;
    }

    /**
     * Sends only the payload uid. A missing "uid" is sent as 0 while the frame uid still comes
     * from IMServiceCache.
     */
    public static Protocol getListNoticeOffileMsg(int traceId, String json) {
        Logger.d("send getListNoticeOffileMsg request");
        JSONObject jsonObject = JSON.parseObject(json);
        long uid = jsonObject.getLongValue("uid");
        ListNoticeOffileMsg.Builder msg = ListNoticeOffileMsg.newBuilder();
        msg.setUid(uid);

        Protocol prot = new Protocol();
        prot.uid = IMServiceCache.getIMUid();
        prot.command = 524;
        prot.app = IMServiceCache.getAppId();
        prot.traceId = traceId;
        prot.body = msg.build().toByteArray();
        return prot;
    }
}
