/*
 * Builds outgoing file messages, either a new one from a path on the phone or a forward that
 * copies the attachment fields of an earlier file message. A new message records the file's name,
 * its size in bytes and its local path, and uses a fixed placeholder as its body. A forward copies
 * the old message's attachment id, type, URL, status, size and extra, so the copy refers to the
 * same attachment.
 */
package com.mx.im.history.helper;

import cn.com.cyroza.meixin.app.AppGlobal;

import com.cyroza.common.config.AppShare;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.utils.IMJsonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 创建文件消息: a type 6 message whose attachment is a file of the phone.
 */
public class AttachMsgHelper {

    /** Returns null when the file does not exist. */
    public static XMessage createAttachMsg(String targetId, int chatType, String path) {
        // The existence check is the only test of the file. A null path makes the File constructor
        // throw NullPointerException before that check runs.
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        XMessage message = XMessage.createSendMessage(6);
        message.setGroupType(chatType);
        message.setGroupId(targetId);
        message.setAttachName(file.getName());
        // The size is taken once here, so later changes to the file on disk do not update the
        // message.
        message.setAttachSize(file.length());
        message.setOriginalPath(path);
        message.setMsgBody("[文件]");
        Map<String, Object> ext = new HashMap<>();
        ext.put("imUserIcon", AppShare.get("GOMEUSERIMAGEURL", ""));
        ext.put("imNickName", AppGlobal.getGomeNickName());
        message.setSenderName(AppShare.get("GOMENICKNAME", ""));
        message.setExtra(IMJsonUtils.mapToJson(ext));
        return message;
    }

    /** the file of the old message sent again to another target, from its uploaded copy */
    public static XMessage createAttachForwardMsg(String targetId, int chatType, XMessage oldMessage) {
        if (oldMessage == null) {
            throw new RuntimeException("attach msg can not be null");
        }
        // Unlike a new file message, a forward sets no JSON extra. Only the sender name is
        // written.
        XMessage xMessage = XMessage.createSendMessage(6);
        xMessage.setGroupType(chatType);
        xMessage.setGroupId(targetId);
        xMessage.setAttachId(oldMessage.getAttachId());
        xMessage.setAttachType(oldMessage.getAttachType());
        xMessage.setAttachUrl(oldMessage.getAttachUrl());
        xMessage.setOriginalPath(oldMessage.getOriginalPath());
        xMessage.setAttachName(oldMessage.getAttachName());
        xMessage.setAttachStatus(oldMessage.getAttachStatus());
        xMessage.setAttachSize(oldMessage.getAttachSize());
        xMessage.setAttachExtra(oldMessage.getAttachExtra());
        xMessage.setMsgBody(oldMessage.getMsgBody());
        xMessage.setSenderName(AppShare.get("GOMENICKNAME", ""));
        return xMessage;
    }
}
